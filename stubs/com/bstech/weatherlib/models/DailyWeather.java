package com.bstech.weatherlib.models;

import java.io.Serializable;

/** Stand-in for the weather library's daily forecast (the library is not served). Metric values. */
public class DailyWeather implements Serializable {
    public long time;
    public int icon;
    public String weatherText;
    public double minTemperature;
    public double maxTemperature;
    public double precipitation;
    public double windSpeed;
    public String windDirection;
    public int cloudCover;
    public int rainProbability;
    public int snowProbability;
    public int thunderstormProbability;
    public String moonPhase;
    public long sunriseTime;
    public long sunsetTime;
}
