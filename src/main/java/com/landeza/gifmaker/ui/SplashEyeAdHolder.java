/*
 * Static slot for one splash-eye ad, shared by all code in the process.
 */
package com.landeza.gifmaker.ui;

import com.anythink.splashad.api.IATSplashEyeAd;

/**
 * 开屏广告 单例处理
 */
public class SplashEyeAdHolder {
    public static IATSplashEyeAd splashEyeAd;
}
