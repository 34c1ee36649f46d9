/*
 * Passes every message delivered on the given looper to Rpc.b along with the stored Rpc, so that
 * handling runs on that looper's thread.
 */
package cloudmessaging.transport;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.internal.cloudmessaging.zzf;

public final class RpcHandler extends zzf {
    public final Rpc rpc;

    public RpcHandler(Rpc rpc, Looper looper) {
        super(looper);
        this.rpc = rpc;
    }

    @Override
    public final void handleMessage(Message message) {
        Rpc.b(this.rpc, message);
    }
}
