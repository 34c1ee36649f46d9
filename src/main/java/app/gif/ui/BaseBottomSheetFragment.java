/*
 * Base for bottom-sheet dialogs whose content view can be built before the dialog is shown.
 * Subclasses supply a layout id and bind their widgets. showDialog inflates once through
 * inflateView, then hands the fragment to the activity's fragment manager. onCreateView returns
 * that prebuilt rootView when there is one, and otherwise inflates into the container and runs the
 * same bind and hook steps.
 */
package app.gif.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {
    public abstract int getLayoutId();

    public abstract void bindViews(View targetView);

    public View rootView;
    /**
     * Set after a view is built by either path, so showDialog skips a second inflation.
     */
    public boolean inflated = false;

    public void onViewInflated() {

    }

    public void inflateView(Context context) {
        // With a null parent, layout_* attributes on the layout's root view are ignored.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        bindViews(rootView);
        // Runs after bindViews, so the hook can use the bound widgets.
        onViewInflated();
        inflated = true;
    }

    public void showDialog(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        // inflated is set once a view has been built, so a pre-inflated view is kept and reused
        // on show.
        if (!inflated) {
            inflateView(activity);
        }

        show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches do not close the dialog, so a subclass must call
        // dismiss() itself.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the view already inflated by inflateView.
        if (rootView != null) {
            return rootView;
        }

        View rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        onViewInflated();
        inflated = true;
        return rootView;
    }
}
