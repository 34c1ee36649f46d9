/*
 * Network request subclass of zzamt that carries a fixed body and header map chosen at
 * construction. A response arriving through c is cast to String and routed to i, which first hands
 * the string to the stored zzbzz and then to the parent's i; zzl and zzx supply the headers and
 * body to the superclass.
 */
package app.elnobex;

import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.internal.ads.zzakx;
import com.google.android.gms.internal.ads.zzalt;
import com.google.android.gms.internal.ads.zzalu;
import com.google.android.gms.internal.ads.zzamt;
import com.google.android.gms.internal.ads.zzbzz;

import java.util.Collections;
import java.util.Map;

public final class CustomRequest extends zzamt {
    public final byte[] body;
    public final Map headers;
    public final zzbzz logger;

    public CustomRequest(zzbo logDataMessageRequest, int method, String url,
            zzalu responseListener, zzalt errorListener, byte[] body, Map map,
            zzbzz logger) {
        super(method, url, responseListener, errorListener);
        this.body = body;
        this.headers = map;
        this.logger = logger;
    }

    @Override
    public final void c(Object obj) {
        i((String) obj);
    }

    @Override
    public final void i(String str) {
        this.logger.zzg(str);
        super.i(str);
    }

    @Override
    public final Map zzl() throws zzakx {
        // A null map becomes an empty map, so callers of zzl never receive null headers.
        return this.headers == null ? Collections.<String, String>emptyMap() : this.headers;
    }

    @Override
    public final byte[] zzx() throws zzakx {
        return this.body;
    }
}
