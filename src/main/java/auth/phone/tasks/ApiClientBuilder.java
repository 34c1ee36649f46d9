/*
 * Client builder used by the API registration; it creates a zzw client from the context, looper,
 * client settings and connection callbacks.
 */
package auth.phone.tasks;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth_api_phone.zzw;

public final class ApiClientBuilder extends Api.AbstractClientBuilder {
   @Override
   public final Api.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings settings,
      Object options,
      ConnectionCallbacks callbacks,
      OnConnectionFailedListener listener
   ) {
      // The options argument is not passed on, so options have no effect on the client built here.
      // The looper and callbacks go straight to the new client.
      return new zzw(context, looper, settings, callbacks, listener);
   }
}
