/*
 * View binding for fragment_fps that holds a root LinearLayout, a RadioGroup, four RadioButtons
 * named fps5, fps10, fps15 and fps20, and a cancel Button. inflate creates the tree unattached,
 * adds it to the parent when asked, and passes the root to bind. bind resolves all six children in
 * turn and builds the holder only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landeza.gifmaker.R;

public final class FragmentFpsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RadioButton fps10;

    @NonNull
    public final RadioButton fps15;

    @NonNull
    public final RadioButton fps20;

    @NonNull
    public final RadioButton fps5;

    @NonNull
    public final Button fpsCancel;

    @NonNull
    public final RadioGroup fpsGroup;

    /**
     * Parameter order is fps10, fps15, fps20, fps5, then fpsCancel and fpsGroup, not numeric
     * order; direct construction must follow it.
     */
    public FragmentFpsBinding(@NonNull LinearLayout rootView, @NonNull RadioButton fps10,
            @NonNull RadioButton fps15, @NonNull RadioButton fps20, @NonNull RadioButton fps5,
            @NonNull Button fpsCancel, @NonNull RadioGroup fpsGroup) {
        this.rootView = rootView;
        this.fps10 = fps10;
        this.fps15 = fps15;
        this.fps20 = fps20;
        this.fps5 = fps5;
        this.fpsCancel = fpsCancel;
        this.fpsGroup = fpsGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFpsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFpsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_fps, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFpsBinding bind(@NonNull View rootView) {
        // id records the lookup in progress, so the error path below names the view that broke out
        // of the block.
        int id;
        missingId: {
            // Lookups run in a fixed order and the first failure wins: if both fps5 and fpsGroup
            // were missing, the message names fps5 because it is checked earlier.
            id = R.id.fps10;
            RadioButton fps10 = ViewBindings.findChildViewById(rootView, id);
            if (fps10 == null) {
                break missingId;
            }
            id = R.id.fps15;
            RadioButton fps15 = ViewBindings.findChildViewById(rootView, id);
            if (fps15 == null) {
                break missingId;
            }
            id = R.id.fps20;
            RadioButton fps20 = ViewBindings.findChildViewById(rootView, id);
            if (fps20 == null) {
                break missingId;
            }
            id = R.id.fps5;
            RadioButton fps5 = ViewBindings.findChildViewById(rootView, id);
            if (fps5 == null) {
                break missingId;
            }
            id = R.id.fps_cancel;
            Button fpsCancel = ViewBindings.findChildViewById(rootView, id);
            if (fpsCancel == null) {
                break missingId;
            }
            id = R.id.fpsGroup;
            // fpsGroup is looked up as a descendant of the root, separately from the buttons; bind
            // does not check that the buttons sit inside this group.
            RadioGroup fpsGroup = ViewBindings.findChildViewById(rootView, id);
            if (fpsGroup == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout; this cast is unchecked.
            return new FragmentFpsBinding((LinearLayout) rootView, fps10, fps15, fps20, fps5,
                    fpsCancel, fpsGroup);
        }
        // Converts the numeric id of the failed lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
