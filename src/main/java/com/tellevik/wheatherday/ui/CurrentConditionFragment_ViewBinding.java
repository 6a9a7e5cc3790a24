/*
 * Connects the view fields of CurrentConditionFragment to the views of its inflated layout, and
 * later disconnects them. The constructor looks up each id in source and assigns the view it finds
 * to the matching field. unbind sets all those fields back to null and may succeed only once per
 * binding instance.
 */
package com.tellevik.wheatherday.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meddevm.wheather.widgets.R;

public class CurrentConditionFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled. unbind sets it to null, and a null value marks the
     * bindings as already cleared.
     */
    private CurrentConditionFragment target;

    @UiThread
    public CurrentConditionFragment_ViewBinding(CurrentConditionFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call fails with an exception whose message names the quoted
        // field when the id is missing from source or the view has a different type. The layout
        // must therefore contain every id bound here.
        target.textTemp = Utils.findRequiredViewAsType(source, R.id.text_temperature, "field 'textTemp'", TextView.class);
        target.iconWeather = Utils.findRequiredViewAsType(source, R.id.icon_weather, "field 'iconWeather'", ImageView.class);
        target.textWeather = Utils.findRequiredViewAsType(source, R.id.text_weather, "field 'textWeather'", TextView.class);
        target.textTempMax = Utils.findRequiredViewAsType(source, R.id.text_temp_max, "field 'textTempMax'", TextView.class);
        target.textTempMin = Utils.findRequiredViewAsType(source, R.id.text_temp_min, "field 'textTempMin'", TextView.class);
        target.textHumidity = Utils.findRequiredViewAsType(source, R.id.text_humidity, "field 'textHumidity'", TextView.class);
        target.textCloudCover = Utils.findRequiredViewAsType(source, R.id.text_cloud_cover, "field 'textCloudCover'", TextView.class);
        target.textVisibility = Utils.findRequiredViewAsType(source, R.id.text_visibility, "field 'textVisibility'", TextView.class);
        target.textDewPoint = Utils.findRequiredViewAsType(source, R.id.text_dew_point, "field 'textDewPoint'", TextView.class);
        target.textPressure = Utils.findRequiredViewAsType(source, R.id.text_pressure, "field 'textPressure'", TextView.class);
        target.textUVIndex = Utils.findRequiredViewAsType(source, R.id.text_uv_index, "field 'textUVIndex'", TextView.class);
        target.textWindSpeed = Utils.findRequiredViewAsType(source, R.id.text_wind_speed, "field 'textWindSpeed'", TextView.class);
        target.textWindDirection = Utils.findRequiredViewAsType(source, R.id.text_wind_direction, "field 'textWindDirection'", TextView.class);
        target.textSun = Utils.findRequiredViewAsType(source, R.id.text_sun, "field 'textSun'", TextView.class);

        // These six fields are declared as plain View, so findRequiredView is used without a type
        // check. The fragment only changes their visibility.
        target.textToday = Utils.findRequiredView(source, R.id.text_today, "field 'textToday'");
        target.layoutWarning = Utils.findRequiredView(source, R.id.ll_warning, "field 'layoutWarning'");
        target.needUmbrella = Utils.findRequiredView(source, R.id.need_umbrella, "field 'needUmbrella'");
        target.needCoat = Utils.findRequiredView(source, R.id.need_coat, "field 'needCoat'");
        target.warningHighTemp = Utils.findRequiredView(source, R.id.high_temp_warning, "field 'warningHighTemp'");
        target.warningLowTemp = Utils.findRequiredView(source, R.id.low_temp_warning, "field 'warningLowTemp'");
        target.textRainProbability = Utils.findRequiredViewAsType(source, R.id.text_rain_probability, "field 'textRainProbability'", TextView.class);

        // The ad container is required like every other view, so it must exist in the layout even
        // when no ad is ever loaded.
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.native_ad_holder, "field 'flNativeAd'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking a local copy lets target be cleared before the fields are nulled. A second call
        // then finds null and throws.
        CurrentConditionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releases the fragment's references to the view hierarchy. Any fragment method that
        // touches these fields afterwards needs a new binding first.
        target.textTemp = null;
        target.iconWeather = null;
        target.textWeather = null;
        target.textTempMax = null;
        target.textTempMin = null;
        target.textHumidity = null;
        target.textCloudCover = null;
        target.textVisibility = null;
        target.textDewPoint = null;
        target.textPressure = null;
        target.textUVIndex = null;
        target.textWindSpeed = null;
        target.textWindDirection = null;
        target.textSun = null;
        target.textToday = null;
        target.layoutWarning = null;
        target.needUmbrella = null;
        target.needCoat = null;
        target.warningHighTemp = null;
        target.warningLowTemp = null;
        target.textRainProbability = null;
        target.flNativeAd = null;
    }
}
