/*
 * View binding for R.layout.item_native_ad_grid, whose root is an ATNativeAdView that is also
 * exposed as nativeAdView. inflate creates the view without attaching it, adds it to parent only
 * on request, and then calls bind. bind checks the view for null and casts it, with no child
 * lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.nativead.api.ATNativeAdView;
import com.landeza.gifmaker.R;

public final class NativeAdGridItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ATNativeAdView root;

  @NonNull
  public final ATNativeAdView nativeAdView;

  public NativeAdGridItemBinding(@NonNull ATNativeAdView rootView,
      @NonNull ATNativeAdView nativeAdView) {
    this.root = rootView;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public ATNativeAdView getRoot() {
    return root;
  }

  @NonNull
  public static NativeAdGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root the inflated view rather than parent. Attaching
    // afterwards then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_native_ad_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdGridItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null view is rejected with the message rootView before any cast is attempted.
      throw new NullPointerException("rootView");
    }

    // nativeAdView and root end up as the same object. A root of any other type throws
    // ClassCastException here.
    ATNativeAdView nativeAdView = (ATNativeAdView) rootView;

    return new NativeAdGridItemBinding((ATNativeAdView) rootView, nativeAdView);
  }
}
