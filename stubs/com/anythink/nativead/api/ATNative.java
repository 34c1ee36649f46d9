// Stand-in for the AnyThink (TopOn) ad SDK (not served here): no ad is ever filled, so nothing shows and the caller is told at once.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the SDK hands these extras on to its ad networks.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    /** No network fills here: the listener hears "no ad" on the next turn of the main loop. */
    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNativeAdLoadFail(new AdError("no fill"));
            }
        });
    }

    /** Nothing is ever loaded, so there is no cached ad. */
    public NativeAd getNativeAd() {
        return null;
    }
}
