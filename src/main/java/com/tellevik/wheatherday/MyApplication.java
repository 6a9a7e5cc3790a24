/*
 * Process-wide setup that runs before any screen. It initialises AppPreferences first, since later
 * screens read it. It then caches in the static isProVersion whether BillingStandIn.isPurchased
 * reports PRO_VERSION_ID as bought.
 */
package com.tellevik.wheatherday;

import android.app.Application;

import com.tellevik.wheatherday.utils.AppPreferences;

import billing.BillingStandIn;

public class MyApplication extends Application {
    public static final String PRO_VERSION_ID = "pro_version";
    /** Set once the pro version is bought: no ads. */
    public static boolean isProVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.init(this);
        isProVersion = BillingStandIn.isPurchased(PRO_VERSION_ID);
    }
}
