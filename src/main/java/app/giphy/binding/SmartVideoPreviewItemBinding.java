/*
 * Holds typed references to the views of the smart video preview item layout: the root constraint
 * layout, a GifView and a sound icon. Callers either inflate the layout through inflate, which
 * then hands the new view to bind, or pass an already inflated view straight to bind. bind looks
 * up each child by resource id and throws as soon as one is absent, so an instance built through
 * bind has every view in place.
 */
package app.giphy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.giphy.sdk.ui.R;
import com.giphy.sdk.ui.views.GifView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code gph_smart_video_preview_item} layout.
 */
public final class SmartVideoPreviewItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final GifView gifView;

  /**
   * This is the same object as root, because bind casts the root view itself instead of looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView soundIcon;

  public SmartVideoPreviewItemBinding(@NonNull ConstraintLayout root, @NonNull GifView gifView,
      @NonNull ConstraintLayout container, @NonNull ImageView soundIcon) {
    this.root = root;
    this.gifView = gifView;
    this.container = container;
    this.soundIcon = soundIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SmartVideoPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartVideoPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached so the returned root is the layout's own view rather
    // than the parent; the parent, if given, still supplies layout params. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.gph_smart_video_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartVideoPreviewItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break out of this block leaves it naming the
    // missing view for the exception message below.
    missingId: {
      id = R.id.gifView;
      GifView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.soundIcon;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) {
        break missingId;
      }

      return new SmartVideoPreviewItemBinding((ConstraintLayout) rootView, gifView, container,
          soundIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
