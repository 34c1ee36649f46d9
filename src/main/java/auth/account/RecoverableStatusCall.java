/*
 * Remote call that asks the binder for a token's status and maps the reply's Error string through
 * zzby. Success returns true. A status that zzby.zzb accepts throws UserRecoverableAuthException
 * with the reply's recovery intent. Any other status throws GoogleAuthException.
 */
package auth.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.internal.auth.zzby;
import com.google.android.gms.internal.auth.zze;

import java.io.IOException;

public final class RecoverableStatusCall implements RemoteCall {
   public final String token;

   public RecoverableStatusCall(String token) {
      this.token = token;
   }

   @Override
   public final Object execute(IBinder binder) throws RemoteException, IOException, GoogleAuthException {
      Bundle result = zze.zzb(binder).zzg(this.token);
      zzl.c(result);
      String error = result.getString("Error");
      // The intent is read up front but used only in the recoverable branch; it may be null if the
      // reply has none.
      Intent recoveryIntent = (Intent)result.getParcelable("userRecoveryIntent");
      zzby status = zzby.zza(error);
      // SUCCESS is tested first, so a success status never reaches the zzby.zzb test.
      if (zzby.SUCCESS.equals(status)) {
         return true;
      } else if (zzby.zzb(status)) {
         String statusName = String.valueOf(status);
         StringBuilder message = new StringBuilder(27 + statusName.length());
         message.append("isUserRecoverableError status: ");
         message.append(statusName);
         // A warning naming the status is logged before the recoverable exception is thrown, so
         // the log entry exists even if the caller swallows the exception.
         zzl.b().w(message.toString());
         UserRecoverableAuthException recoverable = new UserRecoverableAuthException(error, recoveryIntent);
         throw recoverable;
      } else {
         GoogleAuthException exception = new GoogleAuthException(error);
         throw exception;
      }
   }
}
