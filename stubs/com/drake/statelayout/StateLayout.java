// Stand-in for StateLayout (com.drake, not served here): a frame that shows its content, a spinner or an error text.
package com.drake.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StateLayout extends FrameLayout {
    private View loadingView;
    private TextView errorView;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        showLoading(null, false, true);
    }

    public void showContent() {
        showContent(null);
    }

    /**
     * The tag and refresh arguments are ignored here, whereas in StateLayout the tag is passed to
     * the state's callback and refresh decides whether the onRefresh callback runs.
     */
    public void showLoading(Object tag, boolean silent, boolean refresh) {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(silent ? null : loadingView);
    }

    public void showContent(Object tag) {
        show(null);
    }

    public void showError(Object tag) {
        if (errorView == null) {
            errorView = new TextView(getContext());
            addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        errorView.setText(tag == null ? "" : String.valueOf(tag));
        show(errorView);
    }

    /** Shows the given state view alone, or the content when it is null. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == errorView;
            child.setVisibility(state == null ? (isState ? GONE : VISIBLE) : (child == state ? VISIBLE : GONE));
        }
    }
}
