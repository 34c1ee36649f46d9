/*
 * Looks up a gif list RecyclerView and a toolbar under a LinearLayout root and holds them as
 * fields. inflate always inflates detached and, when asked, adds the root to the parent itself
 * before bind runs the lookups. bind either returns a complete binding or throws, naming the first
 * view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landeza.gifmaker.R;

public final class PickGifFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView gifList;

  @NonNull
  public final Toolbar toolbar;

  public PickGifFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gifList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.gifList = gifList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickGifFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickGifFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the LinearLayout root itself rather than the parent,
    // while the parent still supplies layout params; attachment happens through the explicit
    // addView.
    View root = inflater.inflate(R.layout.fragment_pick_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickGifFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so after a break it names the missing view. If the toolbar
    // is absent, the message ends with the resource name of R.id.toolbar.
    missingId: {
      id = R.id.gif_list;
      RecyclerView gifList = ViewBindings.findChildViewById(rootView, id);
      if (gifList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new PickGifFragmentBinding((LinearLayout) rootView, gifList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
