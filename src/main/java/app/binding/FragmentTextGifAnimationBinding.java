/*
 * Abstract data-binding base for the fragment_text_gif_animation layout, exposing its
 * RecyclerView. Each inflate and bind overload passes this layout id to ViewDataBinding's
 * inflateInternal or bind. The overloads that take no component supply DataBindingUtil's default
 * component. The library builds the concrete subclass for the layout, and the result is cast back
 * to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentTextGifAnimationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentTextGifAnimationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    // _localFieldCount is handed to ViewDataBinding unchanged. The concrete subclass passes 0,
    // because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal, which performs any attaching. The
    // component arrives as an untyped Object.
    return ViewDataBinding.<FragmentTextGifAnimationBinding>inflateInternal(inflater, R.layout.fragment_text_gif_animation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextGifAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This path inflates with a null parent and no attachment, so no parent layout params are
    // generated for the root.
    return ViewDataBinding.<FragmentTextGifAnimationBinding>inflateInternal(inflater, R.layout.fragment_text_gif_animation, null, false, component);
  }

  public static FragmentTextGifAnimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextGifAnimationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated against this layout id. The cast assumes the view came
    // from this layout.
    return (FragmentTextGifAnimationBinding)bind(component, view, R.layout.fragment_text_gif_animation);
  }
}
