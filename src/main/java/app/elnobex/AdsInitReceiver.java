package app.elnobex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.internal.util.zzd;
import com.google.android.gms.ads.internal.util.zzo;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.internal.ads.zzbzz;

/**
 * On each broadcast calls {@link zzbzz#zzi()} and passes the context to {@link zzd}.
 */
public final class AdsInitReceiver extends BroadcastReceiver {
    /**
     * Both constructor arguments are unused; the receiver holds no state.
     */
    public AdsInitReceiver(zzs util, zzo owner) {

    }

    /**
     * zzbzz.zzi() runs before the context is passed to zzd, on every broadcast received.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        zzbzz.zzi();
        zzd.zza(context);
    }
}
