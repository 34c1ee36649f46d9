// Stand-in for the AnyThink (TopOn) ad SDK (not served here): no ad is ever filled, so nothing shows and the caller is told at once.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo);
}
