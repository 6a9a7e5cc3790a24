/*
 * Builds the warnings settings screen from three parallel arrays. For each index i it adds a
 * switch for ENABLE_KEYS[i], labelled by the i-th entry of R.array.warnings, and a number field
 * for VALUE_KEYS[i]. Every stored change, whether from a switch or a field, calls the listener
 * passed to newInstance.
 */
package com.tellevik.wheatherday.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meddevm.wheather.widgets.R;

/**
 * The Today page's warnings: one switch for all, then each warning's switch and threshold, with
 * the defaults that CurrentConditionFragment uses.
 */
public class FeatureSettingFragment extends DetailFragment {
    /**
     * The three arrays are indexed together, so they must keep the same length and order.
     * R.array.warnings must hold at least as many labels.
     */
    private static final String[] ENABLE_KEYS = {"enable_umbrella", "enable_coat", "enable_low_temp", "enable_high_temp"};
    private static final String[] VALUE_KEYS = {"value_umbrella", "value_coat_temp", "value_low_temp", "value_high_temp"};
    /**
     * For example, index 1 pairs enable_coat with value_coat_temp and a default of 16.
     */
    private static final int[] DEFAULT_VALUES = {50, 16, 0, 35};

    public interface FeatureSettingListener {
        void onFeatureSettingsChanged();
    }

    private FeatureSettingListener listener;
    /**
     * listener is read when the Runnable runs, not when it is built, so it sees the value
     * newInstance assigns after construction.
     */
    private final Runnable notifyListener = () -> listener.onFeatureSettingsChanged();

    public static FeatureSettingFragment newInstance(FeatureSettingListener listener) {
        FeatureSettingFragment fragment = new FeatureSettingFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected int getTitle() {
        return R.string.prepare;
    }

    @Override
    protected void addViews(LinearLayout content) {
        addSwitch(content, getString(R.string.all_warnings), "enable_warning", true, notifyListener);
        String[] labels = getResources().getStringArray(R.array.warnings);
        // The master switch comes first, and each warning's switch sits directly above its
        // threshold field.
        for (int i = 0; i < ENABLE_KEYS.length; i++) {
            addSwitch(content, labels[i], ENABLE_KEYS[i], true, notifyListener);
            addThreshold(content, VALUE_KEYS[i], DEFAULT_VALUES[i]);
        }
    }

    /** A field left empty or not a number keeps the stored value. */
    private void addThreshold(LinearLayout content, final String key, int defaultValue) {
        EditText field = new EditText(requireContext());
        // Signed input lets thresholds below zero be typed, such as a low temperature of -5.
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // setText runs before the watcher is added, so filling the field neither stores nor
        // notifies.
        field.setText(String.valueOf(prefs.getInt(key, defaultValue)));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                try {
                    // Each keystroke that leaves a valid integer is stored and reported at once.
                    // Typing "-12" stores nothing for "-", since parseInt fails, then stores -1,
                    // then -12. Input beyond int range also fails to parse and leaves the stored
                    // value alone.
                    prefs.putInt(key, Integer.parseInt(text.toString().trim()));
                    notifyListener.run();
                } catch (NumberFormatException e) {
                    // Keeps the stored value.
                }
            }
        });
        content.addView(field);
    }
}
