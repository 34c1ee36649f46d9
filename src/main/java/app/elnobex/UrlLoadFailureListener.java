/*
 * Error listener for a URL load: it logs the URL followed by the error text on a new line through
 * zzcaa.zzj, then completes the given ResponseHolder with null, so the holder's zzcas.zzc receives
 * null in place of a response.
 */
package app.elnobex;

import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.internal.ads.zzalt;
import com.google.android.gms.internal.ads.zzaly;
import com.google.android.gms.internal.ads.zzcaa;

/**
 * Logs a failed URL load and completes the {@link ResponseHolder} with null.
 */
public final class UrlLoadFailureListener implements zzalt {
    public final String url;
    public final ResponseHolder callback;

    public UrlLoadFailureListener(zzbo logDataMessageRequest, String url,
            ResponseHolder responseHolder) {
        this.url = url;
        this.callback = responseHolder;
    }

    @Override
    public final void zza(zzaly error) {
        zzcaa.zzj("Failed to load URL: " + this.url + "\n" + error.toString());
        this.callback.zza(null);
    }
}
