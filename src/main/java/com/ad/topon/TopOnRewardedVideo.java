/*
 * Shows auto-loaded rewarded video ads through static, process-wide state: the current activity
 * held weakly, one callback and a pending-show flag. init registers the placement for automatic
 * loading. show records the activity and callback and sets the flag, then shows at once if an ad
 * is ready or waits until autoLoadListener reports a load. Each playback event goes to whichever
 * callback is current. When an observed activity is destroyed, the stored references are dropped.
 */
package com.ad.topon;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 激励视频广告
 */
@Deprecated
public class TopOnRewardedVideo {
    public static final String TAG = "TopOnRewardedVideo";
    /**
     * Set by show and cleared only when showAd actually shows an ad; release leaves it as it is.
     */
    public static boolean pendingShow;
    /**
     * Held weakly so the stored activity can still be collected; clearReferences sets this to null
     * rather than to an empty reference, and showAd checks for that.
     */
    public static WeakReference<AppCompatActivity> activityRef = new WeakReference<>(null);
    public static RewardedVideoCallback listener;

    public static RewardedVideoCallback getListener() {
        return listener;
    }

    public static boolean isPendingShow() {
        return pendingShow;
    }

    public static void showPendingAd() {
        showAd();
    }

    // 初始化全局预加载监听器
    public static ATRewardVideoAutoLoadListener autoLoadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(String placementId) {
            // Ready
            if (getListener() != null) {
                getListener().onRewardVideoAutoLoaded(placementId);
            }
            // A show requested before an ad was ready completes here, once loading finishes.
            if (isPendingShow()) {
                showPendingAd();
            }
        }

        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError errorInfo) {
            if (getListener() != null) {
                getListener().onRewardVideoAutoLoadFail(placementId, errorInfo);
            }
        }
    };

    /**
     * Each event is sent to the callback that is current when the event fires, so a later show
     * call takes over the events of an ad already playing.
     */
    public static ATRewardVideoAutoEventListener autoEventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            if (getListener() != null) {
                getListener().onRewardedVideoAdPlayStart(atAdInfo);
            }
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            if (getListener() != null) {
                getListener().onRewardedVideoAdPlayEnd(atAdInfo);
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo atAdInfo) {
            if (getListener() != null) {
                getListener().onRewardedVideoAdPlayFailed(errorInfo, atAdInfo);
            }
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            if (getListener() != null) {
                getListener().onRewardedVideoAdClosed(atAdInfo);
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            if (getListener() != null) {
                getListener().onRewardedVideoAdPlayClicked(entity);
            }
        }

        @Override
        public void onReward(ATAdInfo entity) {
            if (getListener() != null) {
                getListener().onReward(entity);
            }
        }
    };

    /**
     * Default callback: reward and click events are tracked and the other events do nothing;
     * subclasses override what they need.
     */
    public static class RewardedVideoCallback extends ATRewardVideoAutoEventListener implements ATRewardVideoAutoLoadListener {
        @Override
        public void onReward(ATAdInfo entity) {
            AdEventTracker.trackAdView();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            AdEventTracker.trackClick(entity);
        }

        @Override
        public void onRewardVideoAutoLoaded(String placementId) {

        }

        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError errorInfo) {

        }

        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

        }

        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

        }

        public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity) {

        }

        public void onRewardedVideoAdClosed(ATAdInfo entity) {

        }

        /**
         * Called by showAd just before the ad is shown.
         */
        public void onShown() {
        }
    }

    // 页面 onDestroy 时释放引用
    public static DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            Log.i(TAG, "onDestroy: ");
            // One shared observer: destroying any activity that was passed to show clears the
            // references, including those set by a later show from another activity.
            release();
        }
    };

    public static void release() {
        clearReferences();
    }

    public static void init(Activity context) {
        // With bannerMode above 0, no placement is registered for auto-loading.
        if (TopOnSdk.bannerMode > 0) {
            return;
        }
        ATRewardVideoAutoAd.init(context, new String[]{TopOnSdk.getRewardedVideoPlacementId()}, autoLoadListener);
    }

    public static boolean isReady() {
        return ATRewardVideoAutoAd.isAdReady(TopOnSdk.getRewardedVideoPlacementId());
    }

    public static void clearReferences() {
        listener = null;
        activityRef = null;
    }

    public static void showAd() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // Shows only if the activity is still alive and an ad is ready; otherwise pendingShow
        // stays set for the next load callback.
        if (activity != null && ATRewardVideoAutoAd.isAdReady(TopOnSdk.getRewardedVideoPlacementId())) {
            if (listener != null) {
                listener.onShown();
            }
            ATRewardVideoAutoAd.show(activity, TopOnSdk.getRewardedVideoPlacementId(), autoEventListener);
            pendingShow = false;
        }
    }

    public static void show(AppCompatActivity activity, RewardedVideoCallback listener) {
        // The observer is added before the bannerMode check, so it is registered on both paths.
        activity.getLifecycle().addObserver(lifecycleObserver);
        if (TopOnSdk.bannerMode > 0) {
            // With bannerMode above 0, the reward is granted at once with no ad info, no ad is
            // shown and nothing is stored.
            listener.onReward(null);
            return;
        }
        TopOnRewardedVideo.activityRef = new WeakReference<>(activity);
        TopOnRewardedVideo.listener = listener;
        pendingShow = true;
        if (isReady()) {
            showAd();
        }
    }
}
