package com.bstech.weatherlib.models;

import java.io.Serializable;

/** Stand-in for the weather library's hourly forecast (the library is not served). Metric values. */
public class HourlyWeather implements Serializable {
    public long time;
    public int icon;
    public String weatherText;
    public double temperature;
    public double dewPoint;
    public int humidity;
    public int cloudCover;
    public int uvIndex;
    public double visibility;
    public double precipitation;
    public double windSpeed;
    public String windDirection;
    public int rainProbability;
    public int snowProbability;
}
