package com.ad.topon;

import com.anythink.core.api.ATAdInfo;

/**
 * Settings shared by the ad wrappers: the placement of each ad format and the banner mode, which
 * the splash screen sets from the user's purchase level (above 1, no splash or native ad loads).
 */
public class TopOnSdk {
    public static int bannerMode = 0;

    public static final String REWARDED_VIDEO_PLACEMENT_ID = "reward";
    public static final String SPLASH_PLACEMENT_ID = "splash";
    public static final String NATIVE_CARD_PLACEMENT_ID = "native";
    public static final String NATIVE_BANNER_PLACEMENT_ID = "interstitial";
    public static final String NATIVE_VIDEO_PLACEMENT_ID = "video";

    public static void setBannerMode(int mode) {
        bannerMode = mode;
    }

    public static boolean isDebugBuild() {
        return BuildConfig.DEBUG;
    }

    public static String getRewardedVideoPlacementId() {
        return REWARDED_VIDEO_PLACEMENT_ID;
    }

    public static String getSplashPlacementId() {
        return SPLASH_PLACEMENT_ID;
    }

    public static String getNativeCardPlacementId() {
        return NATIVE_CARD_PLACEMENT_ID;
    }

    public static String getNativeBannerPlacementId() {
        return NATIVE_BANNER_PLACEMENT_ID;
    }

    public static String getNativeVideoPlacementId() {
        return NATIVE_VIDEO_PLACEMENT_ID;
    }

    public static String getNetworkName(ATAdInfo atAdInfo) {
        return AdEventTracker.getNetworkName(atAdInfo);
    }
}
