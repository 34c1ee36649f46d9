/*
 * Handles shared preference changes by scanning, under the zzcd owner's lock, each zzcb returned
 * by zzcd.a and calling zzI(false) through zzt.zzo().zzh() once for each zzcb whose zza map lists
 * the changed key under this listener's key.
 */
package app.elnobex;

import android.content.SharedPreferences;

import com.google.android.gms.ads.internal.util.zzcb;
import com.google.android.gms.ads.internal.util.zzcd;
import com.google.android.gms.ads.internal.zzt;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Calls zzI(false) when a changed preference key is watched for this listener's file key.
 */

public final class PrefsChangeListener implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    public final zzcd owner;
    public final String key;

    public PrefsChangeListener(zzcd owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        synchronized (this.owner) {
            for (zzcb core : (List<zzcb>) zzcd.a(this.owner)) {
                Map watched = core.zza;
                // this.key is the listener's own key while the bare key is the changed preference;
                // containsKey runs first so contains is never called on a missing, null set.
                if (watched.containsKey(this.key)
                        && ((Set) watched.get(this.key)).contains(key)) {
                    zzt.zzo().zzh().zzI(false);
                }
            }
        }
    }
}
