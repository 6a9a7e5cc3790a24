/*
 * Ties WeatherWidgetProvider's updates to the weather_widget4x1 layout for its widgets.
 */
package com.tellevik.wheatherday.widget;

import com.meddevm.wheather.widgets.R;

public class WeatherWidget4x1 extends WeatherWidgetProvider {
    public WeatherWidget4x1() {
        super(R.layout.weather_widget4x1);
    }
}
