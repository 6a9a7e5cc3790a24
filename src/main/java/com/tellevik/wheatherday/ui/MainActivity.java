/*
 * Entry screen. It adds MainFragment once, then chooses between the device's nearest location and
 * the one kept from last time. For the nearest location it runs the lookup: permission check, then
 * a last known fix or a single update, then the weather library's nearest location. It also stores
 * the shown location and refreshes the ongoing notification when MainFragment reports all weather
 * loaded, and it handles the pro purchase. State shared with other screens is held in the static
 * isCurrentLocation flag and in AppPreferences: cur_location_key holds the shown location and
 * current_location_key the device's nearest one.
 */
package com.tellevik.wheatherday.ui;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.bstech.weatherlib.api.WeatherRequestManager;
import com.bstech.weatherlib.models.CurrentWeather;
import com.bstech.weatherlib.models.LocationModel;
import com.bstech.weatherlib.utils.WeatherFormatter;
import com.tellevik.wheatherday.MyApplication;
import com.tellevik.wheatherday.utils.AppPreferences;
import com.tellevik.wheatherday.utils.AppUtils;
import com.tellevik.wheatherday.utils.ValueFormatter;
import com.meddevm.wheather.widgets.R;

import java.util.List;

import billing.BillingStandIn;

/** Hosts MainFragment and finds the current location. The shown location is kept for the next start. */
public class MainActivity extends AppCompatActivity {
    /**
     * Matches the permission result in onRequestPermissionsResult to the request made here.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    private static final int NOTIFICATION_ID = 1;
    private static final String NOTIFICATION_CHANNEL = "weather";

    /** Whether the shown location is the one nearest to the device. */
    public static boolean isCurrentLocation = true;
    public static boolean isLocationSwitched;

    private MainFragment mainFragment;
    private AppPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = AppPreferences.getInstance();

        // After a configuration change or state restore, the fragment manager already holds
        // MainFragment. Returning here avoids a second fragment and a second location lookup.
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("MainFragment");
        if (mainFragment != null) {
            return;
        }
        mainFragment = new MainFragment();
        // commitNow adds the fragment synchronously, so it is attached before loadLocation or a
        // location fix reaches it.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_main, mainFragment, "MainFragment").commitNow();

        // Looks up the location shown last time by its kept key.
        LocationModel kept = WeatherRequestManager.getInstance().findLocation(this, prefs.getString("cur_location_key", ""));
        // Falls back to the current location when the kept one cannot be resolved, for example on
        // first start. Otherwise the kept flag decides.
        isCurrentLocation = kept == null || prefs.getBoolean("is_current_location", true);
        if (isCurrentLocation) {
            loadCurrentLocation();
        } else {
            mainFragment.loadLocation(kept);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (mainFragment.isDrawerOpen()) {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** All three results have come: the spinners stop and the location is kept. */
    public void onHomeWeatherLoaded() {
        mainFragment.setAllRefreshing(false);
        LocationModel location = mainFragment.getLocation();
        // These three values are what onCreate reads to restore the location on the next start.
        prefs.putString("cur_location_key", location.getLocationKey());
        prefs.putString("cur_location_name", location.name);
        prefs.putBoolean("is_current_location", isCurrentLocation);
        // The notification is refreshed here only when enabled. Turning it off goes through the
        // cancel path in updateNotification instead.
        if (prefs.getBoolean("enable_notification", false)) {
            updateNotification();
        }
    }

    /** Before a detail screen opens: the ad stand-ins serve no full-screen ad, so nothing is shown. */
    public void onOpenDetailScreen() {
    }

    public void purchaseProVersion() {
        // On success the static flag is set for the running process and
        // MainFragment.applyProVersion is called. On failure the user gets a short message.
        if (BillingStandIn.purchase(MyApplication.PRO_VERSION_ID)) {
            MyApplication.isProVersion = true;
            mainFragment.applyProVersion();
        } else {
            Toast.makeText(this, R.string.msg_purchase_not_made, Toast.LENGTH_SHORT).show();
        }
    }

    /** Posts the ongoing notification, or removes it when disabled. */
    public void updateNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        CurrentWeather weather = mainFragment.getCurrentConditions();
        // Checked before the weather, so disabling always removes the notification, even when no
        // conditions have loaded yet.
        if (!prefs.getBoolean("enable_notification", false)) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Nothing can be shown until current conditions have loaded. A notification posted earlier
        // stays as it was.
        if (weather == null) {
            return;
        }
        // Notification channels exist only from Android O onward. Creating a channel that already
        // exists does not add a second one, so this runs on every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The same NOTIFICATION_ID is used each time, so a new post replaces the old one. Ongoing
        // keeps it from being swiped away.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                .setSmallIcon(WeatherFormatter.getIconResource(this, weather.icon, false))
                .setContentTitle(mainFragment.getLocation().name)
                .setContentText(ValueFormatter.formatTemperatureWithUnit(weather.temperature) + " " + weather.weatherText)
                .setOngoing(true)
                .build());
    }

    public void loadCurrentLocation() {
        // When AppUtils.needsRuntimePermission is false, no permission request is made and updates
        // start directly.
        if (AppUtils.needsRuntimePermission()) {
            requestLocationPermission(false);
        } else {
            startLocationUpdates();
        }
    }

    /** Asks for the location permission unless granted; explain says why first. */
    public void requestLocationPermission(boolean explain) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
            return;
        }
        if (explain) {
            Toast.makeText(this, R.string.msg_location_permission, Toast.LENGTH_LONG).show();
        }
        // Coarse and fine are requested together, but the result handler checks only the first,
        // coarse.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // grantResults can be empty when the request is interrupted; that case is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                onLocationUnavailable(R.string.msg_location_permission);
            }
        }
    }

    /** Takes the last known fix, or waits for one, and loads the nearest location. */
    public void startLocationUpdates() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed. Their order decides which cached fix wins and which
        // provider is asked for a new one.
        List<String> providers = manager.getProviders(true);
        try {
            // The first provider holding any cached fix is used, however old that fix is.
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    // Handled after the caller has set isCurrentLocation, as a new fix would be.
                    new Handler(Looper.getMainLooper()).post(() -> onLocationFix(last));
                    return;
                }
            }
            // No enabled provider means location is switched off on the device.
            if (providers.isEmpty()) {
                onLocationUnavailable(R.string.msg_location_off);
            } else {
                // A single update is requested, delivered on the main looper, so onLocationFix
                // runs on the UI thread just like the posted path.
                manager.requestSingleUpdate(providers.get(0), this::onLocationFix, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            onLocationUnavailable(R.string.msg_location_permission);
        }
    }

    private void onLocationFix(Location fix) {
        // Maps the coordinates to the weather library's nearest known location; null means none
        // was found.
        LocationModel nearest = WeatherRequestManager.getInstance().findNearestLocation(this, fix.getLatitude(), fix.getLongitude());
        if (nearest == null) {
            onLocationUnavailable(R.string.location_not_found);
            return;
        }
        // The nearest location is always recorded for the location manager screen. It is loaded
        // only while the current location is still wanted, so a user who picked a saved location
        // in the meantime keeps it.
        prefs.putString("current_location_key", nearest.getLocationKey());
        if (isCurrentLocation) {
            mainFragment.loadLocation(nearest);
        }
    }

    private void onLocationUnavailable(int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // Stops the spinners a refresh started, since no weather will come.
        mainFragment.setAllRefreshing(false);
    }
}
