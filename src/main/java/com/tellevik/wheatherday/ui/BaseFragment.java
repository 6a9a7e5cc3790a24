/*
 * Shared base of the main screen's pages. It wires the pull-to-refresh gesture to the parent
 * MainFragment and routes reloads and unit changes to the subclass's updateTemperatures. The
 * spinner a pull starts stops in one of two ways: at once when no location is shown, or later
 * through onWeatherShown when new data is displayed.
 */
package com.tellevik.wheatherday.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.meddevm.wheather.widgets.R;

/** A page of the main screen. Its layout holds a SwipeRefreshLayout refresh_layout. */
public abstract class BaseFragment extends Fragment {
    SwipeRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            // reloadWeather needs a shown location.
            MainFragment main = (MainFragment) getParentFragment();
            // The page must be a child of MainFragment, because getParentFragment is cast without
            // a check.
            if (main.getLocation() != null) {
                main.reloadWeather();
            } else {
                // No weather will arrive to call onWeatherShown, so the spinner the pull started
                // is stopped here.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * By default a reload only redraws temperatures. Subclasses may override it to do more.
     */
    public void reloadViews() {
        updateTemperatures();
    }

    public void onUnitSettingChanged() {
        refresh();
    }

    public abstract void updateTemperatures();

    /** Shows every value again in the chosen units. */
    public void refresh() {
        updateTemperatures();
    }

    /** New weather is shown: the page's spinner stops. */
    public void onWeatherShown() {
        refreshLayout.setRefreshing(false);
    }
}
