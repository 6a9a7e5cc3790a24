/*
 * Shows the weather for the current or a selected hour, plus today's warnings, in one fragment,
 * with a native ad in the spare space when the isProVersion flag is false. showWeather stores the
 * CurrentWeather, the isCurrent flag and the AppPreferences instance, fills every field, then runs
 * updateWarnings. Later, refresh and updateTemperatures re-render only the ValueFormatter-based
 * values from the stored weather. setRainProbability drives the umbrella row on its own, so both
 * updateWarnings and updateUmbrella reconcile the warning header, the warning block and the ad
 * container, and the ad container is made visible only when all four warning rows are GONE.
 */
package com.tellevik.wheatherday.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bsoft.core.ads.NativeAdLoader;
import com.bstech.weatherlib.models.CurrentWeather;
import com.bstech.weatherlib.utils.WeatherFormatter;
import com.tellevik.wheatherday.MyApplication;
import com.tellevik.wheatherday.utils.AppPreferences;
import com.tellevik.wheatherday.utils.AppUtils;
import com.tellevik.wheatherday.utils.ValueFormatter;
import com.meddevm.wheather.widgets.R;

public class CurrentConditionFragment extends BaseFragment {
    @BindView(R.id.text_temperature)
    TextView textTemp;
    @BindView(R.id.icon_weather)
    ImageView iconWeather;
    @BindView(R.id.text_weather)
    TextView textWeather;
    @BindView(R.id.text_temp_max)
    TextView textTempMax;
    @BindView(R.id.text_temp_min)
    TextView textTempMin;
    @BindView(R.id.text_humidity)
    TextView textHumidity;
    @BindView(R.id.text_cloud_cover)
    TextView textCloudCover;
    @BindView(R.id.text_visibility)
    TextView textVisibility;
    @BindView(R.id.text_dew_point)
    TextView textDewPoint;
    @BindView(R.id.text_pressure)
    TextView textPressure;
    @BindView(R.id.text_uv_index)
    TextView textUVIndex;
    @BindView(R.id.text_wind_speed)
    TextView textWindSpeed;
    @BindView(R.id.text_wind_direction)
    TextView textWindDirection;
    @BindView(R.id.text_sun)
    TextView textSun;
    @BindView(R.id.text_today)
    View textToday;
    @BindView(R.id.ll_warning)
    View layoutWarning;
    @BindView(R.id.need_umbrella)
    View needUmbrella;
    @BindView(R.id.need_coat)
    View needCoat;
    @BindView(R.id.high_temp_warning)
    View warningHighTemp;
    @BindView(R.id.low_temp_warning)
    View warningLowTemp;
    @BindView(R.id.text_rain_probability)
    TextView textRainProbability;

    @BindView(R.id.native_ad_holder)
    FrameLayout flNativeAd;

    /**
     * Last value passed to setRainProbability, and 0 until then. updateUmbrella compares it with
     * the value_umbrella threshold.
     */
    private int rainProbability;
    private CurrentWeather weather;
    /**
     * Assigned only in showWeather, but read by updateWarnings and updateUmbrella, so
     * setRainProbability must not be called before the first showWeather.
     */
    private AppPreferences settings;
    /**
     * True only when showWeather received hourPosition 0. Every warning row requires it, so any
     * other hour shows no warnings.
     */
    private boolean isCurrent = false;

    public static CurrentConditionFragment newInstance() {
        return new CurrentConditionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_condition, container, false);
        // Binding happens before the ad loader is built so that flNativeAd is already non-null
        // when it is passed as the ad container.
        ButterKnife.bind(this, view);

        // The ad is requested only when isProVersion is false. Whether its container is visible is
        // decided later by updateWarnings, updateUmbrella and hideNativeAd.
        if (!MyApplication.isProVersion) {
            new NativeAdLoader(requireContext()).setAdUnitId(getString(R.string.ad_native_id)).setAdContainer(flNativeAd)
                    .setLayout(R.layout.layout_ad_native).build().load();
        }

