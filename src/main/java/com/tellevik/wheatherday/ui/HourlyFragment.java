/*
 * Hourly page. It fills the shared forecast list with HourlyWeather rows and opens
 * DialogHourlyDetail for the tapped hour.
 */
package com.tellevik.wheatherday.ui;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bstech.weatherlib.models.HourlyWeather;
import com.bstech.weatherlib.utils.WeatherFormatter;
import com.tellevik.wheatherday.utils.AppUtils;
import com.tellevik.wheatherday.utils.ValueFormatter;

import java.util.List;

public class HourlyFragment extends ForecastListFragment<HourlyWeather> {

    public static HourlyFragment newInstance() {
        return new HourlyFragment();
    }

    public void showHourlyWeather(List<HourlyWeather> hourlyForecasts) {
        showForecasts(hourlyForecasts);
    }

    @Override
    protected void bindRow(View row, HourlyWeather hour, String timeZone) {
        // The time uses AppUtils.getTimePattern in the location's zone. The temperature is a
        // single value with a degree sign, such as "12°", formatted by ValueFormatter.
        setRow(row, WeatherFormatter.formatTime(timeZone, hour.time, AppUtils.getTimePattern()), hour.icon,
                ValueFormatter.formatTemperature(hour.temperature) + "\u00B0", hour.weatherText);
    }

    @Override
    protected DialogFragment createDetailDialog(HourlyWeather hour, String timeZone) {
        return DialogHourlyDetail.newInstance(hour, timeZone);
    }
}
