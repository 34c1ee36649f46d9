/*
 * Bridges ad SDK callbacks to two listeners: the adListener field forwards each event to
 * scarListener, and a successful load also notifies the optional AdLoadListener passed to
 * setListener. The load listener is read only when the load callback fires, so it can be set after
 * construction, but it is told nothing unless it is set before loading finishes.
 */
package ads.scar;

import adapter.AdLoadListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.scar.adapter.common.g_2;

public class InterstitialAdWrapper {
  public InterstitialAd interstitialAd;
  public g_2 scarListener;
  public AdLoadListener listener;

  public InterstitialAdWrapper(InterstitialAd interstitialAd, g_2 scarListener) {
    this.interstitialAd = interstitialAd;
    this.scarListener = scarListener;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setListener(AdLoadListener listener) {
    this.listener = listener;
  }

  public AdListener adListener =
      new AdListener() {
        @Override
        public void onAdClicked() {
          scarListener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
          scarListener.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
          scarListener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
        }

        @Override
        public void onAdLoaded() {
          scarListener.onAdLoaded();

          // The load listener may be unset, so it is checked; scarListener is called in every
          // callback without a check.
          if (listener != null) {
            listener.onAdLoaded();
          }
        }

        @Override
        public void onAdOpened() {
          scarListener.onAdOpened();
        }

        public void onAdLeftApplication() {
          scarListener.onAdLeftApplication();
        }
      };
}
