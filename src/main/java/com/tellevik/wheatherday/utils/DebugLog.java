/*
 * Logs at debug level and turns a null message into the text "null".
 */
package com.tellevik.wheatherday.utils;

import android.util.Log;

public class DebugLog {
    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
