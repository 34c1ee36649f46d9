/*
 * Gives typed access to the views of the feedback dialog: a RelativeLayout root holding cancel and
 * confirm buttons and an EditText. inflate builds the tree and passes it to bind, which looks up
 * each child by id. bind either returns a binding holding all three views or throws. Nothing here
 * observes data; it is plain view lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lxj.xpopup.R;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText edit;

  public DialogFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull EditText edit) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.edit = edit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated unattached, so attachToParent only controls the later addView;
   * when it is true, parent must not be null because it is used directly.
   */
  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.landeza.gifmaker.R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // id holds the view id that was looked up last, so a missing view can be reported by name.
    int id;
    // Each lookup breaks out of this block as soon as a view is absent, leaving id set to the id
    // that failed, so the code after the block runs only for a missing view.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.landeza.gifmaker.R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, com.landeza.gifmaker.R.id.edit);
      if (edit == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so rootView must be the layout's root, not one of its
      // children.
      return new DialogFeedbackBinding((RelativeLayout) rootView, cancelButton, confirmButton,
          edit);
    }
    // The failing id is turned into its resource name so the exception message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
