package app.giphy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.giphy.sdk.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code gph_suggestion_item} layout.
 */
public final class SuggestionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView text;

  public SuggestionItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull TextView text) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the result is the item's own root; adding to the parent
    // happens afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.gph_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to one shared error path, and id keeps the id
    // of the view that was being looked up.
    missingId: {
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Lookups run in this order, so if both images are absent the message names the left one.
      id = R.id.suggestionLeftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.suggestionRightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.suggestionText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SuggestionItemBinding((LinearLayout) rootView, contentLayout, leftImage, rightImage,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
