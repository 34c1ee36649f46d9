/*
 * A bottom sheet with layout id 0 and no views to bind.
 */
package app.ui.progress;

import android.view.View;

import base.BaseSheetFragment;

public class EmptyBottomSheet extends BaseSheetFragment {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindViews(View view) {
        // no op
    }
}
