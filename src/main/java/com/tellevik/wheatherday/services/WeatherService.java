/*
 * Runs one weather request per start command and stops right away. The service keeps no state: the
 * result goes to whatever listener the weather library holds under the tag built here.
 */
package com.tellevik.wheatherday.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bstech.weatherlib.api.WeatherRequestManager;
import com.bstech.weatherlib.models.LocationModel;

/**
 * Loads the weather of the location in the "LocationModel" extra for the listener registered under
 * "home" + its id (action_weather_home), or "widget" + the "widget" extra (the provider's name) + its
 * id (action_weather_widget).
 */
public class WeatherService extends Service {
    public static final String ACTION_WEATHER_HOME = "action_weather_home";
    public static final String ACTION_WEATHER_WIDGET = "action_weather_widget";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationModel location = (LocationModel) intent.getSerializableExtra("LocationModel");
        // Any action other than ACTION_WEATHER_HOME takes the widget branch. For example, a widget
        // extra of "Small" and a location id of "7" give the tag "widgetSmall7".
        String prefix = ACTION_WEATHER_HOME.equals(intent.getAction()) ? "home" : "widget" + intent.getStringExtra("widget");
        WeatherRequestManager.getInstance().requestWeather(this, location, prefix + location.getId());
        // stopSelf(startId) stops the service only when startId is the latest start it received.
        // START_NOT_STICKY means the service is not recreated with a null intent after its process
        // is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
