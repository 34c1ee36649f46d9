// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served as a jar): a platform dialog with a spinner and a title.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A Dialog wrapper, whereas XPopup's BasePopupView is itself a FrameLayout.
 */
public class BasePopupView {
    private final Dialog dialog;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BasePopupView(Context context, CharSequence title) {
        dialog = new Dialog(context);
        LinearLayout row = new LinearLayout(context);
        row.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(title);
        row.addView(text);
        dialog.setContentView(row);
        dialog.setCancelable(false);
    }

    /** An empty popup; a subclass gives it its content with setContentView. */
    protected BasePopupView(Context context) {
        dialog = new Dialog(context);
    }

    protected void setContentView(android.view.View view) {
        dialog.setContentView(view);
    }

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    /** Closes the popup; may be called from any thread. */
    public void dismiss() {
        main.post(dialog::dismiss);
    }

    public boolean isShow() {
        return dialog.isShowing();
    }
}
