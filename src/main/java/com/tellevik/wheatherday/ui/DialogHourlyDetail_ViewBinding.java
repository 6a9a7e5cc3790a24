/*
 * ButterKnife-style binding for DialogHourlyDetail. The constructor looks up each view by id in
 * the dialog's layout and assigns it to the matching target field; unbind clears those fields
 * again. Construct it once the layout exists and call unbind exactly once when the view goes away.
 * The ids and field names here must stay in step with both the layout and the dialog class.
 */
package com.tellevik.wheatherday.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meddevm.wheather.widgets.R;

public class DialogHourlyDetail_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private DialogHourlyDetail target;

    @UiThread
    public DialogHourlyDetail_ViewBinding(DialogHourlyDetail target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing from the layout or the view has another type. A mismatched layout therefore
        // fails as soon as the dialog binds.
        target.iconWeather = Utils.findRequiredViewAsType(source, R.id.icon_weather, "field 'iconWeather'", ImageView.class);
        // The id is text_temp, which differs from the field name textTemperature.
        target.textTemperature = Utils.findRequiredViewAsType(source, R.id.text_temp, "field 'textTemperature'", TextView.class);
        target.textDateTime = Utils.findRequiredViewAsType(source, R.id.text_date_time, "field 'textDateTime'", TextView.class);
        target.textWeather = Utils.findRequiredViewAsType(source, R.id.text_weather, "field 'textWeather'", TextView.class);
        target.textPrecipitation = Utils.findRequiredViewAsType(source, R.id.text_precipitation, "field 'textPrecipitation'", TextView.class);
        target.textWind = Utils.findRequiredViewAsType(source, R.id.text_wind, "field 'textWind'", TextView.class);
        target.textHumidity = Utils.findRequiredViewAsType(source, R.id.text_humidity, "field 'textHumidity'", TextView.class);
        target.textDewPoint = Utils.findRequiredViewAsType(source, R.id.text_dew_point, "field 'textDewPoint'", TextView.class);
        target.textUVIndex = Utils.findRequiredViewAsType(source, R.id.text_uv_index, "field 'textUVIndex'", TextView.class);
        target.textVisibility = Utils.findRequiredViewAsType(source, R.id.text_visibility, "field 'textVisibility'", TextView.class);
        target.textCloudCover = Utils.findRequiredViewAsType(source, R.id.text_cloud_cover, "field 'textCloudCover'", TextView.class);
        target.textRainProbability = Utils.findRequiredViewAsType(source, R.id.text_rain_probability, "field 'textRainProbability'", TextView.class);
        target.textSnowProbability = Utils.findRequiredViewAsType(source, R.id.text_snow_probability, "field 'textSnowProbability'", TextView.class);
        target.ivWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so this.target can be cleared before the fields are; a repeated call
        // then finds null and throws.
        DialogHourlyDetail target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references lets the views be collected while the dialog object lives on.
        // Every field bound in the constructor must also be cleared here.
        target.iconWeather = null;
        target.textTemperature = null;
        target.textDateTime = null;
        target.textWeather = null;
        target.textPrecipitation = null;
        target.textWind = null;
        target.textHumidity = null;
        target.textDewPoint = null;
        target.textUVIndex = null;
        target.textVisibility = null;
        target.textCloudCover = null;
        target.textRainProbability = null;
        target.textSnowProbability = null;
        target.ivWallpaper = null;
    }
}
