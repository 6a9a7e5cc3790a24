/*
 * Adds the °C and °F toggles in the constructor and leaves neither checked until the caller sets a
 * position.
 */
package com.tellevik.wheatherday.ui.views.toggleswitch;

import android.content.Context;
import android.util.AttributeSet;

/** The temperature unit switch: position 0 is °C, position 1 is °F. */
public class ToggleSwitch extends BaseToggleSwitch {
    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        addToggle("\u00B0C");
        addToggle("\u00B0F");
    }
}
