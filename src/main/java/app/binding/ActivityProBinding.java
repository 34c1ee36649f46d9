/*
 * Declares the typed view handles for the R.layout.activity_pro screen and the static entry points
 * that inflate it or bind it through Android data binding. Every inflate and bind overload funnels
 * into ViewDataBinding.inflateInternal or ViewDataBinding.bind with that same layout id. When the
 * caller gives no component, they pass DataBindingUtil.getDefaultComponent(). A concrete subclass
 * supplies the view objects to the constructor, which stores each one in a final field, so the
 * fields stay fixed for the binding's lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drake.statelayout.StateLayout;
import com.landeza.gifmaker.R;

public abstract class ActivityProBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cardRemoveAds;

  @NonNull
  public final RelativeLayout cardRemoveWatermark;

  @NonNull
  public final RelativeLayout cardTip;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final LinearLayout layoutIcon1;

  @NonNull
  public final LinearLayout layoutIcon2;

  @NonNull
  public final TextView plus1;

  @NonNull
  public final TextView plus2;

  @NonNull
  public final TextView plus3;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView removeAds;

  @NonNull
  public final ImageView removeAds2;

  @NonNull
  public final ImageView removeWatermark1;

  @NonNull
  public final ImageView removeWatermark2;

  @NonNull
  public final ImageView removeWatermark3;

  @NonNull
  public final StateLayout state;

  @NonNull
  public final ImageView tips;

  @NonNull
  public final TextView tvRemoveAds;

  @NonNull
  public final TextView tvRemoveWatermark;

  @NonNull
  public final TextView tvRemoveWatermark2;

  /**
   * Each view argument is stored in the field of the same name. _bindingComponent, _root and
   * _localFieldCount are handed to ViewDataBinding unchanged.
   */
  public ActivityProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cardRemoveAds, RelativeLayout cardRemoveWatermark, RelativeLayout cardTip,
      ImageView icBack, LinearLayout layoutIcon1, LinearLayout layoutIcon2, TextView plus1,
      TextView plus2, TextView plus3, TextView price, ImageView removeAds, ImageView removeAds2,
      ImageView removeWatermark1, ImageView removeWatermark2, ImageView removeWatermark3,
      StateLayout state, ImageView tips, TextView tvRemoveAds, TextView tvRemoveWatermark,
      TextView tvRemoveWatermark2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRemoveAds = cardRemoveAds;
    this.cardRemoveWatermark = cardRemoveWatermark;
    this.cardTip = cardTip;
    this.icBack = icBack;
    this.layoutIcon1 = layoutIcon1;
    this.layoutIcon2 = layoutIcon2;
    this.plus1 = plus1;
    this.plus2 = plus2;
    this.plus3 = plus3;
    this.price = price;
    this.removeAds = removeAds;
    this.removeAds2 = removeAds2;
    this.removeWatermark1 = removeWatermark1;
    this.removeWatermark2 = removeWatermark2;
    this.removeWatermark3 = removeWatermark3;
    this.state = state;
    this.tips = tips;
    this.tvRemoveAds = tvRemoveAds;
    this.tvRemoveWatermark = tvRemoveWatermark;
    this.tvRemoveWatermark2 = tvRemoveWatermark2;
  }

  /**
   * With attachToRoot true the inflated layout is added to root. With false, root only supplies
   * layout parameters and the new tree stays detached.
   */
  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic return of inflateInternal is inferred as ActivityProBinding here, so the layout
    // id must be the one this binding was generated for.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false creates the tree without parent layout parameters and
    // leaves it unattached, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pro, null, false, component);
  }

  /**
   * Wraps an already-inflated activity_pro tree instead of inflating a new one. The view passed in
   * must be the root of that layout.
   */
  public static ActivityProBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for R.layout.activity_pro and builds it over the
    // view's existing children rather than creating new views.
    return (ActivityProBinding)ViewDataBinding.bind(component, view, R.layout.activity_pro);
  }
}
