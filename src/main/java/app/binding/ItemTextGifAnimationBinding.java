/*
 * Abstract base binding for item_text_gif_animation, exposing the FrameLayout root and holding the
 * bound TextAnimationModel in mModel. The subclass implements setModel to store and observe the
 * model. getModel only reads the field, so it returns null until setModel has run. The static
 * inflate and bind overloads resolve through ViewDataBinding with this layout id, using the
 * default component when none is passed.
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

public abstract class ItemTextGifAnimationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout itemTextGifAnimation;

  @Bindable
  public TextAnimationModel mModel;

  public ItemTextGifAnimationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout itemTextGifAnimation) {
    // _localFieldCount is the number of observed local fields. The subclass passes 1 for the
    // model.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTextGifAnimation = itemTextGifAnimation;
  }

  /**
   * Implementations also register the model for change callbacks and schedule a rebind. Assigning
   * mModel directly would skip both, so the views would not refresh.
   */
  public abstract void setModel(@Nullable TextAnimationModel model);

  @Nullable
  public TextAnimationModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, the same as the four-argument overload with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated and attached per root and attachToRoot, then returned as the concrete
    // binding.
    return ViewDataBinding.<ItemTextGifAnimationBinding>inflateInternal(inflater, R.layout.item_text_gif_animation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return ViewDataBinding.<ItemTextGifAnimationBinding>inflateInternal(inflater, R.layout.item_text_gif_animation, null, false, component);
  }

  public static ItemTextGifAnimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextGifAnimationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view and assumes it was inflated from this layout.
    return (ItemTextGifAnimationBinding)bind(component, view, R.layout.item_text_gif_animation);
  }
}
