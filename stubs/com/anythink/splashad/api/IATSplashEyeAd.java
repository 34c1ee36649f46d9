// Stand-in for the AnyThink (TopOn) ad SDK (not served here): no ad is ever filled, so nothing shows and the caller is told at once.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
