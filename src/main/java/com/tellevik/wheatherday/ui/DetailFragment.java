/*
 * Base for settings-style screens. It inflates a shared layout holding a title and an empty
 * content area, and the subclass fills that area in addViews. addSwitch binds a Switch directly to
 * a boolean preference.
 */
package com.tellevik.wheatherday.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tellevik.wheatherday.utils.AppPreferences;
import com.meddevm.wheather.widgets.R;

/** A screen opened from the drawer over the main screen; Back closes it. */
public abstract class DetailFragment extends Fragment {
    protected AppPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        // prefs is set before addViews runs, so subclasses can read stored values while building
        // their views.
        prefs = AppPreferences.getInstance();
        ((TextView) view.findViewById(R.id.text_title)).setText(getTitle());
        addViews((LinearLayout) view.findViewById(R.id.layout_content));
        return view;
    }

    protected abstract int getTitle();

    protected abstract void addViews(LinearLayout content);

    /** A switch for the boolean setting key; a change stores it, then runs onChange. */
    protected void addSwitch(LinearLayout content, String label, String key, boolean defaultValue, Runnable onChange) {
        Switch view = new Switch(requireContext());
        view.setText(label);
        // Shows the stored value, or defaultValue when the key was never written. The default
        // itself is not stored until the user toggles the switch.
        view.setChecked(prefs.getBoolean(key, defaultValue));
        // setChecked above runs before this listener is attached, so the initial value neither
        // writes nor fires onChange.
        view.setOnCheckedChangeListener((button, isChecked) -> {
            // The value is stored before onChange runs, so the callback reads the new setting.
            prefs.putBoolean(key, isChecked);
            onChange.run();
        });
        content.addView(view);
    }
}
