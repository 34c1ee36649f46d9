/*
 * Holds the eight views of the activity_text_gif layout: a crop view, a text input, a fragment
 * container, a check icon, a preview text, a size seek bar, a StateLayout and a toolbar. A
 * subclass supplies them through the constructor, which passes the binding component, root and
 * local field count on to ViewDataBinding. The inflate and bind overloads without a component fill
 * in DataBindingUtil's default one and delegate to the overloads that take it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drake.statelayout.StateLayout;
import com.landeza.gifmaker.R;
import com.github.soltetec.CropLayoutView;
import com.talnevio.freefont.core.view.STextView;

public abstract class TextGifActivityBinding extends ViewDataBinding {
  @NonNull
  public final CropLayoutView cropView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final ImageView icCheck;

  @NonNull
  public final STextView preview;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final StateLayout state;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are assigned by position, so a subclass must pass each view in its matching place.
   * TextGifLayoutBinding, for example, passes slot 3 first because that slot holds the crop view.
   */
  public TextGifActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropLayoutView cropView, EditText editText, LinearLayout fragmentContainer, ImageView icCheck,
      STextView preview, SeekBar seekBarSize, StateLayout state, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.editText = editText;
    this.fragmentContainer = fragmentContainer;
    this.icCheck = icCheck;
    this.preview = preview;
    this.seekBarSize = seekBarSize;
    this.state = state;
    this.toolbar = toolbar;
  }

  @NonNull
  public static TextGifActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextGifActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which tree is inflated; root and attachToRoot go to the base class
    // unchanged.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_text_gif, root, attachToRoot, component);
  }

  @NonNull
  public static TextGifActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextGifActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the caller to add the root to a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_text_gif, null, false, component);
  }

  public static TextGifActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextGifActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result; the cast holds only for a view inflated from activity_text_gif.
    return (TextGifActivityBinding)bind(component, view, R.layout.activity_text_gif);
  }
}
