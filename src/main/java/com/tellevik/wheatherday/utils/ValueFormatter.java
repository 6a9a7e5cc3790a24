/*
 * Each method reads its unit flag from AppPreferences on every call, so a changed setting applies
 * to the next value formatted, with nothing to reset.
 */
package com.tellevik.wheatherday.utils;

import java.util.Locale;

/**
 * Formats the weather's metric values in the units chosen in the unit settings. Temperatures
 * come without a unit sign; the callers append the degree sign.
 */
public class ValueFormatter {
    public static final String KEY_CELSIUS = "is_celsius_unit";
    public static final String KEY_WIND_MPH = "is_wind_mph";
    public static final String KEY_PRESSURE_INHG = "is_pressure_inhg";
    public static final String KEY_VISIBILITY_MILES = "is_visibility_miles";
    public static final String KEY_PRECIPITATION_INCHES = "is_precipitation_inches";

    public static String formatTemperature(double celsius) {
        // With the flag off, the default, 20 °C gives 20 * 9 / 5 + 32 = 68; Math.round then yields
        // a whole number, e.g. -5 °C gives 23.
        double value = isSet(KEY_CELSIUS) ? celsius : celsius * 9 / 5 + 32;
        return String.valueOf(Math.round(value));
    }

    /** The temperature with its unit, as the notification and the widgets show it. */
    public static String formatTemperatureWithUnit(double celsius) {
        return formatTemperature(celsius) + "\u00B0" + (isSet(KEY_CELSIUS) ? "C" : "F");
    }

    public static String formatWindSpeed(double kmPerHour) {
        // 1.609344 km per mile: 16.1 km/h gives 10.004, shown as "10 mph".
        return isSet(KEY_WIND_MPH) ? format("%.0f mph", kmPerHour / 1.609344) : format("%.0f km/h", kmPerHour);
    }

    public static String formatVisibility(double km) {
        return isSet(KEY_VISIBILITY_MILES) ? format("%.1f mi", km / 1.609344) : format("%.1f km", km);
    }

    public static String formatPressure(double hPa) {
        // 33.8639 hPa per inHg: 1013 hPa gives "29.91 inHg", otherwise "1013 hPa".
        return isSet(KEY_PRESSURE_INHG) ? format("%.2f inHg", hPa / 33.8639) : format("%.0f hPa", hPa);
    }

    public static String formatPrecipitation(double mm) {
        // 25.4 mm per inch: 10 mm gives "0.39 in".
        return isSet(KEY_PRECIPITATION_INCHES) ? format("%.2f in", mm / 25.4) : format("%.1f mm", mm);
    }

    private static boolean isSet(String key) {
        return AppPreferences.getInstance().getBoolean(key, false);
    }

    private static String format(String pattern, double value) {
        // Locale.US keeps the decimal point whatever the device language is.
        return String.format(Locale.US, pattern, value);
    }
}
