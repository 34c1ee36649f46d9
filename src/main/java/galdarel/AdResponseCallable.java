/*
 * A Callable that, when run, builds a zzaqw through zzaqw.zzt from values read off the held zzs
 * instance, wraps it in a new zzaqx and returns that.
 */
package galdarel;

import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.internal.ads.zzaqw;
import com.google.android.gms.internal.ads.zzaqx;

import java.util.concurrent.Callable;

public final class AdResponseCallable implements Callable
{
    // Outer class reference
    public final zzs owner;

    // Constructor
    public AdResponseCallable(zzs outerInstance)
    {
        this.owner = outerInstance;
    }

    @Override
    public final Object call()
        throws Exception 
    {
        // Delegate to outer instance
        zzs outer;
        zzaqw baseurl;
        zzaqx response;
        
        outer = owner;
        baseurl = zzaqw.zzt(zzs.c0(outer).zza, zzs.Y(outer), false);
        response = new zzaqx(baseurl);
        // The return type is Object because the class implements the raw Callable, so callers must
        // cast the result to zzaqx to use it.
        return response;
    }
}
