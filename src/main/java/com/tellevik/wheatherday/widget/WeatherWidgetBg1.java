/*
 * Ties WeatherWidgetProvider's updates to the weather_widget_bg_1 layout for its widgets.
 */
package com.tellevik.wheatherday.widget;

import com.meddevm.wheather.widgets.R;

public class WeatherWidgetBg1 extends WeatherWidgetProvider {
    public WeatherWidgetBg1() {
        super(R.layout.weather_widget_bg_1);
    }
}
