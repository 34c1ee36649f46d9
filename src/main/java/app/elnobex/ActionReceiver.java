/*
 * Bridges Android broadcasts to a zzck instance: onReceive passes the stored owner, the context
 * and the intent unchanged to the static zzck.a, adding no logic of its own.
 */
package app.elnobex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.internal.util.zzck;

/**
 * Forwards received broadcasts to {@link zzck}.
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final zzck owner;

    public ActionReceiver(zzck owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        zzck.a(this.owner, context, intent);
    }
}
