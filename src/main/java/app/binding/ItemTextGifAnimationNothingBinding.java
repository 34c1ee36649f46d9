/*
 * Abstract base binding for item_text_gif_animation_nothing, exposing its FrameLayout root and
 * holding a TextAnimationModel in mModel. The subclass's setModel stores the model, observes it
 * and schedules a rebind. getModel only returns the stored field, which is null before any
 * setModel call. Every inflate and bind overload passes this layout id to ViewDataBinding, with
 * the default component standing in when the caller gives none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;
import com.landeza.gifmaker.model.TextAnimationModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemTextGifAnimationNothingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout itemTextGifAnimationNothing;

  @Bindable
  public TextAnimationModel mModel;

  public ItemTextGifAnimationNothingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout itemTextGifAnimationNothing) {
    // The subclass passes 1 here, meaning one observed local field, the model.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTextGifAnimationNothing = itemTextGifAnimationNothing;
  }

  /**
   * Implementations must register the model and request a rebind along with storing it, or model
   * changes would not reach the views.
   */
  public abstract void setModel(@Nullable TextAnimationModel model);

  @Nullable
  public TextAnimationModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemTextGifAnimationNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextGifAnimationNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and attaches it only when attachToRoot is true.
    return ViewDataBinding.<ItemTextGifAnimationNothingBinding>inflateInternal(inflater, R.layout.item_text_gif_animation_nothing, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTextGifAnimationNothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextGifAnimationNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root is returned detached and without parent layout params.
    return ViewDataBinding.<ItemTextGifAnimationNothingBinding>inflateInternal(inflater, R.layout.item_text_gif_animation_nothing, null, false, component);
  }

  public static ItemTextGifAnimationNothingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextGifAnimationNothingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ItemTextGifAnimationNothingBinding)bind(component, view, R.layout.item_text_gif_animation_nothing);
  }
}
