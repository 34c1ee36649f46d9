/*
 * AsyncTask that, off the UI thread, waits up to one second for the zzaqx from zzs.e0 and hands it
 * to zzs.f0, then returns owner.zzp() as a URL string. Back on the UI thread, it loads that URL
 * into the object from zzs.Z when both are non-null.
 */
package galdarel;

import android.os.AsyncTask;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.internal.ads.zzaqx;
import com.google.android.gms.internal.ads.zzcaa;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdUrlLoadTask extends AsyncTask
{
    // Outer class reference
    public final zzs owner;

    // Constructor
    public AdUrlLoadTask(zzs outerInstance, zzp marker)
    {
        this.owner = outerInstance;
    }

    public final String loadAdUrl(Void... params)
    {
        try {
        	zzaqx loadedAd = (zzaqx) zzs.e0(owner).get(1000L, TimeUnit.MILLISECONDS);
        	zzs.f0(owner, loadedAd);
		} catch (InterruptedException | ExecutionException | TimeoutException e) {
			// If the wait is interrupted, fails or times out, the exception is logged and zzs.f0
			// is skipped, but zzp() still runs and its string is still returned.
			zzcaa.zzk("", e);
		}

        return owner.zzp();
    }

    @Override
    public final Object doInBackground(Object[] params)
    {
        // Delegate to inner method
        return loadAdUrl((Void[]) params);
    }

    @Override
    public final void onPostExecute(Object o)
    {
        zzs outer;
        String url = (String)o;
        
        outer = owner;
        
        // A null URL from zzp(), or a null target from zzs.Z, skips loading entirely.
        if (zzs.Z(outer) != null && url != null) {
            zzs.Z(outer).loadUrl(url);
        }
    }

}
