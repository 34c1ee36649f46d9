/*
 * Collects the views of a splash screen: a logo image and its area, a progress bar, an ad
 * container and a skip text, all under a StateLayout root. inflate inflates detached, optionally
 * adds the root to the parent, and passes it to bind. bind looks up the five children one by one
 * and throws, naming the first absent id, before any binding object is built. The root StateLayout
 * is stored twice, as rootView and as state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.statelayout.StateLayout;
import com.landeza.gifmaker.R;

public final class SplashAdBinding implements ViewBinding {
  @NonNull
  public final StateLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final LinearLayout logoArea;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout splashAdContainer;

  @NonNull
  public final TextView splashAdSkip;

  /**
   * Same object as rootView; bind assigns both from the root view.
   */
  @NonNull
  public final StateLayout state;

  public SplashAdBinding(@NonNull StateLayout rootView, @NonNull ImageView appLogo,
      @NonNull LinearLayout logoArea, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout splashAdContainer, @NonNull TextView splashAdSkip,
      @NonNull StateLayout state) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.logoArea = logoArea;
    this.progressBar = progressBar;
    this.splashAdContainer = splashAdContainer;
    this.splashAdSkip = splashAdSkip;
    this.state = state;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment keeps root pointing at the inflated StateLayout; with
    // attachment the inflater would return the parent, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.activity_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so when several views are absent the exception names the
    // earliest, for example R.id.app_logo before R.id.logo_area.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.logo_area;
      LinearLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      id = R.id.splash_ad_skip;
      TextView splashAdSkip = ViewBindings.findChildViewById(rootView, id);
      if (splashAdSkip == null) {
        break missingId;
      }

      // The root is not searched for because it is the state view itself; a root that is not a
      // StateLayout throws ClassCastException here.
      StateLayout state = (StateLayout) rootView;

      return new SplashAdBinding((StateLayout) rootView, appLogo, logoArea, progressBar,
          splashAdContainer, splashAdSkip, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
