/*
 * Remote call that sends an account-change events request over a binder and returns the event list
 * from the response as its untyped result.
 */
package auth.account;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.internal.auth.zze;

import java.io.IOException;

public final class AccountChangeEventsCall implements RemoteCall {
   public final AccountChangeEventsRequest request;

   public AccountChangeEventsCall(AccountChangeEventsRequest request) {
      this.request = request;
   }

   @Override
   public final Object execute(IBinder binder) throws RemoteException, IOException, GoogleAuthException {
      AccountChangeEventsResponse response = zze.zzb(binder).zzh(this.request);
      // The response goes through zzl.c before its events are read, so this check runs on every
      // reply.
      zzl.c(response);
      return response.getEvents();
   }
}
