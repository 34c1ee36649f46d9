// Stand-in for the AnyThink (TopOn) ad SDK (not served here): no ad is ever filled, so nothing shows and the caller is told at once.
package com.anythink.nativead.api;

import android.view.View;

/** A loaded native ad. Since no request fills here, none is ever made. */
public class NativeAd {
    private NativeAd() {
    }

    public ATNativeMaterial getAdMaterial() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        adView.removeAllViews();
        if (selfRenderView != null) {
            adView.addView(selfRenderView);
        }
    }

    /**
     * Registers nothing here, so no impression or click is ever reported.
     */
    public void prepare(ATNativeAdView adView, ATNativePrepareInfo prepareInfo) {
    }

    public void clear(ATNativeAdView adView) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destory() {
    }
}
