/*
 * Hosts the main weather screen: a navigation drawer, a toolbar showing the location name, a
 * three-page pager (today, hourly, daily), a temperature-unit toggle, a wallpaper and, outside the
 * pro version, a banner ad. To fetch weather for a location, it registers itself with
 * WeatherRequestManager under the key "home" plus the location id, then starts WeatherService with
 * that location and the "action_weather_home" action. The three WeatherListener callbacks store
 * their data in fields and post a message to the handler, which pushes the data into whichever
 * pages the pager has created. Once all three loaded flags are set, the handler tells MainActivity
 * that the home weather is loaded. Location changes from the manager screen remove the old key
 * first, then request weather for the new location.
 */
package com.tellevik.wheatherday.ui;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bsoft.core.AppHelper;
import com.bsoft.core.BannerAdLoader;
import com.bstech.weatherlib.api.WeatherListener;
import com.bstech.weatherlib.api.WeatherRequestManager;
import com.bstech.weatherlib.models.CurrentWeather;
import com.bstech.weatherlib.models.DailyWeather;
import com.bstech.weatherlib.models.HourlyWeather;
import com.bstech.weatherlib.models.LocationModel;
import com.tellevik.wheatherday.MyApplication;
import com.tellevik.wheatherday.services.WeatherService;
import com.tellevik.wheatherday.ui.views.toggleswitch.BaseToggleSwitch;
import com.tellevik.wheatherday.ui.views.toggleswitch.ToggleSwitch;
import com.tellevik.wheatherday.utils.AppPreferences;
import com.tellevik.wheatherday.utils.AppUtils;
import com.tellevik.wheatherday.utils.DebugLog;
import com.tellevik.wheatherday.widget.WeatherWidget4x1;
import com.tellevik.wheatherday.widget.WeatherWidget4x2;
import com.tellevik.wheatherday.widget.WeatherWidget4x4;
import com.tellevik.wheatherday.widget.WeatherWidgetBg1;
import com.tellevik.wheatherday.widget.WeatherWidgetBg2;
import com.meddevm.wheather.widgets.R;

import java.util.ArrayList;
import java.util.List;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

/**
 * Serves as the listener for the location manager, unit settings, wallpaper picker and weather
 * requests, so those screens and the request manager call back into the methods below.
 */
public class MainFragment extends Fragment implements ManagerLocationFragment.LocationManagerListener, UnitSettingFragment.UnitSettingListener, WallpaperDialogFragment.WallpaperListener, WeatherListener {
    /**
     * Page positions; they are the adapter positions and also the numeric suffix of each page's
     * fragment tag read by getPageFragment.
     */
    private static final int TAB_TODAY = 0;
    private static final int TAB_HOURLY = 1;
    private static final int TAB_DAILY = 2;
    private static final int PAGE_COUNT = 3;
    /**
     * Message codes for the handler, one per weather callback; they only need to differ from each
     * other.
     */
    private static final int MSG_CURRENT_CONDITIONS = 11;
    private static final int MSG_HOURLY = 12;
    private static final int MSG_DAILY = 13;
    /**
     * Request code matched in onActivityResult when the user comes back from the Wi-Fi settings
     * screen.
     */
    private static final int REQUEST_WIFI_SETTINGS = 14;

