/*
 * Wraps a non-cancelable AlertDialog titled ad_loading whose content is a ProgressBar with
 * 100-pixel padding; show and dismiss forward to it.
 */
package app.ui.progress;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.landeza.gifmaker.maker.R;

public class LoadingDialog {
    public final AlertDialog dialog;

    public LoadingDialog(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setPadding(100, 100, 100, 100);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back presses and outside touches cannot close it; only dismiss does.
        builder.setCancelable(false);
        builder.setView(bar);
        builder.setTitle(R.string.ad_loading);
        dialog = builder.create();
    }

    public static void noOp() {}

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
