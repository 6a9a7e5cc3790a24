package com.tellevik.wheatherday.widget;

import com.meddevm.wheather.widgets.R;

public class WeatherWidgetBg2 extends WeatherWidgetProvider {
    @Override
    protected int getLayoutId() {
        return R.layout.weather_widget_bg_2;
    }
}
