/*
 * Holds typed references to the views of the adapter_main layout: a CardView root with an image
 * child and a title child. Both inflate overloads inflate the layout, may add it to a parent, and
 * then pass the root to bind. bind looks up each child by id and throws if one is absent. The
 * rootView and cardView fields end up holding the same CardView instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.billing.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterMainBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  public AdapterMainBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so bind receives the layout's own root and not the
    // parent. Attaching is done by hand afterwards, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(com.landeza.gifmaker.R.layout.adapter_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainBinding bind(@NonNull View rootView) {
    // Breaking out of the labeled block means a required child view is missing.
    int id;
    missingId: {
      // The root itself serves as cardView. A root of any other type fails here with
      // ClassCastException before any child lookup runs.
      CardView cardView = (CardView) rootView;

      // id is assigned before each lookup, so after a break it holds the resource id of the child
      // that was not found.
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new AdapterMainBinding((CardView) rootView, cardView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
