/*
 * Checks which warning cards the Today page shows for a given temperature, rain probability and
 * enable_warning preference. It also checks how ValueFormatter converts metric values once each
 * unit preference is switched on. The cards are compared together as one 0/1 string, so a single
 * assertion covers the whole set.
 */
package com.tellevik.wheatherday.ui;

import android.view.View;

import com.bstech.weatherlib.models.CurrentWeather;
import com.meddevm.wheather.widgets.R;
import com.tellevik.wheatherday.utils.AppPreferences;

import org.junit.Test;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.tellevik.wheatherday.utils.ValueFormatter.*;
import static org.junit.Assert.assertEquals;

public class RulesTest extends ScreenTest {

    /**
     * Adds one character per id, in order: 1 for VISIBLE, 0 for GONE or INVISIBLE, so "01000"
     * means only the second card shows.
     */
    private String shown(View today, int... ids) {
        StringBuilder cards = new StringBuilder();
        for (int id : ids) {
            cards.append(today.findViewById(id).getVisibility() == VISIBLE ? "1" : "0");
        }
        return cards.toString();
    }

    @Test
    public void warningCardsFollowTheirThresholds() throws Exception {
        startLoaded();
        CurrentConditionFragment today = (CurrentConditionFragment) main().getPageFragment(0);
        int[] cards = {R.id.need_umbrella, R.id.need_coat, R.id.low_temp_warning, R.id.high_temp_warning, R.id.native_ad_holder};
        assertEquals("00001", shown(today.getView(), cards));
        CurrentWeather weather = new CurrentWeather();
        // 16.9 degrees shows the coat card alone.
        weather.temperature = 16.9;
        today.showWeather(weather, 0);
        assertEquals("01000", shown(today.getView(), cards));
        weather.temperature = -0.9;
        today.showWeather(weather, 0);
        // Rain probability 50 at -0.9 degrees adds the umbrella and low-temperature cards to the
        // coat card.
        today.setRainProbability(50);
        assertEquals("11100", shown(today.getView(), cards));
        // At 35 degrees the coat card goes and the high-temperature card comes, while the umbrella
        // card stays from the earlier rain probability.
        weather.temperature = 35;
        today.showWeather(weather, 0);
        assertEquals("10010", shown(today.getView(), cards));
        // With 3 as the second argument, every warning card and ll_warning are hidden and the ad
        // holder shows again.
        today.showWeather(weather, 3);
        assertEquals("00001", shown(today.getView(), cards));
        assertEquals(GONE, today.getView().findViewById(R.id.ll_warning).getVisibility());
        AppPreferences.getInstance().putBoolean("enable_warning", false);
        today.showWeather(weather, 0);
        today.setRainProbability(50);
        assertEquals("00001", shown(today.getView(), cards));
    }

    @Test
    public void valueFormatterConvertsToTheChosenUnits() {
        // With the default units, 20 °C gives 68 and -20 gives -4, while 1013.25 hPa rounds to
        // 1013 and 2.54 mm to 2.5.
        assertEquals("68 -4 10 km/h 16.1 km 1013 hPa 2.5 mm", formatTemperature(20) + " " + formatTemperature(-20) + " "
                + formatWindSpeed(10) + " " + formatVisibility(16.1) + " " + formatPressure(1013.25) + " " + formatPrecipitation(2.54));
        AppPreferences prefs = AppPreferences.getInstance();
        for (String key : new String[]{KEY_CELSIUS, KEY_WIND_MPH, KEY_VISIBILITY_MILES, KEY_PRESSURE_INHG, KEY_PRECIPITATION_INCHES}) {
            prefs.putBoolean(key, true);
        }
        // In the chosen units, 10 km/h is about 6.2 mph, 16.1 km is 10.0 mi, 1013.25 hPa is 29.92
        // inHg and 2.54 mm is 0.10 in.
        assertEquals("20\u00B0C 6 mph 10.0 mi 29.92 inHg 0.10 in", formatTemperatureWithUnit(20) + " " + formatWindSpeed(10) + " "
                + formatVisibility(16.1) + " " + formatPressure(1013.25) + " " + formatPrecipitation(2.54));
    }
}
