/*
 * Robolectric tests that start MainActivity with the OSLO, BERGEN and TROMSO data and the fix near
 * Oslo set up by ScreenTest, then check what its main fragment shows and how it reacts. They cover
 * tabs, the drawer and back, pull-to-refresh, the temperature toggle, row taps that open detail
 * dialogs, a location taken from a coordinate fix, a refused location permission and a location
 * switch while offline. Most tests call startLoaded first so all three pages and their lists exist
 * before any assertion. Views are reached through the ScreenTest helpers, which all go through
 * main().
 */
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

import com.meddevm.wheather.widgets.R;
import com.tellevik.wheatherday.utils.AppPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.tellevik.wheatherday.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends ScreenTest {

    @Test
    public void startShowsMainScreenAndBackClosesDrawerFirst() throws Exception {
        startLoaded();
        View root = main().getView();
        assertEquals("Oslo", text(root, R.id.text_location));
        assertEquals(Arrays.asList("Today", "Hourly", "Daily"), texts(root.findViewById(R.id.tab_layout)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_ad_banner).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.text_new_prepare).getVisibility());

        // The unit-setting entry adds a second fragment, and the drawer is then opened without
        // animation so that the first back press has a drawer to close.
        openDrawerEntry(R.id.nav_unit_setting);
        DrawerLayout drawer = root.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // On the first pass, back with the drawer open only closes the drawer, so the count stays
        // 2. On the second pass the drawer is already shut, so back pops the unit screen and the
        // count drops to 1.
        for (int fragments = 2; fragments > 0; fragments--) {
            activity.onBackPressed();
            // Back-stack pops are queued, so they are run here before the fragments are counted.
            activity.getSupportFragmentManager().executePendingTransactions();
            assertEquals(fragments, activity.getSupportFragmentManager().getFragments().size());
            // Shuts the drawer without animation whether or not back already did, so each pass
            // starts from the same state.
            drawer.closeDrawer(GravityCompat.START, false);
        }
    }

    @Test
    public void weatherFillsThePagesAndPullReloads() throws Exception {
        startLoaded();
        View today = page(0);
        // Fahrenheit is the default: the 20 degrees that the Celsius toggle test reads become 20 ×
        // 9/5 + 32 = 68.
        assertEquals("68\u00B0", text(today, R.id.text_temperature));
        assertEquals("Clear in Oslo", text(today, R.id.text_weather));
        assertEquals("Sunrise / Sunset    08:00 AM / 10:00 PM", text(today, R.id.text_sun));
        // The Hourly page, at index 1, holds 24 rows.
        assertEquals(24, list(1).getCount());
        SwipeRefreshLayout refresh = page(1).findViewById(R.id.refresh_layout);
        assertFalse(refresh.isRefreshing());

        writeWeather(OSLO.replace("Clear in Oslo", "Rain in Oslo"), BERGEN);
        refresh.setRefreshing(true);
        // Calling setRefreshing(true) does not notify the listener, so the pull is imitated by
        // taking the private mListener field and calling onRefresh directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The reload ends on a background thread, so the test polls until the Today page shows the
        // rewritten rain text.
        waitFor(() -> text(page(0), R.id.text_weather).equals("Rain in Oslo"));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void temperatureToggleChangesUnit() throws Exception {
        startLoaded();
        ViewGroup toggle = main().getView().findViewById(R.id.switch_temperature);
        // The toggle's first child switches to Celsius and stores is_celsius_unit as true.
        click(toggle.getChildAt(0));
        assertTrue(AppPreferences.getInstance().getBoolean("is_celsius_unit", false));
        assertEquals("20\u00B0", text(page(0), R.id.text_temperature));
        assertEquals("16\u00B0", text(page(0), R.id.text_temp_min));
        // The row for position 1 is built straight from the adapter, so it reflects the unit that
        // is current now.
        View row = list(1).getAdapter().getView(1, null, null);
        assertEquals("21\u00B0", text(row, R.id.text_temperature));
    }

    /**
     * Taps a row, recreates the activity and returns the fragment tagged DetailDialog from that
     * page's child fragment manager in the new activity, or null when there is none. A dialog that
     * comes back has therefore outlived the recreation.
     */
    private Fragment tapRow(int page, int position) {
        // No row view is passed, and the position also serves as the row id.
        list(page).performItemClick(null, position, position);
        activity = controller.recreate().get();
        settle();
        return main().getPageFragment(page).getChildFragmentManager().findFragmentByTag("DetailDialog");
    }

    @Test
    public void dayTapOpensDayDetailInLocationTimeZone() throws Exception {
        startLoaded();
        Fragment dialog = tapRow(2, 1);
        assertTrue(dialog instanceof DialogDailyDetail);
        // The date and sun times are in the location's zone and match the 08:00 AM and 10:00 PM
        // shown on the Today page.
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
        // This fix replaces the one near Oslo, so the nearest location becomes Bergen.
        giveLocation(60.3, 5.4);
        startLoaded();
        assertEquals("Bergen", text(main().getView(), R.id.text_location));

        // A second start with no new fix still shows Bergen and keeps
        // MainActivity.isCurrentLocation set.
        activity = start();
        assertEquals("Bergen", text(main().getView(), R.id.text_location));
        assertTrue(MainActivity.isCurrentLocation);
    }

    @Test
    public void refusedPermissionLeavesMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = start();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // With the permission denied, the activity asks for it at start. The denial is then
        // delivered by hand with request code 1.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.msg_location_permission), ShadowToast.getTextOfLatestToast());
        // No location is chosen, so the location text stays empty.
        assertEquals("", text(main().getView(), R.id.text_location));
    }

    @Test
    public void switchingWithoutNetworkShowsDialog() throws Exception {
        startLoaded();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main().onLocationChanged(com.bstech.weatherlib.api.WeatherRequestManager.getInstance().findLocation(activity, "bergen"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the WiFi settings screen for a result.
        click(((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        Intent wifi = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());

        // Coming back from settings with RESULT_CANCELED and still no network ends in the
        // network_not_found toast.
        shadowOf(activity).receiveResult(wifi, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.network_not_found), ShadowToast.getTextOfLatestToast());
    }
}
