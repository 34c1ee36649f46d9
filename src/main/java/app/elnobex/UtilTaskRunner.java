package app.elnobex;

import com.google.android.gms.ads.internal.util.zzb;

/**
 * Records the current thread on the given {@link zzb} task and then runs it.
 */

public final class UtilTaskRunner implements Runnable {
    public final zzb task;

    public UtilTaskRunner(zzb task) {
        this.task = task;
    }

    /**
     * The current thread is recorded on the task before the task body runs, so the record is in
     * place while zza executes.
     */
    @Override
    public final void run() {
        zzb.a(task, Thread.currentThread());
        task.zza();
    }
}
