/*
 * Rebuilds zzd objects from a parcel by reading a single strong binder, and supplies sized zzd
 * arrays.
 */
package cloudmessaging.transport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cloudmessaging.zzd;

public final class RpcBinderCreator implements Parcelable.Creator<zzd> {

    @Override
    public final zzd createFromParcel(Parcel parcel) {
        return new zzd(parcel.readStrongBinder());
    }

    @Override
    public final zzd[] newArray(int i) {
        return new zzd[i];
    }
}
