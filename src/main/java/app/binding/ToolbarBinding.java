/*
 * View binding for R.layout.layout_toolbar, whose root AppBarLayout holds a back ImageView and a
 * title TextView. inflate inflates the layout, optionally attaches it, and then calls bind. bind
 * finds both children by id in turn. If either is missing, it throws with the resource name of the
 * first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.landeza.gifmaker.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final AppBarLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  public ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull ImageView back,
      @NonNull TextView title) {
    this.root = rootView;
    this.back = back;
    this.title = title;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the AppBarLayout, not parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The id of the view that was not found is reported in the exception below.
    int id;
    missingId: {
      // id tracks the lookup in progress, so the error message names the right view.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The title id comes from com.billing.R rather than the app's own R class, so the layout's
      // title view must carry that id.
      id = com.billing.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not an AppBarLayout
      // throws ClassCastException.
      return new ToolbarBinding((AppBarLayout) rootView, back, title);
    }
    // Reached only on break missingId, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
