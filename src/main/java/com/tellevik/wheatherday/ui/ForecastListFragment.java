/*
 * Generic list page for hourly and daily forecasts. It owns the backing list and an ArrayAdapter
 * over it; subclasses draw each row in bindRow and build the tap's dialog in createDetailDialog.
 * New data enters through showForecasts, which replaces the list contents, redraws, and tells
 * BaseFragment the weather is shown. A unit change only redraws. Times are rendered in the time
 * zone of the location MainFragment shows.
 */
package com.tellevik.wheatherday.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bstech.weatherlib.utils.WeatherFormatter;
import com.meddevm.wheather.widgets.R;

import java.util.ArrayList;
import java.util.List;

/** The Hourly and Daily pages: a list of forecasts; a tap opens the detail dialog of one. */
public abstract class ForecastListFragment<T> extends BaseFragment {
    /**
     * This is the adapter's own list. It is only cleared and refilled, never replaced, so the
     * adapter always sees the current data.
     */
    private final List<T> forecasts = new ArrayList<>();
    private ArrayAdapter<T> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forecast, container, false);
        ListView listView = view.findViewById(R.id.list_forecast);
        // getView is overridden so each row is drawn through bindRow. Rows are recycled, so
        // bindRow must set every view it uses.
        adapter = new ArrayAdapter<T>(requireContext(), R.layout.item_forecast, forecasts) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View row, @NonNull ViewGroup parent) {
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.item_forecast, parent, false);
                }
                // The time zone is read from the parent for every row, so it follows the location
                // currently shown.
                bindRow(row, forecasts.get(position), getTimeZone());
                return row;
            }
        };
        listView.setAdapter(adapter);
        // The dialog is shown through the child fragment manager, which ties it to this page.
        listView.setOnItemClickListener((parent, row, position, id) ->
                createDetailDialog(forecasts.get(position), getTimeZone()).show(getChildFragmentManager(), "DetailDialog"));
        return view;
    }

    protected void showForecasts(List<T> list) {
        // Clearing first means an empty list leaves an empty page. The argument must not be this
        // forecasts list itself, or clear would empty it too.
        forecasts.clear();
        forecasts.addAll(list);
        // adapter is created in onCreateView, so this method may only run after the page's view
        // exists.
        adapter.notifyDataSetChanged();
        onWeatherShown();
    }

    /**
     * The icon is a weather code that WeatherFormatter.getIconResource turns into a drawable for
     * the row's context.
     */
    protected static void setRow(View row, String time, int icon, String temperature, String weatherText) {
        ((TextView) row.findViewById(R.id.text_time)).setText(time);
        ((ImageView) row.findViewById(R.id.icon_weather)).setImageResource(
                WeatherFormatter.getIconResource(row.getContext(), icon, false));
        ((TextView) row.findViewById(R.id.text_temperature)).setText(temperature);
        ((TextView) row.findViewById(R.id.text_weather)).setText(weatherText);
    }

    protected abstract void bindRow(View row, T forecast, String timeZone);

    protected abstract DialogFragment createDetailDialog(T forecast, String timeZone);

    /** The shown location's time zone id. */
    private String getTimeZone() {
        // Requires the parent MainFragment to have a location.
        return ((MainFragment) getParentFragment()).getLocation().getTimeZone();
    }

    @Override
    public void updateTemperatures() {
        // Redrawing re-runs bindRow, which formats the temperatures again; no data is reloaded.
        adapter.notifyDataSetChanged();
    }

}
