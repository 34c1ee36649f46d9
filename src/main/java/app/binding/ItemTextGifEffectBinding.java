/*
 * Holds the views of one item in the text GIF effect list, the FrameLayout root and the STextView
 * preview, plus the bound EffectModel in mItem. Callers set the model through the abstract
 * setItem, whose subclass version records it and schedules a rebind; getItem only reads the field
 * back. The static inflate and bind factories all go through ViewDataBinding helpers with this
 * item layout id. They fill in DataBindingUtil's default component when none is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;
import com.talnevio.freefont.core.view.STextView;

import app.model2.EffectModel;

public abstract class ItemTextGifEffectBinding extends ViewDataBinding {
  /**
   * Written by setItem in the subclass; it stays null until then, and executeBindings treats a
   * null model as not selected.
   */
  @Bindable
  public EffectModel mItem;

  @NonNull
  public final FrameLayout itemTextGifEffect;

  @NonNull
  public final STextView preview;

  public ItemTextGifEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout itemTextGifEffect, STextView preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTextGifEffect = itemTextGifEffect;
    this.preview = preview;
  }

  /**
   * Implementations store the model in mItem so that getItem and executeBindings see it.
   */
  public abstract void setItem(@Nullable EffectModel item);

  @Nullable
  public EffectModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTextGifEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTextGifEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_text_gif_effect, null, false, component);
  }

  @NonNull
  public static ItemTextGifEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTextGifEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_text_gif_effect, root, attachToRoot, component);
  }

  /**
   * Reuses an existing view tree inflated from the item layout instead of building a new one.
   */
  public static ItemTextGifEffectBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextGifEffectBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.bind(component, view, R.layout.item_text_gif_effect);
  }
}
