/*
 * Runs the whole app under Robolectric against a weather.json in the app's files. The static
 * helpers are shared with the screen tests: location builds one location's JSON, writeWeather
 * writes the file, giveLocation sets a fix, and start builds MainActivity and settles. Robolectric
 * only records started services, so step drains them into fresh WeatherService instances, idles
 * the main looper and sleeps so the weather thread can deliver. waitFor and settle repeat step.
 */
package com.tellevik.wheatherday;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevik.wheatherday.services.WeatherService;
import com.meddevm.wheather.widgets.R;
import com.tellevik.wheatherday.ui.MainActivity;
import com.tellevik.wheatherday.ui.MainFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a phone does and runs its started services; main is the README's start. */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    /**
     * Epoch seconds of the first hour and day; every other time in location is an offset from it.
     */
    public static final long NOW = 1781085600L;

    /** A location of weather.json: 24 hours and 5 days, values that tell it from the others. */
    public static String location(String key, String name, double latitude, double longitude, double temperature, int rainProbability) {
        StringBuilder hourly = new StringBuilder();
        StringBuilder daily = new StringBuilder();
        // Hour i gets time NOW + i h and temperature + i % 3, so Oslo's hours run 20, 21, 22, 20
        // and so on; rain probability is the same in every hour.
        for (int i = 0; i < 24; i++) {
            // Every entry but the first gets a leading comma, so the joined text forms a valid
            // JSON array; Locale.US keeps decimal points.
            hourly.append(String.format(Locale.US, "%s{\"time\":%d,\"icon\":12,\"weatherText\":\"Hour %d in %s\",\"temperature\":%.1f,\"rainProbability\":%d}",
                    i > 0 ? "," : "", NOW + i * 3600, i, name, temperature + i % 3, rainProbability));
        }
        for (int i = 0; i < 5; i++) {
            // Day i starts at NOW + i days and spans temperature ± 4, e.g. 16 to 24 for Oslo, with
            // sunrise 4 h before its start and sunset 10 h after.
            daily.append(String.format(Locale.US, "%s{\"time\":%d,\"icon\":7,\"weatherText\":\"Day %d in %s\",\"minTemperature\":%.1f,"
                    + "\"maxTemperature\":%.1f,\"sunriseTime\":%d,\"sunsetTime\":%d}", i > 0 ? "," : "",
                    NOW + i * 86400, i, name, temperature - 4, temperature + 4, NOW - 14400 + i * 86400, NOW + 36000 + i * 86400));
        }
        // The current block has the same ±4 range and a wind of 16.1 km/h, which formats as 10
        // mph.
        return String.format(Locale.US, "{\"key\":\"%s\",\"name\":\"%s\",\"timeZone\":\"Europe/Oslo\",\"latitude\":%f,\"longitude\":%f,"
                + "\"current\":{\"icon\":1,\"weatherText\":\"Clear in %s\",\"temperature\":%.1f,\"temperatureMax\":%.1f,"
                + "\"temperatureMin\":%.1f,\"windSpeed\":16.1},\"hourly\":[%s],\"daily\":[%s]}",
                key, name, latitude, longitude, name, temperature, temperature + 4, temperature - 4, hourly, daily);
    }

    /**
     * The three differ in temperature and rain (Oslo 20° and 10 %, Bergen 10° and 80 %, Tromso -5°
     * and none), so tests can tell them apart.
     */
    public static final String OSLO = location("oslo", "Oslo", 59.91, 10.75, 20, 10);
    public static final String BERGEN = location("bergen", "Bergen", 60.39, 5.32, 10, 80);
    public static final String TROMSO = location("tromso", "Tromso", 69.65, 18.96, -5, 0);

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void writeWeather(String... locations) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(app().getFilesDir(), "weather.json"))) {
            // Replaces the whole file, with the locations' JSON joined under one "locations"
            // array.
            out.write(("{\"locations\":[" + String.join(",", locations) + "]}").getBytes("UTF-8"));
        }
    }

    /** Grants the location permission and gives a fix at the coordinate, as the device would. */
    public static void giveLocation(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    public static ActivityController<MainActivity> controller;

    public static MainActivity start() {
        // setup takes the activity through create, start, resume and visible; every start replaces
        // the static controller.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Runs the started services, the weather thread and the main looper until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 250 steps of about 20 ms each; the final assert fails the test when the
        // condition never held.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            step();
        }
        assertTrue(condition.call());
    }

    public static void settle() {
        for (int i = 0; i < 15; i++) {
            step();
        }
    }

    private static void step() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Each queued intent gets a newly created service run through startCommand, so the
            // service's work happens here.
            Robolectric.buildService(WeatherService.class, service).create().startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // Gives the weather thread real time to make progress before the next check.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** Clicks, then runs what the click posted (ButterKnife re-enables clicks that way). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Invisible and gone views are skipped along with their whole subtree; depth first, a
        // view's own text comes before its children's.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && root.getVisibility() == View.VISIBLE && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** Reads -Dweather (a weather.json's path), -Dlatitude and -Dlongitude (the fix). */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Exits with 0 only when startApp passed.
        System.exit(JUnitCore.runClasses(AppRunner.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void startApp() throws Exception {
        // Copied as weather.json before start, so the app loads it on its first launch.
        Files.copy(Paths.get(System.getProperty("weather")), new File(app().getFilesDir(), "weather.json").toPath());
        giveLocation(Double.parseDouble(System.getProperty("latitude")), Double.parseDouble(System.getProperty("longitude")));
        MainActivity activity = start();
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("MainFragment");
        // Page 2 holds the daily list; rows there are taken as the sign that loading has finished.
        waitFor(() -> main.getPageFragment(2) != null && ((ListView) main.getPageFragment(2).getView().findViewById(R.id.list_forecast)).getCount() > 0);
        System.out.println(texts(main.getView().findViewById(R.id.toolbar)) + "\nToday: " + texts(main.getPageFragment(0).getView()));
        for (int page = 1; page <= 2; page++) {
            ListView list = main.getPageFragment(page).getView().findViewById(R.id.list_forecast);
            for (int i = 0; i < list.getCount(); i++) {
                // getView with a null convertView builds every row, including rows off screen.
                System.out.println((page == 1 ? "Hourly: " : "Daily: ") + texts(list.getAdapter().getView(i, null, list)));
            }
        }
    }
}
