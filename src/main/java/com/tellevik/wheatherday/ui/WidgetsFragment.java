/*
 * Builds a preview list: for each widget layout, a label from R.array.widget_names followed by
 * that layout inflated straight into the content, so each preview is the real widget layout.
 */
package com.tellevik.wheatherday.ui;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meddevm.wheather.widgets.R;

/** The home-screen widgets that can be placed, each by name with its look. */
public class WidgetsFragment extends DetailFragment {
    private static final int[] LAYOUTS = {R.layout.weather_widget4x1, R.layout.weather_widget4x2,
            R.layout.weather_widget4x4, R.layout.weather_widget_bg_1, R.layout.weather_widget_bg_2};

    @Override
    protected int getTitle() {
        return R.string.widgets;
    }

    @Override
    protected void addViews(LinearLayout content) {
        String[] names = getResources().getStringArray(R.array.widget_names);
        for (int i = 0; i < LAYOUTS.length; i++) {
            TextView name = new TextView(requireContext());
            name.setText(names[i]);
            content.addView(name);
            // Passing content as root attaches the preview right after its label, in the same
            // order as LAYOUTS and the names array.
            LayoutInflater.from(requireContext()).inflate(LAYOUTS[i], content);
        }
    }
}
