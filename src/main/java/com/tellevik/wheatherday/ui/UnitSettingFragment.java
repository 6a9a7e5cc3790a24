/*
 * Lists six switches whose stored booleans drive ValueFormatter's units and the clock pattern; any
 * flip calls the listener handed to newInstance so the host can redraw in the new units.
 */
package com.tellevik.wheatherday.ui;

import android.widget.LinearLayout;

import com.tellevik.wheatherday.utils.ValueFormatter;
import com.meddevm.wheather.widgets.R;

/** The units of temperature, wind, pressure, visibility and precipitation, and the 24 h clock. */
public class UnitSettingFragment extends DetailFragment {
    /**
     * The order must match R.array.unit_settings, because addViews pairs keys and labels by index;
     * all default to false, which means Fahrenheit, km/h, hPa, km, mm and a 12 h clock.
     */
    private static final String[] KEYS = {ValueFormatter.KEY_CELSIUS, ValueFormatter.KEY_WIND_MPH,
            ValueFormatter.KEY_PRESSURE_INHG, ValueFormatter.KEY_VISIBILITY_MILES,
            ValueFormatter.KEY_PRECIPITATION_INCHES, "is_24h_format"};

    public interface UnitSettingListener {
        void onUnitChanged();
    }

    private UnitSettingListener listener;

    public static UnitSettingFragment newInstance(UnitSettingListener listener) {
        UnitSettingFragment fragment = new UnitSettingFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected int getTitle() {
        return R.string.unit_setting;
    }

    @Override
    protected void addViews(LinearLayout content) {
        String[] labels = getResources().getStringArray(R.array.unit_settings);
        for (int i = 0; i < KEYS.length; i++) {
            addSwitch(content, labels[i], KEYS[i], false, () -> listener.onUnitChanged());
        }
    }
}
