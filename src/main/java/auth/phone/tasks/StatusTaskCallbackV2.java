/*
 * Callback that completes a task from a Status alone. It sets a result on success and an
 * ApiException otherwise, like StatusTaskCallback.
 */
package auth.phone.tasks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzab;
import com.google.android.gms.internal.auth_api_phone.zzi;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusTaskCallbackV2 extends zzi {
   public final TaskCompletionSource completionSource;

   public StatusTaskCallbackV2(zzab client, TaskCompletionSource completionSource) {
      // Only the completion source is kept; the client argument is not stored.
      this.completionSource = completionSource;
   }

   @Override
   public final void zzb(Status status) {
      TaskUtil.setResultOrApiException(status, this.completionSource);
   }
}
