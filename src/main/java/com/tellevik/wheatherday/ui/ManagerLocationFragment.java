/*
 * Builds the location manager screen in code: a name field and an add button, then a list redrawn
 * from preferences after every change. Saved locations are stored as their keys joined by newlines
 * under saved_locations. current_location_key is the device's nearest location, written by
 * MainActivity, while cur_location_key is the location shown. Every selection, refresh or switch
 * is passed to the listener given to newInstance.
 */
package com.tellevik.wheatherday.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bstech.weatherlib.api.WeatherRequestManager;
import com.bstech.weatherlib.models.LocationModel;
import com.meddevm.wheather.widgets.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The current location and the saved ones ("saved_locations": their keys, a line each). A saved
 * one is added by name, selected or removed; the current one is selected or refreshed.
 */
public class ManagerLocationFragment extends DetailFragment {
    public interface LocationManagerListener {
        void onLocationChanged(LocationModel newLocation);

        void onPendingLocationSet(LocationModel locationModel);

        void onLocationSelected(LocationModel selectedLocation);

        void onLocationRefreshed();
    }

    private LocationManagerListener listener;
    private LinearLayout listLocations;

    public static ManagerLocationFragment newInstance(LocationManagerListener listener) {
        ManagerLocationFragment fragment = new ManagerLocationFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected int getTitle() {
        return R.string.manage_location;
    }

    @Override
    protected void addViews(LinearLayout content) {
        // The id lets the typed text be saved and restored with the view hierarchy.
        EditText editName = new EditText(requireContext());
        editName.setId(R.id.edit_location_name);
        editName.setHint(R.string.location_name);
        content.addView(editName);
        // The name is read at click time, not when the button is built.
        addButton(content, R.string.add_location, view -> addLocation(editName.getText().toString()));
        listLocations = new LinearLayout(requireContext());
        listLocations.setOrientation(LinearLayout.VERTICAL);
        content.addView(listLocations);
        showLocations();
    }

    private void addLocation(String name) {
        // Only the first search hit is kept, so a name matching several places adds the first one.
        List<LocationModel> found = WeatherRequestManager.getInstance().searchLocations(requireContext(), name);
        List<String> keys = getSavedKeys();
        if (found.isEmpty()) {
            Toast.makeText(requireContext(), R.string.location_not_found, Toast.LENGTH_SHORT).show();
        } else if (!keys.contains(found.get(0).key)) {
            keys.add(found.get(0).key);
            saveKeys(keys);
        }
    }

    private void removeLocation(LocationModel location) {
        List<String> keys = getSavedKeys();
        // The index is remembered so the next location can take the removed one's place. From keys
        // a, b, c, removing b (index 1) leaves a, c, and min(1, 1) selects c. Removing c (index 2)
        // leaves a, b, and min(2, 1) selects b.
        int index = keys.indexOf(location.key);
        keys.remove(index);
        saveKeys(keys);
        // The view switches only when the removed location is the one shown and the current
        // location is not being followed. Passing null tells the listener no saved location is
        // left.
        if (!MainActivity.isCurrentLocation && location.key.equals(prefs.getString("cur_location_key", ""))) {
            listener.onLocationChanged(keys.isEmpty() ? null : findLocation(keys.get(Math.min(index, keys.size() - 1))));
        }
    }

    private void showLocations() {
        listLocations.removeAllViews();
        // This uses current_location_key from the last fix, not the shown location's
        // cur_location_key.
        LocationModel current = findLocation(prefs.getString("current_location_key", ""));
        // Before any fix, the row shows only the label, and refresh passes null as the pending
        // location.
        addButton(addRow(getString(R.string.current_location) + (current != null ? ": " + current.name : ""), null),
                R.string.refresh, view -> {
                    listener.onPendingLocationSet(current);
                    listener.onLocationRefreshed();
                });
        for (String key : getSavedKeys()) {
            LocationModel location = findLocation(key);
            // Keys the library no longer resolves are left out of the list but stay saved.
            if (location != null) {
                addButton(addRow(location.name, location), R.string.remove, view -> removeLocation(location));
            }
        }
    }

    /** A row whose name selects the location (null: the current one). */
    private LinearLayout addRow(String name, LocationModel location) {
        LinearLayout row = new LinearLayout(requireContext());
        TextView textName = new TextView(requireContext());
        textName.setText(name);
        textName.setOnClickListener(view -> listener.onLocationSelected(location));
        // Zero width with weight 1 lets the name fill whatever space the button leaves.
        row.addView(textName, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        listLocations.addView(row);
        return row;
    }

    private void addButton(LinearLayout parent, int label, View.OnClickListener onClick) {
        Button button = new Button(requireContext());
        button.setText(label);
        button.setOnClickListener(onClick);
        parent.addView(button);
    }

    private LocationModel findLocation(String key) {
        return WeatherRequestManager.getInstance().findLocation(requireContext(), key);
    }

    private List<String> getSavedKeys() {
        String saved = prefs.getString("saved_locations", "");
        // The result is copied into an ArrayList because Arrays.asList is fixed-size and callers
        // add and remove keys. An unset value gives an empty list.
        return new ArrayList<>(saved.isEmpty() ? new ArrayList<>() : Arrays.asList(saved.split("\n")));
    }

    private void saveKeys(List<String> keys) {
        // Every change is saved and then redrawn, so the list always reflects the stored keys.
        prefs.putString("saved_locations", TextUtils.join("\n", keys));
        showLocations();
    }
}
