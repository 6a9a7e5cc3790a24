package com.tellevik.wheatherday.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meddevm.wheather.widgets.R;
import com.tellevik.wheatherday.utils.AppPreferences;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static com.tellevik.wheatherday.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        writeWeather(OSLO, BERGEN, TROMSO);
        giveLocation(59.9, 10.7);
    }

    private MainFragment main() {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("MainFragment");
    }

    private View page(int position) {
        return main().getPageFragment(position).getView();
    }

    private ListView list(int position) {
        return page(position).findViewById(R.id.list_forecast);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void startLoaded() throws Exception {
        activity = start();
        waitFor(() -> main().getPageFragment(2) != null && list(2).getCount() == 5);
    }

    @Test
    public void startShowsMainScreenAndBackClosesDrawerFirst() throws Exception {
        startLoaded();
        View root = main().getView();
        assertEquals("Oslo", text(root, R.id.text_location));
        assertEquals(Arrays.asList("Today", "Hourly", "Daily"), texts(root.findViewById(R.id.tab_layout)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_ad_banner).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.text_new_prepare).getVisibility());

        click(root.findViewById(R.id.nav_unit_setting));
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        DrawerLayout drawer = root.findViewById(R.id.drawer_layout);
        final int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weatherFillsThePagesAndPullReloads() throws Exception {
        startLoaded();
        View today = page(0);
        assertEquals("68\u00B0", text(today, R.id.text_temperature));
        assertEquals("Clear in Oslo", text(today, R.id.text_weather));
        assertEquals("Sunrise / Sunset    08:00 AM / 10:00 PM", text(today, R.id.text_sun));
        assertEquals(24, list(1).getCount());
        SwipeRefreshLayout refresh = page(1).findViewById(R.id.refresh_layout);
        assertFalse(refresh.isRefreshing());

        writeWeather(OSLO.replace("Clear in Oslo", "Rain in Oslo"), BERGEN);
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        waitFor(() -> text(page(0), R.id.text_weather).equals("Rain in Oslo"));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void temperatureToggleChangesUnit() throws Exception {
        startLoaded();
        ViewGroup toggle = main().getView().findViewById(R.id.switch_temperature);
        click(toggle.getChildAt(0));
        assertTrue(AppPreferences.getInstance().getBoolean("is_celsius_unit", false));
        assertEquals("20\u00B0", text(page(0), R.id.text_temperature));
        assertEquals("16\u00B0", text(page(0), R.id.text_temp_min));
        View row = list(1).getAdapter().getView(1, null, null);
        assertEquals("21\u00B0", text(row, R.id.text_temperature));
    }

    private Fragment tapRow(int page, int position) {
        list(page).performItemClick(null, position, position);
        settle();
        return main().getPageFragment(page).getChildFragmentManager().findFragmentByTag("DetailDialog");
    }

    @Test
    public void dayTapOpensDayDetailInLocationTimeZone() throws Exception {
        startLoaded();
        Fragment dialog = tapRow(2, 1);
        assertTrue(dialog instanceof DialogDailyDetail);
        assertEquals("Thu, Jun 11", text(dialog.getView(), R.id.text_date));
        assertEquals("08:00 AM", text(dialog.getView(), R.id.text_sun_rise));
        assertEquals("10:00 PM", text(dialog.getView(), R.id.text_sun_set));
    }

    @Test
    public void hourTapOpensHourDetailInLocationTimeZone() throws Exception {
        startLoaded();
        Fragment dialog = tapRow(1, 2);
        assertTrue(dialog instanceof DialogHourlyDetail);
        assertEquals("02:00 PM", text(dialog.getView(), R.id.text_date_time));
        assertEquals("Hour 2 in Oslo", text(dialog.getView(), R.id.text_weather));
    }

    @Test
    public void currentLocationIsNearestAndKeptAcrossStarts() throws Exception {
        giveLocation(60.3, 5.4);
        startLoaded();
        assertEquals("Bergen", text(main().getView(), R.id.text_location));
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.need_umbrella).getVisibility());

        activity = start();
        assertEquals("Bergen", text(main().getView(), R.id.text_location));
        assertTrue(MainActivity.isCurrentLocation);
    }

    @Test
    public void refusedPermissionLeavesMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = start();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.msg_location_permission), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main().getView(), R.id.text_location));
    }

    @Test
    public void switchingWithoutNetworkShowsDialog() throws Exception {
        startLoaded();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main().onLocationChanged(com.bstech.weatherlib.api.WeatherRequestManager.getInstance().findLocation(activity, "bergen"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        Intent wifi = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());

        shadowOf(activity).receiveResult(wifi, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.network_not_found), ShadowToast.getTextOfLatestToast());
    }
}
