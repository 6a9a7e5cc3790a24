package com.bstech.weatherlib.api;

import android.content.Context;
import android.util.Log;

import com.bstech.weatherlib.models.CurrentWeather;
import com.bstech.weatherlib.models.DailyWeather;
import com.bstech.weatherlib.models.HourlyWeather;
import com.bstech.weatherlib.models.LocationModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the weather library's request manager (not served). Its data, in place of the
 * weather server, is weather.json in the app's files folder (README). No file or no such location
 * gives no result.
 */
public class WeatherRequestManager {
    private static final String TAG = "WeatherRequestManager";
    private static final WeatherRequestManager INSTANCE = new WeatherRequestManager();

    private final Map<String, WeatherListener> listeners = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static WeatherRequestManager getInstance() {
        return INSTANCE;
    }

    public void addListener(WeatherListener listener, String key) {
        listeners.put(key, listener);
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    /** Loads the location's weather off the main thread for the listener registered under key. */
    public void requestWeather(Context context, LocationModel location, String key) {
        File file = dataFile(context);
        executor.execute(() -> {
            try {
                JSONArray array = readArray(file);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    WeatherListener listener = listeners.get(key);
                    if (json.getString("key").equals(location.key) && listener != null) {
                        listener.onCurrentConditionsLoaded(read(json.getJSONObject("current"), CurrentWeather.class), location);
                        listener.onHourlyLoaded(readList(json.getJSONArray("hourly"), HourlyWeather.class), location);
                        listener.onDailyLoaded(readList(json.getJSONArray("daily"), DailyWeather.class), location);
                    }
                }
            } catch (JSONException e) {
                Log.w(TAG, "weather.json: " + e.getMessage());
            }
        });
    }

    /** The locations whose name contains the given text, ignoring case. */
    public List<LocationModel> searchLocations(Context context, String name) {
        List<LocationModel> found = new ArrayList<>();
        String text = name.trim().toLowerCase(Locale.ROOT);
        for (LocationModel location : readLocations(context)) {
            if (!text.isEmpty() && location.name.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(location);
            }
        }
        return found;
    }

    public LocationModel findLocation(Context context, String key) {
        for (LocationModel location : readLocations(context)) {
            if (location.key.equals(key)) {
                return location;
            }
        }
        return null;
    }

    /** The location closest to the coordinate, or null when there are none. */
    public LocationModel findNearestLocation(Context context, double latitude, double longitude) {
        LocationModel nearest = null;
        double best = Double.MAX_VALUE;
        for (LocationModel location : readLocations(context)) {
            double dLat = Math.toRadians(location.latitude - latitude);
            double dLon = Math.toRadians(location.longitude - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < best) {
                best = distance;
                nearest = location;
            }
        }
        return nearest;
    }

    private static File dataFile(Context context) {
        return new File(context.getFilesDir(), "weather.json");
    }

    private static JSONArray readArray(File file) throws JSONException {
        try (Scanner scanner = new Scanner(file, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next()).getJSONArray("locations");
        } catch (FileNotFoundException e) {
            return new JSONArray();
        }
    }

    private static List<LocationModel> readLocations(Context context) {
        try {
            return readList(readArray(dataFile(context)), LocationModel.class);
        } catch (JSONException e) {
            Log.w(TAG, "weather.json: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    private static <T> List<T> readList(JSONArray array, Class<T> type) throws JSONException {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(read(array.getJSONObject(i), type));
        }
        return list;
    }

    /** Fills each public field of a new model from the JSON value of the same name. */
    private static <T> T read(JSONObject json, Class<T> type) throws JSONException {
        try {
            T model = type.newInstance();
            for (Field field : type.getFields()) {
                if (json.has(field.getName())) {
                    field.set(model, json.get(field.getName()));
                }
            }
            return model;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new JSONException(e.toString());
        }
    }
}
