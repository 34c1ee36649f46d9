package app.elnobex;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzcz;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.zzaw;

import androidx.annotation.Nullable;

/**
 * Passes the reported text and the {@link Context} to {@link zzaw} when the event is received.
 */
public final class UrlOpenerListener extends zzcz {
    public final zzaw opener;
    public final Context context;

    public UrlOpenerListener(zzaw opener, Context context) {
        this.opener = opener;
        this.context = context;
    }

    /**
     * A null event is ignored; otherwise the event's zzb text is handed to the opener with the
     * stored context and two true flags.
     */
    @Override
    public final void zze(@Nullable zze info) {
        if (info == null) {
            return;
        }
        String url = info.zzb;
        this.opener.a(this.context, url, true, true);
    }
}
