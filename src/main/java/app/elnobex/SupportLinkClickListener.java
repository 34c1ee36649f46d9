/*
 * Click handler for the Learn More button of ErrorDialogRunnable's dialog: it ignores the clicked
 * button id and, after calling zzt.zzp, hands the parent's context and a fixed support article URI
 * to zzs.zzR.
 */
package app.elnobex;

import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

/**
 * Opens the support article when the dialog button is clicked.
 */
public final class SupportLinkClickListener implements DialogInterface.OnClickListener {
    public final ErrorDialogRunnable parent;

    public SupportLinkClickListener(ErrorDialogRunnable errorDialogRunnable) {
        this.parent = errorDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        zzt.zzp();
        zzs.zzR(
                this.parent.context, Uri.parse(
                        "https://support.google.com/dfp_premium/answer/7160685#push"));
    }
}
