// Stand-in for the AnyThink (TopOn) ad SDK (not served here): no ad is ever filled, so nothing shows and the caller is told at once.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAutoAd {
    /** No network fills here: each placement's loader hears "no ad" on the next turn of the main loop. */
    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && placementIds != null) {
                for (String placementId : placementIds) {
                    listener.onRewardVideoAutoLoadFail(placementId, new AdError("no fill"));
                }
            }
        });
    }

    /**
     * Always false here, as nothing ever loads; the SDK reports its cache.
     */
    public static boolean isAdReady(String placementId) {
        return false;
    }

    /** There is never an ad to play: the play fails on the next turn of the main loop and no reward follows. */
    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("no fill"), new ATAdInfo());
            }
        });
    }
}
