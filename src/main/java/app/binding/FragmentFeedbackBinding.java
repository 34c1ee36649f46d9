/*
 * View binding for fragment_feedback that holds the root LinearLayout, an EditText and cancel and
 * submit Buttons. inflate creates the tree without attaching it, adds it to the parent itself when
 * asked, and then passes it to bind. bind resolves each required child in a fixed order. It fails
 * with a NullPointerException naming the first missing id, so removing or renaming any of these
 * ids in the layout breaks binding at runtime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landeza.gifmaker.R;

public final class FragmentFeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button feedbackCancel;

    @NonNull
    public final EditText feedbackInput;

    @NonNull
    public final Button feedbackSubmit;

    public FragmentFeedbackBinding(@NonNull LinearLayout rootView,
            @NonNull Button feedbackCancel, @NonNull EditText feedbackInput,
            @NonNull Button feedbackSubmit) {
        this.rootView = rootView;
        this.feedbackCancel = feedbackCancel;
        this.feedbackInput = feedbackInput;
        this.feedbackSubmit = feedbackSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root rather than the parent, while
        // the parent still shapes the layout params; the explicit addView below does the
        // attaching.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so a caller passing true must also pass a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so a break out of the labelled block
        // leaves it naming the missing view.
        int id;
        missingId: {
            id = R.id.feedback_cancel;
            // ViewBindings.findChildViewById searches the descendants of rootView; null means no
            // view with this id lies below it.
            Button feedbackCancel = ViewBindings.findChildViewById(rootView, id);
            if (feedbackCancel == null) {
                break missingId;
            }
            id = R.id.feedback_input;
            EditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
            // If feedback_input is absent, control leaves with id equal to R.id.feedback_input,
            // and the submit button is never looked up.
            if (feedbackInput == null) {
                break missingId;
            }
            id = R.id.feedback_submit;
            Button feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
            if (feedbackSubmit == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout throws
            // ClassCastException.
            return new FragmentFeedbackBinding((LinearLayout) rootView, feedbackCancel,
                    feedbackInput, feedbackSubmit);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
