/*
 * Holds an AlertDialog showing the ad_load_failed message, with one positive button labelled
 * cancel that only closes it; show and dismiss forward to that dialog.
 */
package app.ui.progress;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.landeza.gifmaker.maker.R;

public class ErrorDialog {
    public final AlertDialog dialog;

    public ErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.ad_load_failed);
        // The lambda forwards to the static dismissOnClick, which ignores the button index.
        builder.setPositiveButton(R.string.cancel, ((dialogInterface, i) -> dismissOnClick(dialogInterface, i)));
        dialog = builder.create();
    }

    public static void dismissOnClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
