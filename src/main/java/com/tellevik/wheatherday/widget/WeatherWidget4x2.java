package com.tellevik.wheatherday.widget;

import com.meddevm.wheather.widgets.R;

public class WeatherWidget4x2 extends WeatherWidgetProvider {
    @Override
    protected int getLayoutId() {
        return R.layout.weather_widget4x2;
    }
}
