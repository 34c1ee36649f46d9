/*
 * Callback that completes a task from a Status. Status code 6 always fails the task with an
 * exception built from that status. Other codes go through TaskUtil, which sets a result on
 * success or an ApiException otherwise.
 */
package auth.phone.tasks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.internal.auth_api_phone.zzr;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusResultCallback extends IStatusCallback.Stub {
   public final TaskCompletionSource completionSource;

   public StatusResultCallback(zzr client, TaskCompletionSource completionSource) {
      this.completionSource = completionSource;
   }

   @Override
   public final void onResult(Status status) {
      if (status.getStatusCode() == 6) {
         // trySetException does not throw if the task is already complete, so a late or repeated
         // callback is harmless here.
         this.completionSource.trySetException(ApiExceptionUtil.fromStatus(status));
      } else {
         TaskUtil.setResultOrApiException(status, this.completionSource);
      }
   }
}
