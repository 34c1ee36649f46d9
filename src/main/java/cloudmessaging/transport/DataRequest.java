/*
 * Completes a two-way request with the reply's nested "data" bundle, or with Bundle.EMPTY when the
 * reply carries none, so success never delivers null.
 */
package cloudmessaging.transport;

import android.os.Bundle;

public final class DataRequest extends RpcRequest<Bundle> {
    public DataRequest(int what, int arg1, Bundle data) {
        super(what, 1, data);
    }

    @Override
    public final boolean isOneWay() {
        return false;
    }

    @Override
    public final void handleResponse(Bundle extras) {
        Bundle data = extras.getBundle("data");
        Bundle bundle = Bundle.EMPTY;
        if (data != null) {
            bundle = data;
        }
        succeed(bundle);
    }
}
