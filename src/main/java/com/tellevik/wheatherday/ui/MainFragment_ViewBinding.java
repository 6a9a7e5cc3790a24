/*
 * ButterKnife-style binding for MainFragment. The constructor assigns the fragment's view fields
 * from the layout and gives every drawer entry in CLICK_IDS one shared click listener, which
 * dispatches on the view id to the matching target method. unbind clears the fields and detaches
 * those listeners. CLICK_IDS, the dispatch chain and the field list must all agree with the layout
 * and with MainFragment.
 */
package com.tellevik.wheatherday.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevik.wheatherday.ui.views.toggleswitch.ToggleSwitch;
import com.meddevm.wheather.widgets.R;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Both the constructor and unbind use this list, so an id added here has its listener set and
     * cleared; it still needs its own branch in doClick.
     */
    private static final int[] CLICK_IDS = {
            R.id.nav_manager_location,
            R.id.nav_notification,
            R.id.nav_prepare,
            R.id.nav_unit_setting,
            R.id.nav_widgets,
            R.id.nav_rate,
            R.id.nav_more_app,
            R.id.nav_share,
            R.id.nav_feedback,
            R.id.nav_change_wallpaper,
            R.id.nav_pro_version};

    private MainFragment target;
    /**
     * Kept only so unbind can reach the drawer entries again; cleared at the end of unbind.
     */
    private View source;

    /** Each drawer entry calls its @OnClick method. */
    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;
        this.source = source;

        // Each lookup throws an IllegalStateException naming the field if the id is absent or the
        // view's type differs.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DuoDrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
        target.switchTemperature = Utils.findRequiredViewAsType(source, R.id.switch_temperature, "field 'switchTemperature'", ToggleSwitch.class);
        target.ivWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", ImageView.class);
        target.ivNavWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_nav_wallpaper, "field 'ivNavWallpaper'", ImageView.class);
        target.flAdBanner = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'flAdBanner'", FrameLayout.class);
        // These three are bound as plain View, with no type check.
        target.textNewWidgets = Utils.findRequiredView(source, R.id.text_new_widgets, "field 'textNewWidgets'");
        target.textNewWarning = Utils.findRequiredView(source, R.id.text_new_prepare, "field 'textNewWarning'");
        // proVersion is the nav_pro_version entry itself, so it is both a field and one of the
        // click targets.
        target.proVersion = Utils.findRequiredView(source, R.id.nav_pro_version, "field 'proVersion' and method 'onNavProVersion'");

        // DebouncingOnClickListener lets only the first of several clicks in quick succession
        // through, so a double tap does not run an entry twice.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // One listener serves every entry, so the view id picks the method. An id listed
                // in CLICK_IDS without a branch here does nothing.
                int id = view.getId();
                if (id == R.id.nav_manager_location) {
                    target.onNavManagerLocation();
                } else if (id == R.id.nav_notification) {
                    target.onNavNotificationClick();
                } else if (id == R.id.nav_prepare) {
                    target.onNavPrepareClick();
                } else if (id == R.id.nav_unit_setting) {
                    target.onNavUnitSettingClick();
                } else if (id == R.id.nav_widgets) {
                    target.onNavWidgetsClick();
                } else if (id == R.id.nav_rate) {
                    target.onNavRateClick();
                } else if (id == R.id.nav_more_app) {
                    target.onNavMoreAppClick();
                } else if (id == R.id.nav_share) {
                    target.onNavShareAppClick();
                } else if (id == R.id.nav_feedback) {
                    target.onNavFeedback();
                } else if (id == R.id.nav_change_wallpaper) {
                    target.onNavChangeWallpaper();
                } else if (id == R.id.nav_pro_version) {
                    target.onNavProVersion();
                }
            }
        };
        for (int id : CLICK_IDS) {
            // Throws if a drawer entry is missing from the layout, naming the @OnClick method in
            // the message.
            Utils.findRequiredView(source, id, "an @OnClick method").setOnClickListener(onClick);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared first; a repeated unbind then throws.
        MainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.drawerLayout = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.textLocation = null;
        target.switchTemperature = null;
        target.ivWallpaper = null;
        target.ivNavWallpaper = null;
        target.proVersion = null;
        target.textNewWidgets = null;
        target.textNewWarning = null;
        target.flAdBanner = null;

        for (int id : CLICK_IDS) {
            // Listeners are removed before source is dropped, because source is the only way back
            // to these views. A listener left attached would keep target reachable.
            source.findViewById(id).setOnClickListener(null);
        }
        source = null;
    }
}
