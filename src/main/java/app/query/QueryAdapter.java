/*
 * Loads banner and interstitial ads for a placement, each built from the QueryInfo stored under
 * that placement's id. The constructor creates one KeyedStore and hands it to a
 * QueryInfoCollector, so collected query info and ad loading share the same store. Each load runs
 * inside a Runnable passed to k_2.a. Only after the load listener reports success is the ad
 * recorded through the inherited b.put under the placement id.
 */
package app.query;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import adapter.ads.BannerAd;
import adapter.ads.InterstitialAd;
import adapter.model.AdLoadListener;
import adapter.model.AdRequest;
import adapter.signals.QueryInfoCollector;
import adapter.storage.KeyedStore;

public class QueryAdapter extends j_2 implements f_2 {
  public KeyedStore<QueryInfo> queryInfoStore;

  public QueryAdapter(d_2<l_2> listenerWrapper) {
    super(listenerWrapper);
    // The store is created before the collector so that the collector receives this same instance
    // and not null.
    queryInfoStore = new KeyedStore<>();
    a = new QueryInfoCollector(queryInfoStore);
  }

  @Override
  public void d(Context context, AdRequest request, g_2 listener) {
    final BannerAd bannerAd = new BannerAd(context,
        queryInfoStore.get(request.getPlacementId()),
        request,
        d,
        listener);
    k_2.a(new Runnable() {
      @Override
      public void run() {
        bannerAd.load(new AdLoadListener() {
          @Override
          public void onAdLoaded() {
            // This put is reached only from onAdLoaded, so a failed load never registers the ad.
            QueryAdapter.this.b.put(request.getPlacementId(), bannerAd);
          }
        });
      }
    });
  }

  @Override
  public void e(Context context, AdRequest request, h_2 listener) {
    final InterstitialAd interstitialAd = new InterstitialAd(context,
        queryInfoStore.get(request.getPlacementId()),
        request,
        d,
        listener);
    k_2.a(new Runnable() {
      @Override
      public void run() {
        interstitialAd.load(new AdLoadListener() {
          @Override
          public void onAdLoaded() {
            QueryAdapter.this.b.put(request.getPlacementId(), interstitialAd);
          }
        });
      }
    });
  }
}
