package com.bstech.weatherlib.api;

import com.bstech.weatherlib.models.CurrentWeather;
import com.bstech.weatherlib.models.DailyWeather;
import com.bstech.weatherlib.models.HourlyWeather;
import com.bstech.weatherlib.models.LocationModel;

import java.util.List;

/**
 * Stand-in for the weather library's result callback (the library is not served). Called off the
 * main thread.
 */
public interface WeatherListener {
    void onCurrentConditionsLoaded(CurrentWeather currentConditions, LocationModel locationModel);

    void onDailyLoaded(List<DailyWeather> dailyForecasts, LocationModel locationModel);

    void onHourlyLoaded(List<HourlyWeather> hourlyForecasts, LocationModel locationModel);
}
