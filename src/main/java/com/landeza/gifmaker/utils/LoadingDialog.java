package com.landeza.gifmaker.utils;

import android.app.Dialog;

/**
 * The one loading dialog on screen, if any; dismissing it when none shows does nothing.
 */
public final class LoadingDialog {
    /**
     * dismiss reads and clears it.
     */
    public static Dialog current;

    public static void dismiss() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        // Cleared even when the dialog had already closed, so the next dismiss does nothing.
        current = null;
    }
}
