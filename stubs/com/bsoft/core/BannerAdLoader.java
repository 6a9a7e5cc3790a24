package com.bsoft.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

/** Stand-in for the ad library's banner loader (not served): it serves no ads, the container stays empty. */
public class BannerAdLoader {
    private final FrameLayout container;

    public BannerAdLoader(Context context, FrameLayout container) {
        this.container = container;
    }

    public BannerAdLoader withAdSize(AdSize adSize) {
        return this;
    }

    public BannerAdLoader withAdUnitId(String adUnitId) {
        return this;
    }

    public void loadAd() {
        container.removeAllViews();
    }
}
