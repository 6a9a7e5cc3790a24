/*
 * Drives the drawer's screens on a loaded app, using ScreenTest's startLoaded, openDrawerEntry and
 * view finders and AppRunner's stepping. Each test checks how a screen's action changes the pages,
 * the notification, the widgets or the stored preferences. The paid flag is static, so tearDown
 * resets it after every test.
 */
package com.tellevik.wheatherday.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meddevm.wheather.widgets.R;
import com.tellevik.wheatherday.MyApplication;
import com.tellevik.wheatherday.utils.AppPreferences;
import com.tellevik.wheatherday.widget.WeatherWidget4x1;
import com.tellevik.wheatherday.widget.WeatherWidgetBg2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import billing.BillingStandIn;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.tellevik.wheatherday.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DrawerScreensTest extends ScreenTest {

    @After
    public void tearDown() {
        // Keeps the paid state set in proVersionOnlyOncePaid from reaching later tests.
        BillingStandIn.setPaidForTest(false);
    }

    /** Waits for the text and all three results (the Daily page's spinner stops). */
    private void waitForWeather(String text) throws Exception {
        // The text alone could match while page 2 is still loading.
        waitFor(() -> text(page(0), R.id.text_weather).equals(text)
                && !((SwipeRefreshLayout) page(2).findViewById(R.id.refresh_layout)).isRefreshing());
    }

    /** The button beside the row that shows the text. */
    private static View rowButton(View screen, String text) {
        // Relies on each row holding its label first and its button second.
        return ((ViewGroup) withText(screen, text).getParent()).getChildAt(1);
    }

    @Test
    public void locationsAreAddedSelectedRemovedAndRefreshed() throws Exception {
        startLoaded();
        View screen = openDrawerEntry(R.id.nav_manager_location);
        EditText name = screen.findViewById(R.id.edit_location_name);
        // Partial names: the first two are found as Bergen and Tromso, and the last matches
        // nothing, which leaves the not-found toast checked below.
        for (String text : new String[]{"berg", "Trom", "Nowhere"}) {
            name.setText(text);
            click(withText(screen, "Add"));
        }
        assertEquals(activity.getString(R.string.location_not_found), ShadowToast.getTextOfLatestToast());
        click(withText(screen, "Bergen"));
        waitForWeather("Clear in Bergen");
        // Removing the shown location moves the pages to the remaining Tromso.
        click(rowButton(screen, "Bergen"));
        waitForWeather("Clear in Tromso");
        assertNull(withText(screen, "Bergen"));

        click(withText(screen, "Current location: Oslo"));
        waitForWeather("Clear in Oslo");
        // Changes Oslo's text in the file and drops Bergen; only a real reload through the row's
        // button can bring "Fog in Oslo".
        writeWeather(OSLO.replace("Clear in Oslo", "Fog in Oslo"), TROMSO);
        click(rowButton(screen, "Current location"));
        waitForWeather("Fog in Oslo");
    }

    @Test
    public void unitSettingsChangeThePages() throws Exception {
        startLoaded();
        View screen = openDrawerEntry(R.id.nav_unit_setting);
        click(withText(screen, "Wind speed in mph"));
        // Turns the Celsius flag on; its default is off, so temperatures change from Fahrenheit to
        // Celsius.
        click(withText(screen, "Temperature in"));
        // 16.1 km/h / 1.609344 = 10.004, shown as 10 mph; Oslo's 20 °C now shows as 20 and its
        // first day spans 16 to 24.
        assertEquals("10 mph", text(page(0), R.id.text_wind_speed));
        assertEquals("20\u00B0", text(page(0), R.id.text_temperature));
        assertEquals("16\u00B0~ 24\u00B0", text(list(2).getAdapter().getView(0, null, list(2)), R.id.text_temperature));
        // The main screen's °C toggle is white, i.e. checked, so the switch follows the setting.
        assertEquals(Color.WHITE, ((TextView) ((ViewGroup) main().getView().findViewById(R.id.switch_temperature)).getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void warningSettingsChangeTheTodayCards() throws Exception {
        // A fix close to Bergen's coordinate in AppRunner, given before the start.
        giveLocation(60.3, 5.4);
        startLoaded();
        View today = page(0);
        assertEquals(VISIBLE, today.findViewById(R.id.need_umbrella).getVisibility());
        assertEquals(VISIBLE, today.findViewById(R.id.need_coat).getVisibility());
        ViewGroup screen = (ViewGroup) openDrawerEntry(R.id.nav_prepare);
        // Opening the screen hides the main screen's text_new_prepare view.
        assertEquals(GONE, main().getView().findViewById(R.id.text_new_prepare).getVisibility());

        click(withText(screen, "Umbrella"));
        assertEquals(GONE, today.findViewById(R.id.need_umbrella).getVisibility());
        // The coat threshold field is the view right after the "Coat" label.
        EditText coat = (EditText) screen.getChildAt(screen.indexOfChild(withText(screen, "Coat")) + 1);
        coat.setText("5");
        // A non-number leaves the last valid 5 stored, as the next line checks; 16 is only the
        // default for the read.
        coat.setText("x");
        assertEquals(5, AppPreferences.getInstance().getInt("value_coat_temp", 16));
        // With both cards hidden, the whole warning block goes and the native ad holder shows in
        // its place.
        assertEquals(GONE, today.findViewById(R.id.ll_warning).getVisibility());
        assertEquals(VISIBLE, today.findViewById(R.id.native_ad_holder).getVisibility());
    }

    private String notificationText() {
        List<Notification> all = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Null when no notification is posted; otherwise the first notification's text.
        return all.isEmpty() ? null : all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void notificationShowsTemperatureInChosenUnit() throws Exception {
        startLoaded();
        click(withText(openDrawerEntry(R.id.nav_notification), "Show the weather"));
        // Oslo's 20 °C in the default Fahrenheit: 20 * 9 / 5 + 32 = 68.
        assertEquals("68\u00B0F Clear in Oslo", notificationText());
        // Child 0 of the main screen's switch is °C; tapping it changes the unit, and the
        // notification follows.
        click(((ViewGroup) main().getView().findViewById(R.id.switch_temperature)).getChildAt(0));
        assertEquals("20\u00B0C Clear in Oslo", notificationText());
        // The Notification screen is still shown in layout_content, and its switch now turns the
        // notification off.
        click(withText(activity.findViewById(R.id.layout_content), "Show the weather"));
        assertNull(notificationText());
    }

    @Test
    public void widgetsShowTheKeptLocationInTheChosenUnit() throws Exception {
        startLoaded();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        // Two widgets of different kinds, filled through separate provider classes and layouts.
        int small = widgets.createWidget(WeatherWidget4x1.class, R.layout.weather_widget4x1);
        int background = widgets.createWidget(WeatherWidgetBg2.class, R.layout.weather_widget_bg_2);
        // The background widget first shows the kept Oslo in Fahrenheit.
        waitFor(() -> text(widgets.getViewFor(background), R.id.text_temperature).equals("68\u00B0F"));
        assertEquals("Oslo", text(widgets.getViewFor(small), R.id.text_location));

        click(withText(openDrawerEntry(R.id.nav_unit_setting), "Temperature in"));
        // Celsius set on the unit screen reaches the widgets already placed.
        waitFor(() -> text(widgets.getViewFor(small), R.id.text_temperature).equals("20\u00B0C"));

        activity.onBackPressed();
        // Going back to the main screen and opening Widgets lists the previews and hides
        // text_new_widgets.
        assertNotNull(withText(openDrawerEntry(R.id.nav_widgets), "Weather on a background 2"));
        assertEquals(GONE, main().getView().findViewById(R.id.text_new_widgets).getVisibility());
    }

    private ImageView wallpaper() {
        return main().getView().findViewById(R.id.iv_wallpaper);
    }

    private AlertDialog openWallpaperDialog() {
        click(main().getView().findViewById(R.id.nav_change_wallpaper));
        // The dialog is a child fragment of the main fragment, under the tag
        // DialogChangeWallpaper.
        return (AlertDialog) ((WallpaperDialogFragment) main().getChildFragmentManager().findFragmentByTag("DialogChangeWallpaper")).getDialog();
    }

    @Test
    public void wallpaperPicksAreKept() throws Exception {
        startLoaded();
        // The grid is the first child of the AlertDialog's custom frame; tile 5 is wallpaper5.
        click(((ViewGroup) ((ViewGroup) openWallpaperDialog().findViewById(R.id.custom)).getChildAt(0)).getChildAt(5));
        assertEquals(R.drawable.wallpaper5, shadowOf(wallpaper().getDrawable()).getCreatedFromResId());

        click(openWallpaperDialog().getButton(Dialog.BUTTON_POSITIVE));
        // The fragment starts the picker, but the start is recorded on the activity's shadow.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // A 4 by 4 PNG registered under a content URI is what the picker returns.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image);
        Uri uri = Uri.parse("content://images/1");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(-1, AppPreferences.getInstance().getInt("wallpaper_number", 0));

        // A fresh start must read -1 and load the copied file as a bitmap.
        activity = start();
        assertTrue(wallpaper().getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void rateMoreAppsShareAndFeedbackStartTheirIntents() throws Exception {
        startLoaded();
        View root = main().getView();
        // Checks the store links for rating and for the other apps, the share text ending in the
        // app's id, and the mail intent with its subject.
        click(root.findViewById(R.id.nav_rate));
        assertEquals("market://details?id=com.meddevm.wheather.widgets", shadowOf(activity).getNextStartedActivity().getDataString());
        click(root.findViewById(R.id.nav_more_app));
        assertEquals("market://details?id=tellevik.musique.studioeditor", shadowOf(activity).getNextStartedActivity().getDataString());
        click(root.findViewById(R.id.nav_share));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.meddevm.wheather.widgets"));
        click(root.findViewById(R.id.nav_feedback));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:contact@mail.example", mail.getDataString());
        assertEquals("Weather Day", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void proVersionOnlyOncePaid() throws Exception {
        startLoaded();
        View root = main().getView();
        click(root.findViewById(R.id.nav_pro_version));
        // While unpaid, the tap gives the not-made toast and the ad banner stays.
        assertEquals(activity.getString(R.string.msg_purchase_not_made), ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, root.findViewById(R.id.fl_ad_banner).getVisibility());

        // Once paid, the same tap sets isProVersion and hides both the banner and the menu entry.
        BillingStandIn.setPaidForTest(true);
        click(root.findViewById(R.id.nav_pro_version));
        assertTrue(MyApplication.isProVersion);
        assertEquals(GONE, root.findViewById(R.id.fl_ad_banner).getVisibility());
        assertEquals(GONE, root.findViewById(R.id.nav_pro_version).getVisibility());
    }
}
