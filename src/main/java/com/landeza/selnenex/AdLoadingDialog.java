/*
 * Wraps a non-cancellable AlertDialog that shows a spinner with a loading message; back presses
 * and outside touches are ignored, so the caller has to call hide() to close it.
 */
package com.landeza.selnenex;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

public class AdLoadingDialog {
    public final AlertDialog dialog;

    public AdLoadingDialog(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setView(progressBar);
        builder.setMessage(R.string.ad_loading);
        dialog = builder.create();
    }

    public void hide() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public static void release() {
    }
}
