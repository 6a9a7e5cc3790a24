/*
 * Daily page. It fills the shared forecast list with DailyWeather rows and opens DialogDailyDetail
 * for the tapped day.
 */
package com.tellevik.wheatherday.ui;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bstech.weatherlib.models.DailyWeather;
import com.bstech.weatherlib.utils.WeatherFormatter;
import com.tellevik.wheatherday.utils.ValueFormatter;

import java.util.List;

public class DailyFragment extends ForecastListFragment<DailyWeather> {

    public static DailyFragment newInstance() {
        return new DailyFragment();
    }

    public void showDailyWeather(List<DailyWeather> dailyForecasts) {
        showForecasts(dailyForecasts);
    }

    @Override
    protected void bindRow(View row, DailyWeather day, String timeZone) {
        // The date is formatted in the location's time zone, for example "Mon, Jan 06". The
        // temperature cell joins min and max as "3°~ 9°", with both values passed through
        // ValueFormatter.formatTemperature.
        setRow(row, WeatherFormatter.formatTime(timeZone, day.time, "EEE, MMM dd"), day.icon,
                ValueFormatter.formatTemperature(day.minTemperature) + "\u00B0~ "
                        + ValueFormatter.formatTemperature(day.maxTemperature) + "\u00B0", day.weatherText);
    }

    @Override
    protected DialogFragment createDetailDialog(DailyWeather day, String timeZone) {
        return DialogDailyDetail.newInstance(day, timeZone);
    }
}
