package com.google.android.gms.ads;

/** Stand-in for the ads SDK's banner size (the ads SDK is not used here; no ads are served). */
public class AdSize {
    /**
     * BANNER carries no width or height here, unlike the ads SDK, where it is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