    /**
     * ButterKnife fills these view fields in onCreateView, so they are null before that point.
     */
    @BindView(R.id.drawer_layout)
    DuoDrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.switch_temperature)
    ToggleSwitch switchTemperature;
    @BindView(R.id.iv_wallpaper)
    ImageView ivWallpaper;
    @BindView(R.id.iv_nav_wallpaper)
    ImageView ivNavWallpaper;
    @BindView(R.id.nav_pro_version)
    View proVersion;

    @BindView(R.id.text_new_widgets)
    View textNewWidgets;
    @BindView(R.id.text_new_prepare)
    View textNewWarning;

    @BindView(R.id.fl_ad_banner)
    FrameLayout flAdBanner;
    private AppPreferences prefs;

    private MainActivity activity;
    private List<DailyWeather> dailyForecasts = new ArrayList<>();
    private List<HourlyWeather> hourlyForecasts = new ArrayList<>();
    private CurrentWeather currentConditions;
    private LocationModel location;
    /**
     * Set by onPendingLocationSet and read only by onLocationRefreshed, which acts only if its key
     * matches the current location's key.
     */
    private LocationModel pendingLocation;
    private BannerAdLoader adBanner;
    /**
     * Reset to false for each new location request; only when all three are true again does the
     * handler notify the activity.
     */
    private boolean conditionsLoaded = false;
    private boolean dailyLoaded = false;
    private boolean hourlyLoaded = false;
    /**
     * Indexed by the stored wallpaper number, e.g. 3 selects wallpaper3; setWallpaper treats -1 as
     * a custom bitmap instead of an index.
     */
    private int[] wallpaperResIds = {
            R.drawable.wallpaper0,
            R.drawable.wallpaper1,
            R.drawable.wallpaper2,
            R.drawable.wallpaper3,
            R.drawable.wallpaper4,
            R.drawable.wallpaper5,
            R.drawable.wallpaper6,
            R.drawable.wallpaper7,
            R.drawable.wallpaper8,
            R.drawable.wallpaper9,
            R.drawable.wallpaper10,
            R.drawable.wallpaper11,
            R.drawable.wallpaper12,
            R.drawable.wallpaper13
    };

    // Delivers weather results to the pages on the main thread
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Each case first updates the page it belongs to, then the today page, and sets its flag
        // even when no page exists yet to receive the data.
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_CURRENT_CONDITIONS:
                    // Null while the pager has not yet created the page; the instanceof test then
                    // skips the push, and the data stays only in the field.
                    BaseFragment todayFragment = getPageFragment(TAB_TODAY);
                    if (todayFragment instanceof CurrentConditionFragment) {
                        ((CurrentConditionFragment) todayFragment).showWeather(currentConditions, 0);
                    }
                    conditionsLoaded = true;
                    break;
                case MSG_HOURLY:
                    BaseFragment hourlyFragment = getPageFragment(TAB_HOURLY);
                    if (hourlyFragment instanceof HourlyFragment) {
                        ((HourlyFragment) hourlyFragment).showHourlyWeather(hourlyForecasts);
                    }

                    todayFragment = getPageFragment(TAB_TODAY);
                    if (todayFragment instanceof CurrentConditionFragment) {
                        // The first hourly entry supplies the rain probability shown on the today
                        // page.
                        HourlyWeather hourlyWeather = hourlyForecasts.get(0);
                        ((CurrentConditionFragment) todayFragment).setRainProbability(hourlyWeather.rainProbability);
                    }
                    hourlyLoaded = true;
                    break;
                case MSG_DAILY:
                    BaseFragment dailyFragment = getPageFragment(TAB_DAILY);
                    if (dailyFragment instanceof DailyFragment) {
                        ((DailyFragment) dailyFragment).showDailyWeather(dailyForecasts);
                    }

                    todayFragment = getPageFragment(TAB_TODAY);
                    if (todayFragment instanceof CurrentConditionFragment) {
                        // The first daily entry is treated as today; its sunrise and sunset are
                        // shown in the location's own time zone.
                        DailyWeather dailyWeather = dailyForecasts.get(0);
                        ((CurrentConditionFragment) todayFragment).showSunTimes(dailyWeather.sunriseTime, dailyWeather.sunsetTime, location.getTimeZone());
                    }
                    dailyLoaded = true;
                    break;
            }
            // getActivity() is null once the fragment is detached, so a late message cannot reach
            // the activity.
            if (conditionsLoaded && dailyLoaded && hourlyLoaded && getActivity() != null) {
                ((MainActivity) getActivity()).onHomeWeatherLoaded();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate and bind before initViews, because initViews uses the bound views.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);

        // Both are cached here for the click handlers and callbacks that run later.
        activity = (MainActivity) getActivity();
        prefs = AppPreferences.getInstance();
        initViews();

        // With no saved choice the default 0 selects the first built-in wallpaper.
        int wallpaperNumber = prefs.getInt("wallpaper_number", 0);
        setWallpaper(wallpaperNumber);


        return view;
    }

    private void initViews() {
        // In the pro version no banner loader is ever created, which is why loadAd checks the same
        // flag before using it.
        if (MyApplication.isProVersion) {
            applyProVersion();
        } else {
            adBanner = new BannerAdLoader(getContext(), flAdBanner).withAdSize(com.google.android.gms.ads.AdSize.BANNER).withAdUnitId(getString(R.string.admob_banner_id));
            adBanner.loadAd();
        }
        initToolbar();
        /*
                Nav Drawer
                 */
        DuoDrawerToggle drawerToggle = new DuoDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            // Swaps the toolbar's navigation icon between a menu icon (closed) and a back icon
            // (open) to match the drawer state.
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                MainFragment.this.toolbar.setNavigationIcon(R.drawable.ic_nav);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                MainFragment.this.toolbar.setNavigationIcon(R.drawable.ic_back);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        // showLocationName falls back to the app name only for null, so this stored default is
        // shown exactly as read.
        String locationName = prefs.getString("cur_location_name", "");
        DebugLog.debug("xxxxxxxxxx 1111", locationName);
        showLocationName(locationName);

        // Uses the child fragment manager, which is also the manager getPageFragment searches for
        // the page tags.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With three pages and a limit of 2, every page stays within reach of any other, so all
        // three stay alive and getPageFragment can find each one.
        viewPager.setOffscreenPageLimit(2);

        switchTemperature.setTogglePadding(16, 6, 16, 6);
        // Toggle position 0 means Celsius and 1 the other unit; with no stored value the default
        // false selects position 1.
        switchTemperature.setCheckedTogglePosition(prefs.getBoolean("is_celsius_unit", false) ? 0 : 1);
        switchTemperature.setOnToggleSwitchChangeListener(new BaseToggleSwitch.ToggleChangeListener() {
            @Override
            public void onToggleSwitchChanged(int position, boolean isChecked) {
                // The preference is written before refreshPages so the pages redraw with the new
                // unit.
                prefs.putBoolean("is_celsius_unit", position == 0);
                refreshPages();
            }
        });

        // The "new" badges default to visible and are hidden for good once the matching drawer
        // entry is opened.
        if (prefs.getBoolean("new_warning_feature", true)) {
            textNewWarning.setVisibility(View.VISIBLE);
        }
        if (prefs.getBoolean("new_widgets_feature", true)) {
            textNewWidgets.setVisibility(View.VISIBLE);
        }
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_nav);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        toolbar.inflateMenu(R.menu.menu_home);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // The toolbar's location action opens the same screen as the drawer entry; any
                // other item is left unhandled by returning false.
                if (id == R.id.action_location) {
                    onNavManagerLocation();
                    return true;
                }
                return false;
            }
        });

        // A TextView has to be selected for a marquee ellipsize to scroll, if the layout sets one.
        textLocation.setSelected(true);
    }


    /**
     * A null argument keeps the current location, so a repeat call reloads it; if there is still
     * no location, it returns without sending any request.
     */
    public void loadLocation(LocationModel locationModel) {
        if (locationModel != null) {
            location = locationModel;
        }
        if (location == null) {
            return;
        }

        // Cleared before the request so the activity is told only after all three parts for this
        // location have arrived.
        conditionsLoaded = false;
        dailyLoaded = false;
        hourlyLoaded = false;

        DebugLog.debug("xxxxxxxxx 2222", location.name);
        showLocationName(location.name);

        // The key must match the one later passed to removeListener on a location change or in
        // onDestroy; the listener is added before the service is started.
        WeatherRequestManager.getInstance().addListener(this, "home" + location.getId());
        Intent intent = new Intent(getContext(), WeatherService.class);
        // The whole LocationModel travels as an intent extra, so it has to be a type an Intent can
        // carry.
        intent.putExtra("LocationModel", location);
        intent.setAction("action_weather_home");
        requireActivity().startService(intent);

    }

    /**
     * Does the same as loadLocation but requires a location, then checks connectivity afterwards;
     * the service is started even when offline, and the dialog only informs the user.
     */
    public void switchLocation(@NonNull LocationModel locationModel) {
        this.location = locationModel;

        conditionsLoaded = false;
        dailyLoaded = false;
        hourlyLoaded = false;

        DebugLog.debug("xxxxxxxxx 2222", location.name);
        showLocationName(location.name);

        WeatherRequestManager.getInstance().addListener(this, "home" + location.getId());
        Intent intent = new Intent(getContext(), WeatherService.class);
        intent.putExtra("LocationModel", location);
        intent.setAction("action_weather_home");
        requireActivity().startService(intent);

        if (!AppUtils.isNetworkAvailable(requireContext())) {
            showNetworkError();
        }


    }

    /**
     * Repeats the request for the current location without resetting the loaded flags; it needs
     * location to be non-null.
     */
    public void reloadWeather() {
        WeatherRequestManager.getInstance().addListener(this, "home" + location.getId());
        Intent intent = new Intent(getContext(), WeatherService.class);
        intent.putExtra("LocationModel", location);
        intent.setAction("action_weather_home");
        requireActivity().startService(intent);
    }

    /**
     * The dialog cannot be dismissed without a choice: OK opens Wi-Fi settings, and the result is
     * handled in onActivityResult; Cancel stops the refresh spinners.
     */
    public void showNetworkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppCompatAlertDialog);
        builder.setTitle(R.string.network_not_found);
        builder.setMessage(R.string.msg_network_not_found).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(
                                new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS),
                                REQUEST_WIFI_SETTINGS);
                    }
                }).setNegativeButton(
                android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setAllRefreshing(false);
                    }
                });
        builder.create().show();
    }

    /**
     * Pages the pager has not yet created are skipped, because setPageRefreshing gets null for
     * them.
     */
    public void setAllRefreshing(boolean refreshing) {
        setPageRefreshing(TAB_TODAY, refreshing);
        setPageRefreshing(TAB_DAILY, refreshing);
        setPageRefreshing(TAB_HOURLY, refreshing);
    }

    private void setPageRefreshing(int position, boolean refreshing) {
        BaseFragment fragment = getPageFragment(position);
        if (fragment != null && fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Redraws each existing page from the data it already holds, for example after the unit toggle
     * changes; the notification is refreshed only if the user enabled it.
     */
    public void refreshPages() {
        refreshPage(TAB_TODAY);
        refreshPage(TAB_DAILY);
        refreshPage(TAB_HOURLY);

        if (prefs.getBoolean("enable_notification", false)) {
            activity.updateNotification();
        }
    }

    private void refreshPage(int page) {
        BaseFragment fragment = getPageFragment(page);
        if (fragment != null) {
            fragment.reloadViews();
        }
    }

    /**
     * Calls updateWidget once for each of the five widget providers, each with its own layout.
     */
    private void updateWidgets() {
        updateWidget(WeatherWidget4x1.class, R.layout.weather_widget4x1);
        updateWidget(WeatherWidget4x2.class, R.layout.weather_widget4x2);
        updateWidget(WeatherWidget4x4.class, R.layout.weather_widget4x4);
        updateWidget(WeatherWidgetBg1.class, R.layout.weather_widget_bg_1);
        updateWidget(WeatherWidgetBg2.class, R.layout.weather_widget_bg_2);
    }

    private void updateWidget(Class<?> widgetClass, int layoutId) {
        Context context = requireContext();
        ComponentName thisWidget = new ComponentName(context, widgetClass);
        // If no instance of this widget is placed, nothing is pushed or broadcast.
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);
        if (appWidgetIds.length > 0) {
            // A fresh RemoteViews of the layout is pushed first, then an update broadcast with all
            // placed ids asks the provider to fill them in again.
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), layoutId);
            AppWidgetManager.getInstance(context).updateAppWidget(thisWidget, widgetView);
            Intent intent = new Intent(context, widgetClass);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            context.sendBroadcast(intent);
        }
    }


    /**
     * Called at startup and by the wallpaper dialog: 0 or more indexes wallpaperResIds, -1 loads
     * the custom image, and any other negative value leaves the images unchanged.
     */
    @Override
    public void setWallpaper(int number) {
        if (number < 0) {
            if (number == -1) {
                Bitmap bitmap = AppUtils.loadCustomWallpaper(requireContext());
                // If the custom image cannot be loaded, the previous wallpaper stays on screen.
                if (bitmap != null) {
                    ivWallpaper.setImageBitmap(bitmap);
                    ivNavWallpaper.setImageBitmap(bitmap);
                }
            }
        } else {
            ivWallpaper.setImageResource(wallpaperResIds[number]);
            ivNavWallpaper.setImageResource(wallpaperResIds[number]);
        }
    }

    /**
     * The unit is changed on the settings screen, so the toolbar toggle is synced to the stored
     * preference before the pages and home-screen widgets are updated.
     */
    @Override
    public void onUnitChanged() {
        switchTemperature.setCheckedTogglePosition(prefs.getBoolean("is_celsius_unit", false) ? 0 : 1);
        updatePage(TAB_TODAY);
        updatePage(TAB_HOURLY);
        updatePage(TAB_DAILY);

        updateWidgets();
    }

    private void updatePage(int page) {
        BaseFragment fragment = getPageFragment(page);
        if (fragment != null) {
            fragment.onUnitSettingChanged();
        }
    }

    /**
     * Only null falls back to the app name; any other string, including an empty one, is shown as
     * given.
     */
    public void showLocationName(String locationName) {
        if (locationName == null) {
            textLocation.setText(R.string.app_name);
        } else {
            textLocation.setText(locationName);
        }
    }

    /**
     * The detail screen is added on top of the activity's layout_main and put on the back stack,
     * so Back removes it. Because it commits allowing state loss, the transaction can run after
     * the state is saved but may be lost on restore.
     */
    public void showDetailFragment(DetailFragment fragment) {
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_right_enter, R.anim.slide_right_exit);

        ft.add(R.id.layout_main, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /*
    Drawer Click
     */
    @OnClick(R.id.nav_manager_location)
    public void onNavManagerLocation() {
        // The activity is told before the manager screen opens, as it is for the warning, unit and
        // wallpaper entries.
        activity.onOpenDetailScreen();

        ManagerLocationFragment fragment = ManagerLocationFragment.newInstance(this);
        showDetailFragment(fragment);
        drawerLayout.closeDrawer(GravityCompat.START);

    }

    @OnClick(R.id.nav_notification)
    public void onNavNotificationClick() {
        NotificationSettingFragment fragment = NotificationSettingFragment.newInstance();
        showDetailFragment(fragment);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @OnClick(R.id.nav_prepare)
    public void onNavPrepareClick() {
        // Clearing the badge is stored in preferences, so it stays hidden on later launches.
        if (prefs.getBoolean("new_warning_feature", true)) {
            prefs.putBoolean("new_warning_feature", false);
            textNewWarning.setVisibility(View.GONE);
        }

        activity.onOpenDetailScreen();

        // When the warning settings change, only the today page is refreshed, and only if it
        // exists.
        FeatureSettingFragment fragment = FeatureSettingFragment.newInstance(new FeatureSettingFragment.FeatureSettingListener() {
            @Override
            public void onFeatureSettingsChanged() {
                BaseFragment todayFragment = getPageFragment(TAB_TODAY);
                if (todayFragment instanceof CurrentConditionFragment) {
                    ((CurrentConditionFragment) todayFragment).updateWarnings();
                }
            }
        });
        showDetailFragment(fragment);
        drawerLayout.closeDrawer(GravityCompat.START);

    }

    @OnClick(R.id.nav_unit_setting)
    public void onNavUnitSettingClick() {
        activity.onOpenDetailScreen();

        UnitSettingFragment fragment = UnitSettingFragment.newInstance(this);
        showDetailFragment(fragment);
        drawerLayout.closeDrawer(GravityCompat.START);

    }

    @OnClick(R.id.nav_widgets)
    public void onNavWidgetsClick() {
        if (prefs.getBoolean("new_widgets_feature", true)) {
            prefs.putBoolean("new_widgets_feature", false);
            textNewWidgets.setVisibility(View.GONE);
        }

        showDetailFragment(new WidgetsFragment());
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @OnClick(R.id.nav_rate)
    public void onNavRateClick() {
        AppHelper.openStorePage(activity, activity.getPackageName());
    }

    @OnClick(R.id.nav_more_app)
    public void onNavMoreAppClick() {
        // If this app is installed, the more-apps dialog is shown; if not, its store page is
        // opened.
        String packageName = "tellevik.musique.studioeditor";

        if (AppHelper.isAppInstalled(packageName, requireContext())) {
            AppHelper.showMoreAppsDialog(requireActivity().getSupportFragmentManager());
        } else {
            AppHelper.openStorePage(requireContext(), packageName);
        }

    }

    @OnClick(R.id.nav_share)
    public void onNavShareAppClick() {
        AppHelper.shareApp(activity, activity.getPackageName());
    }

    @OnClick(R.id.nav_feedback)
    public void onNavFeedback() {
        AppHelper.sendFeedback(activity, getString(R.string.app_name), "contact@mail.example");
    }

    @OnClick(R.id.nav_change_wallpaper)
    public void onNavChangeWallpaper() {
        activity.onOpenDetailScreen();

        // Shown with this fragment as its WallpaperListener, so the choice comes back through
        // setWallpaper.
        WallpaperDialogFragment dialog = WallpaperDialogFragment.newInstance(this);
        dialog.show(getChildFragmentManager(), "DialogChangeWallpaper");
    }

    /*
    Click to unlock pro version
     */

    @OnClick(R.id.nav_pro_version)
    public void onNavProVersion() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).purchaseProVersion();
        }

    }

    /**
     * adBanner is created in initViews only when the app is not pro; the same flag check here
     * keeps it from being used when it was never built.
     */
    public void loadAd() {
        if (!MyApplication.isProVersion) {
            adBanner.loadAd();
        }
    }

    public LocationModel getLocation() {
        return location;
    }

    public CurrentWeather getCurrentConditions() {
        return currentConditions;
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Hides the banner, the pro drawer entry and the today page's native ad, then reloads the
     * weather. When called from initViews, the pager and location are not set up yet, so the page
     * lookup returns null and loadLocation returns early.
     */
    public void applyProVersion() {
        flAdBanner.setVisibility(View.GONE);
        proVersion.setVisibility(View.GONE);
        BaseFragment todayFragment = getPageFragment(TAB_TODAY);
        if (todayFragment instanceof CurrentConditionFragment) {
            ((CurrentConditionFragment) todayFragment).hideNativeAd();
        }
        loadLocation(location);
    }

    // FragmentPagerAdapter tags its pages as "android:switcher:<pagerId>:<position>"
    public BaseFragment getPageFragment(int page) {
        // Returns null when the page has not been created yet or is not a BaseFragment, so every
        // caller checks the result.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        } else {
            return null;
        }
    }


    /**
     * FragmentPagerAdapter keeps created pages in the child manager and calls getItem only for a
     * position whose tagged fragment does not exist yet.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 to 2 occur, because getCount returns PAGE_COUNT.
            switch (position) {
                case TAB_TODAY:
                    return CurrentConditionFragment.newInstance();
                case TAB_HOURLY:
                    return HourlyFragment.newInstance();
                case TAB_DAILY:
                    return DailyFragment.newInstance();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_TODAY:
                    return getString(R.string.today);
                case TAB_HOURLY:
                    return getString(R.string.hourly);
                case TAB_DAILY:
                    return getString(R.string.daily);
                default:
                    return super.getPageTitle(position);
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of cases in getItem and getPageTitle.
            return PAGE_COUNT;
        }
    }


    /**
     * The bound image views still hold their bitmaps after the view is destroyed, so they are
     * cleared here to release them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ivNavWallpaper.setImageBitmap(null);
        ivWallpaper.setImageBitmap(null);
    }

    @Override
    public void onDestroy() {
        // The handler is nulled first, so the weather callbacks' null checks drop any results that
        // arrive after destruction; the listener is then removed under the current location's key.
        handler = null;
        if (location != null) {
            WeatherRequestManager.getInstance().removeListener("home" + location.getId());
        }
        super.onDestroy();
    }

    /**
     * The data is only stored and a message posted, so the pages are touched only from
     * handleMessage.
     */
    @Override
    public void onCurrentConditionsLoaded(CurrentWeather currentConditions, LocationModel locationModel) {
        if (handler != null) {
            this.currentConditions = currentConditions;
            handler.sendEmptyMessage(MSG_CURRENT_CONDITIONS);
        }
    }

    @Override
    public void onDailyLoaded(List<DailyWeather> dailyForecasts, LocationModel locationModel) {
        if (handler != null) {
            // Copied into this fragment's own list, cleared first so entries from an earlier
            // location do not mix with the new ones.
            this.dailyForecasts.clear();
            this.dailyForecasts.addAll(dailyForecasts);
            handler.sendEmptyMessage(MSG_DAILY);
        }
    }

    @Override
    public void onHourlyLoaded(List<HourlyWeather> hourlyForecasts, LocationModel locationModel) {
        if (handler != null) {
            this.hourlyForecasts.clear();
            this.hourlyForecasts.addAll(hourlyForecasts);

            handler.sendEmptyMessage(MSG_HOURLY);
        }
    }


    @Override
    public void onLocationChanged(LocationModel newLocation) {
        // Does nothing until a location has been loaded.
        if (location == null) {
            return;
        }
        // A null newLocation means switch to the device's current location; otherwise the switch
        // happens only when the keys differ or the current location has no key, so choosing the
        // same location again does nothing.
        if (newLocation != null) {
            MainActivity.isCurrentLocation = false;
            if (location.getLocationKey() == null || !newLocation.getLocationKey().equals(location.getLocationKey())) {
                WeatherRequestManager.getInstance().removeListener("home" + location.getId());
                setAllRefreshing(true);
                switchLocation(newLocation);
            }

        } else {
            setAllRefreshing(true);
            WeatherRequestManager.getInstance().removeListener("home" + location.getId());
            // Whether to request permission or start updates directly depends on
            // AppUtils.needsRuntimePermission.
            if (AppUtils.needsRuntimePermission()) {
                activity.requestLocationPermission(true);
            } else {
                activity.startLocationUpdates();
            }
            MainActivity.isCurrentLocation = true;
        }

    }


    @Override
    public void onPendingLocationSet(LocationModel locationModel) {
        // Stored only; onLocationRefreshed reads it later.
        pendingLocation = locationModel;
    }

    @Override
    public void onLocationSelected(LocationModel selectedLocation) {
        // The old key is removed before either branch requests new data, so results for the
        // previous location are no longer delivered here.
        MainActivity.isLocationSwitched = true;
        setAllRefreshing(true);
        WeatherRequestManager.getInstance().removeListener("home" + location.getId());

        // A null selection stands for the device's current location, which the activity loads; a
        // non-null one is loaded directly.
        if (selectedLocation == null) {
            //Click to current location

            activity.loadCurrentLocation();
            MainActivity.isCurrentLocation = true;
        } else {
            //Click to selected location
            MainActivity.isCurrentLocation = false;
            loadLocation(selectedLocation);
        }
    }

    @Override
    public void onLocationRefreshed() {
        // Acts only when the pending location is the one now shown, e.g. a pending key equal to
        // the current key; then the device location is reloaded, just as when "current location"
        // is chosen.
        if (pendingLocation == null || !pendingLocation.getLocationKey().equals(location.getLocationKey())) {
            return;
        }

        MainActivity.isLocationSwitched = true;
        setAllRefreshing(true);
        WeatherRequestManager.getInstance().removeListener("home" + location.getId());

        activity.loadCurrentLocation();
        MainActivity.isCurrentLocation = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.debug("xxxxxxx", "network connecting");
        // Only the Wi-Fi settings result is handled: with a network, the ad and weather are
        // reloaded; without one, the spinners stop and a short toast is shown.
        if (requestCode == REQUEST_WIFI_SETTINGS) {
            // Check if we have network
            if (AppUtils.isNetworkAvailable(requireContext())) {
                loadAd();
                reloadWeather();
            } else {
                setAllRefreshing(false);
                Toast.makeText(requireContext(), R.string.network_not_found, Toast.LENGTH_SHORT).show();
            }

        }
    }
}
