/*
 * Completes a one-way request: a reply counts as success only when its "ack" flag is true. Any
 * other reply fails the request with code 4.
 */
package cloudmessaging.transport;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.zzq;

public final class OneWayRequest extends RpcRequest<Void> {
    public OneWayRequest(int what, int arg1, Bundle data) {
        super(what, 2, data);
    }

    @Override
    public final boolean isOneWay() {
        return true;
    }

    @Override
    public final void handleResponse(Bundle extras) {
        // A missing "ack" key reads as false, so a reply without it fails.
        if (extras.getBoolean("ack", false)) {
            succeed(null);
        } else {
            fail(new zzq(4, "Invalid response to one way request", null));
        }
    }
}
