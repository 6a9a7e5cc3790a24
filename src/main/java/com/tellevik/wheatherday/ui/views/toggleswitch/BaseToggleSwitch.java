/*
 * Lays out text toggles in a horizontal row and colours the checked one white on the fixed colour
 * and the others the reverse. checkedPosition is the only state: taps and setCheckedTogglePosition
 * both repaint every child from it, and only taps notify the listener.
 */
package com.tellevik.wheatherday.ui.views.toggleswitch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of toggles, one checked; a tap on another checks it and tells the listener. */
public class BaseToggleSwitch extends LinearLayout {
    private static final int CHECKED_COLOR = 0xFF1565C0;

    public interface ToggleChangeListener {
        void onToggleSwitchChanged(int position, boolean isChecked);
    }

    /**
     * -1 means none is checked; a position outside the children has the same effect.
     */
    private int checkedPosition = -1;
    private ToggleChangeListener listener;

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    protected void addToggle(String label) {
        TextView toggle = new TextView(getContext());
        toggle.setText(label);
        toggle.setGravity(Gravity.CENTER);
        toggle.setOnClickListener(view -> {
            // Read at tap time rather than captured, so it stays correct if children are added or
            // moved later.
            int position = indexOfChild(view);
            // A tap on the toggle that is already checked does nothing, so the listener only ever
            // receives true.
            if (position != checkedPosition) {
                setCheckedTogglePosition(position);
                if (listener != null) {
                    listener.onToggleSwitchChanged(position, true);
                }
            }
        });
        addView(toggle);
        // Repaints all children, so the new toggle gets the unchecked colours, or the checked ones
        // if its position was set before it was added.
        setCheckedTogglePosition(checkedPosition);
    }

    public void setTogglePadding(int left, int top, int right, int bottom) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels, e.g. 8 dp at density 2 gives 16 px; only toggles that exist now
        // are padded, so call it after adding them.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPadding((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
        }
    }

    /** Checks the toggle without telling the listener. */
    public void setCheckedTogglePosition(int position) {
        checkedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            boolean checked = i == position;
            ((TextView) getChildAt(i)).setTextColor(checked ? Color.WHITE : CHECKED_COLOR);
            getChildAt(i).setBackgroundColor(checked ? CHECKED_COLOR : Color.WHITE);
        }
    }

    public void setOnToggleSwitchChangeListener(ToggleChangeListener listener) {
        this.listener = listener;
    }
}
