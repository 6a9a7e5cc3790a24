package com.bsoft.core.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad library's native ad loader (not served): it serves no ads, the container stays empty. */
public class NativeAdLoader {
    private FrameLayout container;

    public NativeAdLoader(Context context) {
    }

    public NativeAdLoader setAdUnitId(String adUnitId) {
        return this;
    }

    public NativeAdLoader setAdContainer(FrameLayout container) {
        this.container = container;
        return this;
    }

    public NativeAdLoader setLayout(int layoutId) {
        return this;
    }

    public NativeAdLoader build() {
        return this;
    }

    public void load() {
        container.removeAllViews();
    }
}
