/*
 * Wraps a cancellable AlertDialog that reports an ad load failure; its single button and hide()
 * both dismiss it, and show() can reopen the same instance.
 */
package com.landeza.selnenex;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AdLoadFailedDialog {
    public final AlertDialog dialog;

    public AdLoadFailedDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.ad_load_failed);
        builder.setPositiveButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        dialog = builder.create();
    }

    public void hide() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
