/*
 * View binding for R.layout.list_item_function, whose root LinearLayout contains the
 * function_summary and function_title text views. inflate creates the tree and passes it to bind.
 * bind looks up each required child by id and throws if one is absent, reporting that id's
 * resource name. The root is exposed twice, as root and as functionContainer, because both fields
 * hold the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.landeza.gifmaker.R;

public final class FunctionItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout functionContainer;

  @NonNull
  public final TextView functionSummary;

  @NonNull
  public final TextView functionTitle;

  public FunctionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout functionContainer, @NonNull TextView functionSummary,
      @NonNull TextView functionTitle) {
    this.root = rootView;
    this.functionContainer = functionContainer;
    this.functionSummary = functionSummary;
    this.functionTitle = functionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root and not parent,
    // while parent still supplies layout parameters. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.list_item_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionItemBinding bind(@NonNull View rootView) {
    // The id of the view that was not found is reported in the exception below.
    int id;
    missingId: {
      // The root is itself the container, so it is cast rather than looked up. A root that is not
      // a LinearLayout throws ClassCastException here.
      LinearLayout functionContainer = (LinearLayout) rootView;

      // id is set before each lookup so that, after a break, it names the child that was not
      // found.
      id = R.id.function_summary;
      TextView functionSummary = ViewBindings.findChildViewById(rootView, id);
      if (functionSummary == null) {
        break missingId;
      }

      id = R.id.function_title;
      TextView functionTitle = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle == null) {
        break missingId;
      }

      // Reached only when both children were found. The root is passed both as the root and as the
      // container.
      return new FunctionItemBinding((LinearLayout) rootView, functionContainer, functionSummary,
          functionTitle);
    }
    // Reached only through break missingId. For example, a missing title turns id into a full
    // resource name of the form package:id/function_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
