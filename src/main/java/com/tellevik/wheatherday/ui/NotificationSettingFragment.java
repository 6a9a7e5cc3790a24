/*
 * Shows one switch stored under "enable_notification", off by default; each flip asks the hosting
 * MainActivity to update the notification, so the cast means this fragment only works inside a
 * MainActivity.
 */
package com.tellevik.wheatherday.ui;

import android.widget.LinearLayout;

import com.meddevm.wheather.widgets.R;

/** Switches the ongoing notification with the shown location's weather. */
public class NotificationSettingFragment extends DetailFragment {

    public static NotificationSettingFragment newInstance() {
        return new NotificationSettingFragment();
    }

    @Override
    protected int getTitle() {
        return R.string.notification;
    }

    @Override
    protected void addViews(LinearLayout content) {
        addSwitch(content, getString(R.string.enable_notification), "enable_notification", false,
                () -> ((MainActivity) requireActivity()).updateNotification());
    }
}
