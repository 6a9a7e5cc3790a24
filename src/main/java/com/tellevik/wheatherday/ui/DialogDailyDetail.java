/*
 * Shows one day's forecast in a dialog without a title, over a wallpaper background. newInstance
 * puts the DailyWeather and the time zone into the fragment arguments, so they come back when the
 * fragment is recreated. onCreateView binds the views, reads both values back and calls bindData,
 * which picks the wallpaper and writes every text and the icon. onDestroyView clears the wallpaper
 * bitmap when the view goes away.
 */
package com.tellevik.wheatherday.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bstech.weatherlib.models.DailyWeather;
import com.bstech.weatherlib.utils.WeatherFormatter;
import com.tellevik.wheatherday.utils.AppPreferences;
import com.tellevik.wheatherday.utils.AppUtils;
import com.tellevik.wheatherday.utils.ValueFormatter;
import com.meddevm.wheather.widgets.R;

public class DialogDailyDetail extends DialogFragment {
    @BindView(R.id.icon_weather)
    ImageView iconWeather;
    @BindView(R.id.text_temperature)
    TextView textTemperature;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_weather)
    TextView textWeather;
    @BindView(R.id.text_precipitation)
    TextView textPrecipitation;
    @BindView(R.id.text_wind)
    TextView textWind;
    @BindView(R.id.text_cloud_cover)
    TextView textCloudCover;
    @BindView(R.id.text_sun_rise)
    TextView textSunRise;
    @BindView(R.id.text_sun_set)
    TextView textSunSet;
    @BindView(R.id.text_moon_phase)
    TextView textMoonPhase;
    @BindView(R.id.text_thunderstorm)
    TextView textThunderstorm;
    @BindView(R.id.text_rain_probability)
    TextView textRainProbability;
    @BindView(R.id.text_snow_probability)
    TextView textSnowProbability;
    @BindView(R.id.iv_wallpaper)
    ImageView ivWallpaper;

    private DailyWeather weather;
    private String timeZone;
    /**
     * Built-in backgrounds, indexed by the wallpaper_number preference. Values from 0 to 13 select
     * one of these 14 entries.
     */
    private int[] wallpapers = {R.drawable.wallpaper0, R.drawable.wallpaper1, R.drawable.wallpaper2,
            R.drawable.wallpaper3, R.drawable.wallpaper4, R.drawable.wallpaper5,
            R.drawable.wallpaper6, R.drawable.wallpaper7, R.drawable.wallpaper8,
            R.drawable.wallpaper9, R.drawable.wallpaper10, R.drawable.wallpaper11,
            R.drawable.wallpaper12, R.drawable.wallpaper13};

    /**
     * weather and timeZone are stored in the arguments. bindData dereferences weather, so it must
     * be non-null.
     */
    public static DialogDailyDetail newInstance(DailyWeather weather, String timeZone) {
        DialogDailyDetail fragment = new DialogDailyDetail();
        Bundle args = new Bundle();
        args.putSerializable("weather", weather);
        args.putString("timeZone", timeZone);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_daily_detail, container, false);
        ButterKnife.bind(this, view);
        // Read after binding and before bindData, which needs both the bound views and weather.
        // This relies on the arguments set in newInstance.
        weather = (DailyWeather) getArguments().getSerializable("weather");
        timeZone = getArguments().getString("timeZone");

        bindData();

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before content is added to the window, and DialogFragment
        // adds it after this method returns, so the title is removed here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        // The wallpaper is applied first. The user's time pattern from AppUtils is used only for
        // sunrise and sunset, while the date keeps its own fixed pattern.
        applyWallpaper();
        String pattern = AppUtils.getTimePattern();
        iconWeather.setImageResource(WeatherFormatter.getIconResource(getContext(), weather.icon, false));
        // Shows the minimum, then the maximum, for example "12°~ 20°" when the formatter yields 12
        // and 20.
        textTemperature.setText(ValueFormatter.formatTemperature(weather.minTemperature) + "\u00B0~ " +
                ValueFormatter.formatTemperature(weather.maxTemperature) + "\u00B0");
        // The pattern yields abbreviated weekday, abbreviated month and two-digit day.
        textDate.setText(WeatherFormatter.formatTime(timeZone, weather.time, "EEE, MMM dd"));
        textWeather.setText(weather.weatherText);
        textPrecipitation.setText(ValueFormatter.formatPrecipitation(weather.precipitation));
        // Probabilities and cloud cover are shown as raw numbers followed by a percent sign.
        // Precipitation and wind speed go through ValueFormatter.
        textThunderstorm.setText(weather.thunderstormProbability + "%");
        textCloudCover.setText(weather.cloudCover + "%");
        textMoonPhase.setText(weather.moonPhase);
        // Shows the direction text, a comma and a space, then the formatted speed.
        textWind.setText(weather.windDirection + ", " + ValueFormatter.formatWindSpeed(weather.windSpeed));
        textSunRise.setText(WeatherFormatter.formatTime(timeZone, weather.sunriseTime, pattern));
        textSunSet.setText(WeatherFormatter.formatTime(timeZone, weather.sunsetTime, pattern));
        textRainProbability.setText(weather.rainProbability + "%");
        textSnowProbability.setText(weather.snowProbability + "%");
    }

    public void applyWallpaper() {
        AppPreferences prefs = AppPreferences.getInstance();
        // The default of 0 selects the first built-in wallpaper. Negative values other than -1
        // skip both branches, so the ImageView keeps the image the layout gives it.
        int number = prefs.getInt("wallpaper_number", 0);
        if (number < 0) {
            // -1 selects the user's own wallpaper image
            if (number == -1) {
                Bitmap bitmap = AppUtils.loadCustomWallpaper(getContext());
                // When loadCustomWallpaper returns null, the layout's image stays in place.
                if (bitmap != null) {
                    ivWallpaper.setImageBitmap(bitmap);
                }
            }
        } else {
            // Any non-negative value is used directly as an index, so it has to be below 14.
            ivWallpaper.setImageResource(wallpapers[number]);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the ImageView's reference to its bitmap, which may be the loaded custom wallpaper,
        // before the view is torn down.
        ivWallpaper.setImageBitmap(null);
        super.onDestroyView();
    }
}
