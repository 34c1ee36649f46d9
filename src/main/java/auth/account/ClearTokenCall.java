/*
 * Remote call that sends a token and an options bundle over a binder. A false booleanResult in the
 * reply becomes a GoogleAuthException carrying the reply's Error string.
 */
package auth.account;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.internal.auth.zze;

import java.io.IOException;

public final class ClearTokenCall implements RemoteCall {
   public final String token;
   public final Bundle options;

   public ClearTokenCall(String token, Bundle options) {
      this.token = token;
      this.options = options;
   }

   @Override
   public final Object execute(IBinder binder) throws RemoteException, IOException, GoogleAuthException {
      Bundle result = zze.zzb(binder).zzd(this.token, this.options);
      zzl.c(result);
      // Error is read before the check so it can become the exception message; Bundle.getString
      // gives null when the key is absent.
      String error = result.getString("Error");
      if (!result.getBoolean("booleanResult")) {
         GoogleAuthException exception = new GoogleAuthException(error);
         throw exception;
      } else {
         // Success carries no value, so callers get null.
         return null;
      }
   }
}
