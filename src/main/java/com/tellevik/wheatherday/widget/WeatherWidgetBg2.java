/*
 * Ties WeatherWidgetProvider's updates to the weather_widget_bg_2 layout for its widgets.
 */
package com.tellevik.wheatherday.widget;

import com.meddevm.wheather.widgets.R;

public class WeatherWidgetBg2 extends WeatherWidgetProvider {
    public WeatherWidgetBg2() {
        super(R.layout.weather_widget_bg_2);
    }
}
