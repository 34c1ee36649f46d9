// Stand-in for utilcodex ToastUtils (its AAR is not usable here): a short toast on the application's context.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    /**
     * Unlike utilcode, shown on the calling thread.
     */
    public static void showShort(CharSequence text) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
