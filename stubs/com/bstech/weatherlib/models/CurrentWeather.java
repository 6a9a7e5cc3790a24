package com.bstech.weatherlib.models;

/** Stand-in for the weather library's current conditions (the library is not served). Metric values. */
public class CurrentWeather {
    public long time;
    public int icon;
    public String weatherText;
    public double temperature;
    public double temperatureMax;
    public double temperatureMin;
    public double dewPoint;
    public int humidity;
    public int cloudCover;
    public int uvIndex;
    public double visibility;
    public double pressure;
    public double windSpeed;
    public String windDirection;
}
