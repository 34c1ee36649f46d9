/*
 * Launches a URI in a Custom Tab bound to the session taken from the stored zzbcs, restricting the
 * intent to the package returned by zzgzh.zza, and afterwards passes the context, cast to
 * Activity, to zzbcs.zzf.
 */
package app.elnobex;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.internal.ads.zzbcq;
import com.google.android.gms.internal.ads.zzbcs;
import com.google.android.gms.internal.ads.zzgzh;

public final class CustomTabLauncher implements zzbcq {
    public final zzbcs session;
    public final Context context;
    public final Uri uri;

    public CustomTabLauncher(zzs util, zzbcs customTabs, Context context, Uri uri) {
        this.session = customTabs;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void zza() {
        CustomTabsSession session = this.session.zza();
        CustomTabsIntent intent = new CustomTabsIntent.Builder(session).build();
        intent.intent.setPackage(zzgzh.zza(this.context));
        intent.launchUrl(this.context, this.uri);
        // The constructor's context must be an Activity; any other context throws
        // ClassCastException here, after the tab has already been launched.
        this.session.zzf((Activity) this.context);
    }
}