        return view;
    }

    @SuppressLint("SetTextI18n")
    public void showWeather(CurrentWeather weather, int hourPosition) {
        // Position 0 marks the current hour, and any other position suppresses all warnings.
        isCurrent = hourPosition == 0;
        // The weather must be stored before updateTemperatures, which does nothing while it is
        // null. settings must be set before updateWarnings, which reads it.
        this.weather = weather;
        settings = AppPreferences.getInstance();

        updateTemperatures();
        textWeather.setText(weather.weatherText);
        iconWeather.setImageResource(WeatherFormatter.getIconResource(getContext(), weather.icon, false));
        textWindDirection.setText(weather.windDirection);
        updateWind();
        // Humidity, cloud cover and UV index are written as raw numbers rather than through
        // ValueFormatter, so refresh leaves them as they are.
        textHumidity.setText(weather.humidity + "%");
        updateVisibility();
        textCloudCover.setText(weather.cloudCover + "%");
        textUVIndex.setText(weather.uvIndex + "");
        updatePressure();

        // Runs after the fields are filled so the warning rows reflect the weather and isCurrent
        // that were just stored.
        updateWarnings();
        onWeatherShown();
    }

    @SuppressLint("SetTextI18n")
    public void showSunTimes(long sunrise, long sunset, String timeZone) {
        String pattern = AppUtils.getTimePattern();
        // Produces for example "Sunrise / Sunset    06:12 / 18:40" when the two string resources
        // read Sunrise and Sunset and the pattern gives hours and minutes. Both times use the same
        // timeZone and the pattern from AppUtils.getTimePattern.
        textSun.setText(getString(R.string.sun_rise) + " / " + getString(R.string.sun_set) + "    " +
                WeatherFormatter.formatTime(timeZone, sunrise, pattern) + " / " +
                WeatherFormatter.formatTime(timeZone, sunset, pattern));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateTemperatures() {
        // Skipped until showWeather has stored a weather, so this override may be called before
        // any data arrives without touching null fields.
        if (weather != null) {
            textTemp.setText(ValueFormatter.formatTemperature(weather.temperature) + "\u00B0");
            textTempMax.setText(ValueFormatter.formatTemperature(weather.temperatureMax) + "\u00B0");
            textTempMin.setText(ValueFormatter.formatTemperature(weather.temperatureMin) + "\u00B0");
            textDewPoint.setText(ValueFormatter.formatTemperature(weather.dewPoint) + "\u00B0");
        }
    }

    @Override
    public void refresh() {
        // Re-applies only the values formatted by ValueFormatter. The private helpers below
        // dereference weather without checking it, which is why this guard is needed.
        if (weather == null) {
            return;
        }

        updateTemperatures();
        updateVisibility();
        updateWind();
        updatePressure();
    }

    /**
     * updateWind, updateVisibility and updatePressure assume weather is non-null, and they are
     * called only from showWeather and from refresh after its guard.
     */
    private void updateWind() {
        textWindSpeed.setText(ValueFormatter.formatWindSpeed(weather.windSpeed));
    }

    private void updateVisibility() {
        textVisibility.setText(ValueFormatter.formatVisibility(weather.visibility));
    }

    private void updatePressure() {
        textPressure.setText(ValueFormatter.formatPressure(weather.pressure));
    }

    public void updateWarnings() {
        if (weather == null) {
            return;
        }

        // With warnings disabled, the header and block are hidden and the method returns early, so
        // the individual rows and the ad container keep whatever visibility they had before.
        if (!AppUtils.isWarningEnabled()) {
            textToday.setVisibility(View.GONE);
            layoutWarning.setVisibility(View.GONE);
            return;
        }

        // Warnings are only shown for the current hour
        int temp = (int) weather.temperature;
        // The coat row shows at or below value_coat_temp (default 16), the low row at or below
        // value_low_temp (default 0), and the high row at or above value_high_temp (default 35).
        // With the defaults, a temperature of -3 shows both the coat row and the low row.
        if (isCurrent && settings.getBoolean("enable_coat", true)
                && temp <= settings.getInt("value_coat_temp", 16)) {
            needCoat.setVisibility(View.VISIBLE);
        } else {
            needCoat.setVisibility(View.GONE);
        }

        if (isCurrent && settings.getBoolean("enable_low_temp", true)
                && temp <= settings.getInt("value_low_temp", 0)) {
            warningLowTemp.setVisibility(View.VISIBLE);
        } else {
            warningLowTemp.setVisibility(View.GONE);
        }

        if (isCurrent && settings.getBoolean("enable_high_temp", true)
                && temp >= settings.getInt("value_high_temp", 35)) {
            warningHighTemp.setVisibility(View.VISIBLE);
        } else {
            warningHighTemp.setVisibility(View.GONE);
        }

        // Must run before the check below, because that check reads the visibility of
        // needUmbrella, which updateUmbrella sets.
        updateUmbrella();

        // If no row is visible, the header and block collapse and the ad may take their place.
        // Otherwise the ad container is hidden to leave room for the warnings.
        if (needUmbrella.getVisibility() == View.GONE
                && needCoat.getVisibility() == View.GONE
                && warningHighTemp.getVisibility() == View.GONE
                && warningLowTemp.getVisibility() == View.GONE) {
            textToday.setVisibility(View.GONE);
            layoutWarning.setVisibility(View.GONE);
            showNativeAd();
        } else {
            textToday.setVisibility(View.VISIBLE);
            layoutWarning.setVisibility(View.VISIBLE);
            flNativeAd.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateUmbrella() {
        // isWarningEnabled is checked again here because setRainProbability calls this method
        // directly. With the default threshold of 50, a probability of 50 shows the row and 49
        // hides it.
        if (isCurrent && AppUtils.isWarningEnabled() && settings.getBoolean("enable_umbrella", true)
                && rainProbability >= settings.getInt("value_umbrella", 50)) {
            // Showing the umbrella row also opens the header and block and hides the ad, because
            // this method can run without updateWarnings.
            textToday.setVisibility(View.VISIBLE);
            layoutWarning.setVisibility(View.VISIBLE);
            needUmbrella.setVisibility(View.VISIBLE);
            textRainProbability.setText(
                    getString(R.string.rain_probability) + " " + rainProbability + "%");
            flNativeAd.setVisibility(View.GONE);
        } else {
            needUmbrella.setVisibility(View.GONE);
        }

        // Repeats the all-GONE check from updateWarnings, so that a call from setRainProbability
        // which hides the last visible row also collapses the block. If another row is still
        // visible, nothing is changed here.
        if (needUmbrella.getVisibility() == View.GONE
                && needCoat.getVisibility() == View.GONE
                && warningHighTemp.getVisibility() == View.GONE
                && warningLowTemp.getVisibility() == View.GONE) {
            textToday.setVisibility(View.GONE);
            layoutWarning.setVisibility(View.GONE);
            showNativeAd();
        }
    }

    private void showNativeAd() {
        // When isProVersion is true, the container is left as it is.
        if (!MyApplication.isProVersion) {
            flNativeAd.setVisibility(View.VISIBLE);
        }
    }

    public void setRainProbability(int rainProbability) {
        // Only the umbrella row is rechecked. The temperature rows keep their current state until
        // the next updateWarnings.
        this.rainProbability = rainProbability;
        updateUmbrella();
    }

    public void hideNativeAd() {
        // Hides the container whatever the value of isProVersion. A later updateWarnings or
        // updateUmbrella that finds no visible row can show it again.
        flNativeAd.setVisibility(View.GONE);
    }
}
