/*
 * Callback that completes a task with an int value. Through TaskUtil it sets the value when the
 * status succeeds, or sets an ApiException otherwise.
 */
package auth.phone.tasks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzd;
import com.google.android.gms.internal.auth_api_phone.zzr;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntResultCallback extends zzd {
   public final TaskCompletionSource completionSource;

   public IntResultCallback(zzr client, TaskCompletionSource completionSource) {
      // Only the completion source is kept; the client argument is not stored.
      this.completionSource = completionSource;
   }

   @Override
   public final void zzb(Status status, int value) {
      TaskUtil.setResultOrApiException(status, value, this.completionSource);
   }
}
