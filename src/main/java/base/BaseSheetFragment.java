package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet built from a layout: subclasses give the layout id (0 for an empty sheet), find
 * their views in bindViews and attach their listeners in setupListeners, which runs after it.
 */
public abstract class BaseSheetFragment extends BottomSheetDialogFragment {

    public abstract int getLayoutId();

    public abstract void bindViews(View view);

    public void setupListeners() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of 0 yields an empty FrameLayout. Otherwise the view is not attached,
        // because the fragment adds the returned view itself.
        View view = layoutId == 0 ? new FrameLayout(inflater.getContext())
                : inflater.inflate(layoutId, container, false);
        bindViews(view);
        // Runs after bindViews so the views are already found.
        setupListeners();
        return view;
    }
}
