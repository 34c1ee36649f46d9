/*
 * Base for ad loaders that build an AdRequest from the stored query info and hand it to a
 * subclass's loadAd. When no query info was supplied, load reports through errorHandler and does
 * not call loadAd, so the callback receives nothing in that case.
 */
package ads.scar;

import android.content.Context;

import adapter.AdLoadListener;
import adapter.AdMetadata;
import adapter.LoadableAd;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.d_2;

public abstract class ScarAdLoader implements LoadableAd {

  public QueryInfo queryInfo;
  public AdMetadata listener;
  public Context context;
  public d_2 errorHandler;

  public ScarAdLoader(
      Context context, AdMetadata listener, QueryInfo queryInfo, d_2 errorHandler) {
    this.context = context;
    this.listener = listener;
    this.queryInfo = queryInfo;
    this.errorHandler = errorHandler;
  }

  @Override
  public void load(AdLoadListener adLoadCallback) {
    if (queryInfo != null) {
      // The ad string from the metadata is paired with the query info to form the ad info that the
      // request carries.
      AdInfo adInfo = new AdInfo(queryInfo, listener.getAdString());
      AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();
      loadAd(adLoadCallback, adRequest);
    } else {
      errorHandler.handleError(c_2.g(listener));
    }
  }

  /**
   * Loads the ad for the given callback with the given request.
   */
  public abstract void loadAd(AdLoadListener adLoadCallback, AdRequest adRequest);
}
