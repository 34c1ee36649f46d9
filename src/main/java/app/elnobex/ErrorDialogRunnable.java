/*
 * Runnable that builds and shows an alert dialog, obtaining the builder from zzs.zzH for the
 * stored context. The error flag picks the title, and dismissOnly picks between a single neutral
 * Dismiss button and a Learn More plus Dismiss pair, where Learn More is handled by
 * SupportLinkClickListener reading this runnable's context.
 */
package app.elnobex;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.internal.util.zzaw;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

/**
 * Shows an "Error" or "Info" dialog with the given message.
 */
public final class ErrorDialogRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final boolean error;
    public final boolean dismissOnly;

    public ErrorDialogRunnable(zzaw helper, Context context, String message,
            boolean error, boolean dismissOnly) {
        this.context = context;
        this.message = message;
        this.error = error;
        this.dismissOnly = dismissOnly;
    }

    @Override
    public final void run() {
        zzt.zzp();
        AlertDialog.Builder builder = zzs.zzH(this.context);
        builder.setMessage(this.message);
        if (this.error) {
            builder.setTitle("Error");
        } else {
            builder.setTitle("Info");
        }
        if (this.dismissOnly) {
            builder.setNeutralButton("Dismiss", null);
        } else {
            // Passes this runnable so the listener can read its context when the button is
            // clicked.
            builder.setPositiveButton("Learn More", new SupportLinkClickListener(this));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
    }
}
