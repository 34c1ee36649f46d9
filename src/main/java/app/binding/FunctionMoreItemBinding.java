/*
 * View binding for R.layout.list_item_function_more, a layout made of a single TextView, so root
 * and functionMore refer to the same view. inflate builds the view and hands it to bind, which
 * only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmaker.R;

public final class FunctionMoreItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView functionMore;

  public FunctionMoreItemBinding(@NonNull TextView rootView, @NonNull TextView functionMore) {
    this.root = rootView;
    this.functionMore = functionMore;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static FunctionMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the TextView itself. It is added to parent
    // afterwards only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_function_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionMoreItemBinding bind(@NonNull View rootView) {
    // The null check runs before the cast, so a null view fails with the message rootView rather
    // than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView fcnMore = (TextView) rootView;

    return new FunctionMoreItemBinding((TextView) rootView, fcnMore);
  }
}
