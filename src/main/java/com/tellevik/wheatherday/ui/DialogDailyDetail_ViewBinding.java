/*
 * Connects the fields of DialogDailyDetail to the views of its inflated layout and clears them
 * again. The constructor assigns each field from source by id, and unbind nulls all of them,
 * succeeding only once.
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

public class DialogDailyDetail_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields were filled. unbind sets it to null, and a null value means the
     * bindings are already cleared.
     */
    private DialogDailyDetail target;

    @UiThread
    public DialogDailyDetail_ViewBinding(DialogDailyDetail target, View source) {
        this.target = target;

        // Each lookup fails with an exception that names the quoted field when the id is absent
        // from source or the view is not of the given type, so dialog_daily_detail must contain
        // every id bound here.
        target.iconWeather = Utils.findRequiredViewAsType(source, R.id.icon_weather, "field 'iconWeather'", ImageView.class);
        target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
        target.textTemperature = Utils.findRequiredViewAsType(source, R.id.text_temperature, "field 'textTemperature'", TextView.class);
        target.textWeather = Utils.findRequiredViewAsType(source, R.id.text_weather, "field 'textWeather'", TextView.class);
        target.textPrecipitation = Utils.findRequiredViewAsType(source, R.id.text_precipitation, "field 'textPrecipitation'", TextView.class);
        target.textWind = Utils.findRequiredViewAsType(source, R.id.text_wind, "field 'textWind'", TextView.class);
        target.textCloudCover = Utils.findRequiredViewAsType(source, R.id.text_cloud_cover, "field 'textCloudCover'", TextView.class);
        target.textSunRise = Utils.findRequiredViewAsType(source, R.id.text_sun_rise, "field 'textSunRise'", TextView.class);
        target.textSunSet = Utils.findRequiredViewAsType(source, R.id.text_sun_set, "field 'textSunSet'", TextView.class);
        target.textMoonPhase = Utils.findRequiredViewAsType(source, R.id.text_moon_phase, "field 'textMoonPhase'", TextView.class);
        target.textThunderstorm = Utils.findRequiredViewAsType(source, R.id.text_thunderstorm, "field 'textThunderstorm'", TextView.class);
        target.textRainProbability = Utils.findRequiredViewAsType(source, R.id.text_rain_probability, "field 'textRainProbability'", TextView.class);
        target.textSnowProbability = Utils.findRequiredViewAsType(source, R.id.text_snow_probability, "field 'textSnowProbability'", TextView.class);
        // The wallpaper ImageView is required as well, because applyWallpaper writes to it on
        // every bind.
        target.ivWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets target be cleared first, so a repeated call finds null and throws.
        DialogDailyDetail target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the dialog's views are unreachable through its fields until a new binding is
        // made.
        target.iconWeather = null;
        target.textDate = null;
        target.textTemperature = null;
        target.textWeather = null;
        target.textPrecipitation = null;
        target.textWind = null;
        target.textCloudCover = null;
        target.textSunRise = null;
        target.textSunSet = null;
        target.textMoonPhase = null;
        target.textThunderstorm = null;
        target.textRainProbability = null;
        target.textSnowProbability = null;
        target.ivWallpaper = null;
    }
}
