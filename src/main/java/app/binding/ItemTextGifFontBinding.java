/*
 * Holds the views of one font list item, a FrameLayout root with a download icon and a circular
 * progress indicator, plus the bound Font in mFont. setFont is abstract, so the concrete binding
 * stores the model and schedules a rebind, while getFont reads the field back. The inflate and
 * bind factories pass this item layout id to ViewDataBinding helpers. They use DataBindingUtil's
 * default component unless one is supplied.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.Font;
import com.landeza.gifmaker.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ItemTextGifFontBinding extends ViewDataBinding {
  /**
   * Null until setFont runs; while it is null the bound preview image path is null and the
   * selection shows as off.
   */
  @Bindable
  public Font mFont;

  @NonNull
  public final ImageView icDownload;

  @NonNull
  public final FrameLayout itemTextGifFont;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Views are stored in the order given: download icon, root FrameLayout, progress indicator.
   */
  public ItemTextGifFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icDownload, FrameLayout itemTextGifFont,
      CircularProgressIndicator progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icDownload = icDownload;
    this.itemTextGifFont = itemTextGifFont;
    this.progressBar = progressBar;
  }

  public abstract void setFont(@Nullable Font font);

  @Nullable
  public Font getFont() {
    return mFont;
  }

  /**
   * Inflates the item detached and without a parent, using the default component.
   */
  @NonNull
  public static ItemTextGifFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTextGifFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_text_gif_font, null, false, component);
  }

  @NonNull
  public static ItemTextGifFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTextGifFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_text_gif_font, root, attachToRoot, component);
  }

  /**
   * Wraps an existing tree instead of inflating, so the view must have been built from this
   * layout.
   */
  public static ItemTextGifFontBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextGifFontBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.bind(component, view, R.layout.item_text_gif_font);
  }
}
