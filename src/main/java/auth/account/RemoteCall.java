/*
 * Single operation run against a service binder, returning an untyped result or throwing on
 * remote, I/O or auth failure.
 */
package auth.account;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;

import java.io.IOException;

public interface RemoteCall {
   Object execute(IBinder binder) throws RemoteException, IOException, GoogleAuthException;
}
