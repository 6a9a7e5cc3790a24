/*
 * Each subclass passes its layout. onUpdate finds the location stored under "cur_location_key",
 * registers a listener with WeatherRequestManager, then starts WeatherService with that location
 * and the subclass name. When current conditions arrive, the listener fills a RemoteViews with the
 * name, the temperature in the chosen unit, the text and the icon, and pushes it to every widget
 * of the calling class. Daily and hourly results are ignored.
 */
package com.tellevik.wheatherday.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bstech.weatherlib.api.WeatherListener;
import com.bstech.weatherlib.api.WeatherRequestManager;
import com.bstech.weatherlib.models.CurrentWeather;
import com.bstech.weatherlib.models.DailyWeather;
import com.bstech.weatherlib.models.HourlyWeather;
import com.bstech.weatherlib.models.LocationModel;
import com.bstech.weatherlib.utils.WeatherFormatter;
import com.tellevik.wheatherday.services.WeatherService;
import com.tellevik.wheatherday.utils.AppPreferences;
import com.tellevik.wheatherday.utils.ValueFormatter;
import com.meddevm.wheather.widgets.R;

import java.util.List;

/**
 * The five home-screen widgets: on an update each loads the kept location's weather through
 * WeatherService and draws its current conditions into the widgets of its kind.
 */
public abstract class WeatherWidgetProvider extends AppWidgetProvider {

    private final int layoutId;

    protected WeatherWidgetProvider(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LocationModel location = WeatherRequestManager.getInstance().findLocation(context,
                AppPreferences.getInstance().getString("cur_location_key", ""));
        // All widgets of this kind show the same weather.
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
        // Without a location or a placed widget, no listener is registered and no service is
        // started.
        if (location == null || ids.length == 0) {
            return;
        }
        // The listener runs after onUpdate has returned, so it keeps the application context
        // rather than the receiver's.
        Context appContext = context.getApplicationContext();
        // Registered before the service starts, so the listener is already in place when results
        // come back; its tag joins the subclass name and the location id, e.g.
        // "widgetWeatherWidget4x1" followed by the id, so each kind and location uses a distinct
        // tag.
        WeatherRequestManager.getInstance().addListener(new WeatherListener() {
            @Override
            public void onCurrentConditionsLoaded(CurrentWeather weather, LocationModel locationModel) {
                RemoteViews views = new RemoteViews(appContext.getPackageName(), layoutId);
                views.setTextViewText(R.id.text_location, locationModel.name);
                views.setTextViewText(R.id.text_temperature, ValueFormatter.formatTemperatureWithUnit(weather.temperature));
                views.setTextViewText(R.id.text_weather, weather.weatherText);
                views.setImageViewResource(R.id.icon_weather, WeatherFormatter.getIconResource(appContext, weather.icon, true));
                // Updates every id found above, including widgets that are not in this broadcast's
                // appWidgetIds.
                AppWidgetManager.getInstance(appContext).updateAppWidget(ids, views);
            }

            @Override
            public void onDailyLoaded(List<DailyWeather> dailyForecasts, LocationModel locationModel) {
            }

            @Override
            public void onHourlyLoaded(List<HourlyWeather> hourlyForecasts, LocationModel locationModel) {
            }
        }, "widget" + getClass().getSimpleName() + location.getId());
        context.startService(new Intent(context, WeatherService.class).setAction(WeatherService.ACTION_WEATHER_WIDGET)
                .putExtra("LocationModel", location).putExtra("widget", getClass().getSimpleName()));
    }
}
