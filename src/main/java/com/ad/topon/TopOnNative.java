/*
 * Shows one native ad inside a caller's FrameLayout, sized from the screen width. Each load method
 * creates the SDK loader for its placement and calls bindAndLoad. bindAndLoad installs an ad view,
 * then renders an ad the loader already holds or requests one. The load result arrives in
 * onNativeAdLoaded, which renders only while the activity is resumed. The object also observes the
 * activity lifecycle to track visibility and release the ad on destroy, and it handles impression,
 * click and close events from the rendered ad.
 */
package com.ad.topon;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.blankj.utilcode.util.ScreenUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * TopOn 原生广告组件，支持模板渲染和自渲染
 * <p>
 * 可复用于以下 3 种原生广告：
 * <ul>
 *   <li>loadNativeCard：原生卡片</li>
 *   <li>loadNativeVideo：原生视频</li>
 *   <li>loadNativeBanner：原生 Banner</li>
 * </ul>
 */
public class TopOnNative extends ATNativeDislikeListener implements ATNativeNetworkListener, ATNativeEventListener, DefaultLifecycleObserver {
    public ATNative nativeLoader;
    public NativeAd nativeAd;
    public FragmentActivity activity;
    public ATNativeAdView adView;
    public int width;
    public int height;
    /**
     * Set only by onResume and onPause; a newly loaded ad is rendered only while this is true.
     */
    public boolean visible = false;
    /**
     * Filled by NativeAdBinder on the self-rendered path and then handed to prepare.
     */
    public ATNativePrepareInfo prepareInfo;

    public final void bindAndLoad(FragmentActivity activity, FrameLayout adContainer, int width, int height) {
        this.width = width;
        this.height = height;
        this.activity = activity;
        FragmentActivity loadActivity = activity;
        // Adding the observer replays lifecycle events up to the current state, so an activity
        // that is already resumed sets visible at once. It is added before the bannerMode check,
        // so destroy handling is registered even when no ad is shown.
        loadActivity.getLifecycle().addObserver(this);
        // A bannerMode above 1 stops here: no view is created and no request is made.
        if (TopOnSdk.bannerMode > 1) {
            return;
        }
        this.adView = new ATNativeAdView(activity);
        // The loader may still hold an ad from an earlier request; null means a new request is
        // needed.
        this.nativeAd = nativeLoader.getNativeAd();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Clears the container so the new ad view is its only child.
        adContainer.removeAllViews();
        adContainer.addView(adView, layoutParams);
        if (nativeAd == null) {
            requestAd();
        } else {
            AdLogger.logInfo("已经有原生广告缓存了，直接显示");
            renderAd();
        }
    }


    @Override
    public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        visible = true;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        visible = false;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        destroyAd();
    }

    /**
     * 原生 Banner
     */
    public void loadNativeBanner(FragmentActivity activity, FrameLayout adContainer) {
        int screenWidth = ScreenUtils.getScreenWidth();
        this.nativeLoader = new ATNative(activity, TopOnSdk.getNativeBannerPlacementId(), this);
        // E.g. a 1080-wide screen gives a 150-high banner.
        final float factor = 7.2f;
        bindAndLoad(activity, adContainer, screenWidth, (int) (screenWidth / factor));
    }

    /**
     * 原生卡片大图
     */
    public void loadNativeCard(FragmentActivity activity, FrameLayout adContainer) {
        int screenWidth = ScreenUtils.getScreenWidth();
        this.nativeLoader = new ATNative(activity, TopOnSdk.getNativeCardPlacementId(), this);
        // 1080 / (16 / 9) is 607.5, which the int cast truncates to 607.
        final float factor = 16f / 9;
        bindAndLoad(activity, adContainer, screenWidth, (int) (screenWidth / factor));
    }

    /**
     * 原生普通视频流
     */
    public void loadNativeVideo(FragmentActivity activity, FrameLayout adContainer) {
        int screenWidth = ScreenUtils.getScreenWidth();
        this.nativeLoader = new ATNative(activity, TopOnSdk.getNativeVideoPlacementId(), this);
        // The same ratio as the card, written as a float literal.
        final float factor = 1.7777778f;
        bindAndLoad(activity, adContainer, screenWidth, (int) (screenWidth / factor));
    }

    public final void requestAd() {
        AdLogger.logInfo("发起原生广告请求");
        Map<String, Object> localExtras = new HashMap<>();
        // Hands the view size to the SDK as local extras before the request; the result comes back
        // through onNativeAdLoaded or onNativeAdLoadFail.
        localExtras.put("key_width", width);
        localExtras.put("key_height", height);
        nativeLoader.setLocalExtra(localExtras);
        nativeLoader.makeAdRequest();
    }

    public final void destroyAd() {
        if (nativeAd != null) {
            // Reached from lifecycle destroy and from the close button; it does nothing when no ad
            // has been obtained.
            nativeAd.destory();
        }
    }

    @SuppressLint("InflateParams")
    public final void renderAd() {
        if (nativeAd == null) {
            AdLogger.logInfo("NativeAd为空，执行广告请求了吗？");
            return;
        }
        // Registers this object for impression, click, video and close events before the ad is
        // attached.
        nativeAd.setNativeEventListener(this);
        nativeAd.setDislikeCallbackListener(this);
        if (nativeAd.isNativeExpress()) {
            //模版渲染
            nativeAd.renderAdContainer(adView, null);
        } else {
            //自渲染样式
            final int layoutId = R.layout.native_ad_item;
            // Inflated without a parent; renderAdContainer then places it inside adView.
            View selfRenderView = LayoutInflater.from(activity).inflate(layoutId, null);
            prepareInfo = new ATNativePrepareInfo();
            NativeAdBinder.bindNativeAd(activity, nativeAd.getAdMaterial(), selfRenderView, prepareInfo, this.height);
            // 将获取到的view传入到nativeAd
            nativeAd.renderAdContainer(adView, selfRenderView);
        }
        // prepareInfo is assigned only on the self-rendered path, so on the express path prepare
        // receives whatever the field already holds.
        nativeAd.prepare(adView, prepareInfo);
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeAdLoaded() {
        if (visible) {
            AdLogger.logInfo("onNativeAdLoaded 处于前台，展示原生广告");
            // Fetches the ad now because bindAndLoad found none; while in the background the ad
            // stays with the loader for a later bindAndLoad.
            nativeAd = nativeLoader.getNativeAd();
            renderAd();
        } else {
            AdLogger.logInfo("onNativeAdLoaded 处于后台，不展示广告");
        }
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        AdLogger.logError("onNativeAdLoadFail " + adError.getFullErrorInfo());
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo adInfo) {
        AdLogger.logInfo("onAdImpressed");
        AdEventTracker.trackAdShow(adInfo);
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo adInfo) {
        AdLogger.logInfo("onAdClicked");
        AdEventTracker.trackClick(adInfo);
    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
        AdLogger.logInfo("onAdVideoStart");
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
        AdLogger.logInfo("onAdVideoEnd");
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
        AdLogger.logInfo("onAdVideoProgress");
    }

    @Override
    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        AdLogger.logInfo("onAdCloseButtonClick");
        // Detaches the ad view from its container and clears its children, then releases the ad;
        // if the view has no parent, only the release happens.
        ViewGroup viewGroup = (ViewGroup) atNativeAdView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(atNativeAdView);
            atNativeAdView.removeAllViews();
        }
        destroyAd();
    }
}
