/*
 * A zzcas that also acts as a response listener: zza forwards whatever response arrives, including
 * null, to zzcas.zzc. Both constructors do nothing beyond the implicit super call.
 */
package app.elnobex;

import com.google.android.gms.ads.internal.util.zzbk;
import com.google.android.gms.internal.ads.zzalu;
import com.google.android.gms.internal.ads.zzcas;

import androidx.annotation.Nullable;

/**
 * Response listener that sets the received response on {@link zzcas}.
 */
public final class ResponseHolder extends zzcas implements zzalu {
    public ResponseHolder() {
    }

    @Override
    public final void zza(@Nullable Object httpResponse) {
        super.zzc(httpResponse);
    }

    public ResponseHolder(zzbk owner) {
    }
}
