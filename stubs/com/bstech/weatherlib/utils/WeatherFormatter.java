package com.bstech.weatherlib.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Stand-in for the weather library's formatter (the library is not served). */
public class WeatherFormatter {

    /** Formats epoch seconds in the given time zone id. */
    public static String formatTime(String timeZone, long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date(time * 1000));
    }

    /**
     * The drawable "ic_weather_" + icon code, or ic_weather_0 for a code without one. This
     * stand-in has one icon set, so widgetIcon changes nothing.
     */
    public static int getIconResource(Context context, int icon, boolean widgetIcon) {
        int id = context.getResources().getIdentifier("ic_weather_" + icon, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier("ic_weather_0", "drawable", context.getPackageName());
    }
}
