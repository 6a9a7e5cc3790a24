/*
 * Base class for the screen tests. Before each test it writes the weather data and a coordinate
 * fix, and subclasses then store a started MainActivity in activity. Every view helper goes
 * through main(), so none of them works before a start.
 */
package com.tellevik.wheatherday.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meddevm.wheather.widgets.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tellevik.wheatherday.AppRunner.*;

/** Three locations, a fix near Oslo, and helpers to reach the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Null until a test assigns a started activity.
     */
    protected MainActivity activity;

    @Before
    public void setUp() throws Exception {
        writeWeather(OSLO, BERGEN, TROMSO);
        giveLocation(59.9, 10.7);
    }

    protected MainFragment main() {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("MainFragment");
    }

    protected View page(int position) {
        // Position 0 is Today, 1 is Hourly and 2 is Daily, as the tab titles show.
        return main().getPageFragment(position).getView();
    }

    protected ListView list(int position) {
        return page(position).findViewById(R.id.list_forecast);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected void startLoaded() throws Exception {
        activity = start();
        // Loading counts as finished once the Daily page exists and its list holds 5 rows, because
        // the weather arrives off the main thread.
        waitFor(() -> main().getPageFragment(2) != null && list(2).getCount() == 5);
    }

    /** Clicks a drawer entry and returns the screen's view. */
    protected View openDrawerEntry(int id) {
        click(main().getView().findViewById(id));
        // Runs the transaction that the click queued, so the new screen is already in
        // layout_content.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.findViewById(R.id.layout_content);
    }

    /** The view under root that shows the text. */
    protected static View withText(View root, String text) {
        // Matches by prefix, so "Sunrise" finds "Sunrise / Sunset ...". The search is depth-first
        // and returns the first match in child order.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
