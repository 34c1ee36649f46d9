/*
 * Abstract data-binding base for the fragment_text_gif_crop layout, exposing a cropSize TextView
 * and an rvAspectRatio RecyclerView. Each inflate and bind overload resolves through
 * ViewDataBinding with this layout id. When no component is given, DataBindingUtil's default
 * component is used, and the library returns the concrete subclass cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentTextGifCropBinding extends ViewDataBinding {
  @NonNull
  public final TextView cropSize;

  @NonNull
  public final RecyclerView rvAspectRatio;

  public FragmentTextGifCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cropSize, RecyclerView rvAspectRatio) {
    // _localFieldCount goes to ViewDataBinding as-is. The concrete subclass passes 0, since the
    // layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cropSize = cropSize;
    this.rvAspectRatio = rvAspectRatio;
  }

  @NonNull
  public static FragmentTextGifCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextGifCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal handles both inflating and attaching, according to root and attachToRoot.
    return ViewDataBinding.<FragmentTextGifCropBinding>inflateInternal(inflater, R.layout.fragment_text_gif_crop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextGifCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextGifCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller must add the root
    // to a container.
    return ViewDataBinding.<FragmentTextGifCropBinding>inflateInternal(inflater, R.layout.fragment_text_gif_crop, null, false, component);
  }

  public static FragmentTextGifCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextGifCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout for the cast to hold.
    return (FragmentTextGifCropBinding)bind(component, view, R.layout.fragment_text_gif_crop);
  }
}
