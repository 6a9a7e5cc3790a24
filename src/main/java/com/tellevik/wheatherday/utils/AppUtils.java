/*
 * Static helpers for connectivity, the custom wallpaper file, the runtime-permission check and two
 * preference reads.
 */
package com.tellevik.wheatherday.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.File;

public class AppUtils {
    /** The user's own wallpaper, copied into the app's files folder. */
    public static final String CUSTOM_WALLPAPER_FILE = "custom_wallpaper";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    /** The user's own wallpaper, or null when there is none or it can't be read. */
    public static Bitmap loadCustomWallpaper(Context context) {
        File file = new File(context.getFilesDir(), CUSTOM_WALLPAPER_FILE);
        // WallpaperDialogFragment writes this file as PNG before it stores -1.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static boolean needsRuntimePermission() {
        // True from API level 23 (M) on, where permissions are asked at run time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getTimePattern() {
        // e.g. 14:05 shows as "14:05" when is_24h_format is set, and in English as "02:05 PM"
        // otherwise, which is the default.
        return AppPreferences.getInstance().getBoolean("is_24h_format", false) ? "HH:mm" : "hh:mm a";
    }

    /** The switch for all warnings at once. */
    public static boolean isWarningEnabled() {
        return AppPreferences.getInstance().getBoolean("enable_warning", true);
    }
}
