// Stand-in for the AnyThink (TopOn) ad SDK (not served here): no ad is ever filled, so nothing shows and the caller is told at once.
package com.anythink.splashad.api;

import android.view.View;

public class ATSplashSkipInfo {
    public final View skipView;
    public final long duration;
    public final long interval;
    public final ATSplashSkipAdListener listener;

    public ATSplashSkipInfo(View skipView, long duration, long interval, ATSplashSkipAdListener listener) {
        this.skipView = skipView;
        this.duration = duration;
        this.interval = interval;
        this.listener = listener;
    }
}
