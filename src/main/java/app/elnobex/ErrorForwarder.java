package app.elnobex;

import com.google.android.gms.internal.ads.zzalt;
import com.google.android.gms.internal.ads.zzaly;
import com.google.android.gms.internal.ads.zzcas;

/**
 * Error listener that sets the received error on {@link zzcas}.
 */
public final class ErrorForwarder implements zzalt {
    public final zzcas callback;

    public ErrorForwarder(zzcas callback) {
        this.callback = callback;
    }

    /**
     * Completes the given holder with the error instead of a value.
     */
    @Override
    public final void zza(zzaly error) {
        this.callback.zzd(error);
    }
}
