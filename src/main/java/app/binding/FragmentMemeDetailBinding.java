/*
 * Holds the typed views of R.layout.fragment_meme_detail and provides the inflate and bind entry
 * points for that layout. The views are an author-name text, avatar and meme GifImageViews,
 * copy-link, save and share text views, and a verification ImageView. Every overload delegates to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. When no component
 * is given, DataBindingUtil.getDefaultComponent() is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class FragmentMemeDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorName;

  @NonNull
  public final GifImageView avatar;

  @NonNull
  public final TextView copyLink;

  @NonNull
  public final GifImageView meme;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView share;

  @NonNull
  public final ImageView verifyIcon;

  /**
   * The parameter verrifyIcon is stored in the verifyIcon field. Every other argument keeps its
   * field's name.
   */
  public FragmentMemeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authorName, GifImageView avatar, TextView copyLink, GifImageView meme, TextView save,
      TextView share, ImageView verrifyIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorName = authorName;
    this.avatar = avatar;
    this.copyLink = copyLink;
    this.meme = meme;
    this.save = save;
    this.share = share;
    this.verifyIcon = verrifyIcon;
  }

  @NonNull
  public static FragmentMemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root. Either way, root can supply
    // layout parameters for the inflated views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic result of inflateInternal is inferred as FragmentMemeDetailBinding, tying this
    // class to the fragment_meme_detail layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_meme_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMemeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached and without a parent, so the caller must place the returned root in a
    // hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_meme_detail, null, false, component);
  }

  public static FragmentMemeDetailBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemeDetailBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    // Wraps an existing fragment_meme_detail tree. The view passed in must be that layout's root.
    return (FragmentMemeDetailBinding)ViewDataBinding.bind(component, view, R.layout.fragment_meme_detail);
  }
}
