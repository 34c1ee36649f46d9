/*
 * View binding for R.layout.item_native_ad, whose single FrameLayout serves both as root and as
 * nativeAdContainer. inflate creates it detached, adds it to parent only on request, and passes it
 * to bind. bind rejects null and casts the view without looking up any children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmaker.R;

public final class NativeAdItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout nativeAdContainer;

  public NativeAdItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout nativeAdContainer) {
    this.root = rootView;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the FrameLayout instead of parent. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdItemBinding bind(@NonNull View rootView) {
    // Null is reported under the name rootView before the cast could fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so no id lookup is needed. A non-FrameLayout root throws
    // ClassCastException.
    FrameLayout nativeAdContainer = (FrameLayout) rootView;

    return new NativeAdItemBinding((FrameLayout) rootView, nativeAdContainer);
  }
}
