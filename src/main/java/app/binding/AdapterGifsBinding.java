/*
 * Holds the views of one adapter_gifs item: a CardView root and the ImageView with id gif inside
 * it. inflate builds the item and passes it to bind. bind finds the image by id and throws, naming
 * the id, if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.landeza.gifmaker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterGifsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView gif;

  /**
   * Refers to the same CardView object as rootView; bind fills both from the root.
   */
  @NonNull
  public final CardView layoutRoot;

  public AdapterGifsBinding(@NonNull CardView rootView, @NonNull ImageView gif,
      @NonNull CardView layoutRoot) {
    this.rootView = rootView;
    this.gif = gif;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGifsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGifsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the card itself, while a non-null parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.adapter_gifs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGifsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required lookup; if it returns null the block is left and the throw below names
      // this id.
      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      // No lookup is done for this field: the root passed to bind is cast and reused, so it can
      // never be reported missing, only fail the cast.
      CardView layoutRoot = (CardView) rootView;

      return new AdapterGifsBinding((CardView) rootView, gif, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
