/*
 * Loads and shows a splash ad in a given container, logging and tracking each SDK callback before
 * forwarding it to a caller-supplied SplashListener. loadAndShow must come first: it stores the
 * activity, container and skip view, registers this object as a lifecycle observer, and either
 * shows a ready ad with a skip countdown or starts a load. onAdLoaded then shows the ad with the
 * countdown, while onResume retries through showSplash. Dismissal, load timeout and no-ad errors
 * all end in release, which tells the listener onSkipped once and then drops it.
 */
package com.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.anythink.splashad.api.ATSplashSkipAdListener;
import com.anythink.splashad.api.ATSplashSkipInfo;
import com.blankj.utilcode.util.ScreenUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class TopOnSplash implements ATSplashExListener, DefaultLifecycleObserver {
    public ATSplashAd splashAd;
    public Activity activity;
    public FrameLayout container;
    public TextView skipView;
    public SplashListener listener;

    // 添加标记，让开屏结束就不在展示了
    public boolean showWhenReady = false;

    /**
     * Keeps showSplash from starting a second load while one is running; onAdLoaded,
     * onAdLoadTimeout and onNoAdError clear it.
     */
    public boolean loading = false;// 广告加载中

    /**
     * A no-op base, so callers override only the callbacks they need. onSkipped is not part of the
     * SDK interface; release calls it, and so does loadAndShow in the bannerMode case.
     */
    public static class SplashListener implements ATSplashExListener {
        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        }

        @Override
        public void onAdLoadTimeout() {
        }

        @Override
        public void onAdLoaded(boolean b) {
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
        }

        @Override
        public void onNoAdError(AdError adError) {
        }

        public void onSkipped() {
        }
    }

    // 处理生命周期
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Before loadAndShow has created the ad, showSplash returns at once, so resuming is
        // harmless then.
        showSplash();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Detaching the SDK listeners when the activity is destroyed stops further callbacks into
        // this object.
        clearAdListeners();
    }

    /**
     * Calls onSkipped at most once, since the listener is then nulled. After that, later release
     * calls and the forwarding in every callback do nothing.
     */
    public final void release() {
        if (listener != null) {
            listener.onSkipped();
            listener = null;
        }
    }

    public void loadAndShow(AppCompatActivity activity, FrameLayout container, TextView skipView,
                            SplashListener listener) {
        AdLogger.logInfo("loadAndShow");
        this.activity = activity;
        this.container = container;
        this.skipView = skipView;
        this.listener = listener;
        // 注册生命周期
        activity.getLifecycle().addObserver(this);
        // When bannerMode exceeds 1, no ad object is created. The observer stays registered, but
        // showSplash returns because splashAd remains null.
        if(TopOnSdk.bannerMode>1) {
            listener.onSkipped();
            AdLogger.logInfo("是会员，不加载广告了，直接进主页面");
            return;
        }

        showWhenReady = true;
        loading = true;
        // If the SDK already reports an ad ready for this placement, it is shown immediately with
        // the countdown and no load is started.
        splashAd = new ATSplashAd(activity, TopOnSdk.getSplashPlacementId(), this, 5000, "");
        // 缓存的开屏广告不用加载了
        if (splashAd.isAdReady()) {
            AdLogger.logInfo("开屏广告有缓存，直接展示");
            showWithSkipCountdown();
        } else {
            AdLogger.logInfo("开屏广告没有缓存，开始加载");
            loadAd();
        }
    }

    public final void loadAd() {
        loading = true;
        // 传入当前设备屏幕的宽高，单位为px
        Map<String, Object> localExtra = new HashMap<>();
        // Screen width and height in pixels are passed as local extras before the load request.
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        splashAd.setLocalExtra(localExtra);

        splashAd.loadAd();
    }

    public final void showSplash() {
        if (splashAd == null) {
            return;
        }
        // Unlike the loaded path, this shows the ad without the skip countdown and does not check
        // showWhenReady.
        if (splashAd.isAdReady()) {
            splashAd.show(activity, container);
        } else if (!loading) {
            // 没有在加载中
            loading = true;
            loadAd();
        }
    }

    public final void clearAdListeners() {
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }

    public final void showWithSkipCountdown() {
        // Also requires loadAndShow to have stored a non-null skipView, which is used without a
        // check.
        if (splashAd == null || activity == null || container == null) {
            return;
        }
        if (!showWhenReady) {
            return;
        }
        // Uses 5000 ms in total with a 1000 ms tick, so the text starts as "5s | Skip".
        final long totalDuration = 5000L; // 总时长

        // 在这里实现倒计时
        // 设置初始的文本
        skipView.setText((int) (totalDuration / 1000) + "s | Skip");

        // 把skipView作为参数传给splashAd.show()方法
        splashAd.show(activity, container, new ATSplashSkipInfo(skipView, totalDuration, 1000L,
                new ATSplashSkipAdListener() {
                    @Override
                    public void isSupportCustomSkipView(boolean enabled) {
                        // 支持自定义跳过视图时才显示
                        if (enabled) {
                            // The skip view is only made visible here, when the SDK reports that
                            // it supports a custom skip view.
                            skipView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Integer division truncates, so 3400 ms remaining shows "3s | Skip".
                    @Override
                    public void onAdTick(long duration, long remaining) {
                        // 当前剩余时间，单位是毫秒
                        int seconds = (int) (remaining / 1000);
                        // 更新按钮文本来实现倒计时显示
                        skipView.setText(seconds + "s | Skip");
                    }
                }));

        // Clearing the flag after showing means a later onAdLoaded cannot show the ad a second
        // time.
        showWhenReady = false;
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        // The click is tracked before the listener is told.
        AdEventTracker.trackClick(atAdInfo);
        AdLogger.logInfo("onAdClick " + TopOnSdk.getNetworkName(atAdInfo));
        if (listener != null) {
            listener.onAdClick(atAdInfo);
        }
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        AdLogger.logInfo("onAdDismiss " + TopOnSdk.getNetworkName(atAdInfo));
        if (listener != null) {
            listener.onAdDismiss(atAdInfo, atSplashAdExtraInfo);
        }
        // Dismissal ends the flow: after the listener's onAdDismiss, release also sends onSkipped.
        release();
    }

    @Override
    public void onAdLoadTimeout() {
        loading = false;
        AdLogger.logError("onAdLoadTimeout");
        if (listener != null) {
            listener.onAdLoadTimeout();
        }
        release();
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // After notifying the listener, the ad is shown only if showWhenReady is still set, so an
        // ad already shown when it was ready at start is not shown again.
        AdLogger.logInfo("onAdLoaded");
        loading = false;
        if (listener != null) {
            listener.onAdLoaded(isTimeout);
        }
        // 加载后展示
        // 上面有个生命周期里面也会展示
        showWithSkipCountdown();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        AdLogger.logInfo("onAdShow " + TopOnSdk.getNetworkName(atAdInfo));
        // Each show is tracked as an AD_VIEW event with the network details.
        AdEventTracker.trackAdShow(atAdInfo);
        if (listener != null) {
            listener.onAdShow(atAdInfo);
        }
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
        AdLogger.logInfo("onDeeplinkCallback isSuccess = " + b);
        if (listener != null) {
            listener.onDeeplinkCallback(atAdInfo, b);
        }
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
        AdLogger.logInfo("onDownloadConfirm " + TopOnSdk.getNetworkName(atAdInfo));
        if (listener != null) {
            listener.onDownloadConfirm(context, atAdInfo, atNetworkConfirmInfo);
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        loading = false;
        if (listener != null) {
            listener.onNoAdError(adError);
        }
        // adError must be non-null, because its error info is read after the listener call.
        AdLogger.logError("onNoAdError " + adError.getFullErrorInfo());
        release();
    }
}
