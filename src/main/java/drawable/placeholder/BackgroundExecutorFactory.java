/*
 * Creates executor services whose thread pools have a fixed size and let even their core threads
 * exit after 60 idle seconds. zaa gives a one-thread pool on the caller's thread factory, and zab
 * gives a four-thread pool on the default factory. Both go through zac, which returns the pool
 * wrapped so that callers cannot resize or reconfigure it.
 */
package drawable.placeholder;

import com.google.android.gms.internal.base.zam;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutorFactory implements zam {
    public BackgroundExecutorFactory(){}

    @Override
    public final ExecutorService zaa(ThreadFactory threadFactory, int priority) {
        return zac(1, threadFactory, 1);
    }

    @Override
    public final ExecutorService zab(int threadCount, int priority) {
        return zac(4, Executors.defaultThreadFactory(), 2);
    }

    @Override
    public final ExecutorService zac(int corePoolSize, ThreadFactory threadFactory, int priority) {
        // The core size equals the maximum size and the queue is an unbounded LinkedBlockingQueue,
        // so extra tasks wait in the queue and the pool never grows beyond corePoolSize.
        ThreadPoolExecutor threadPoolExecutor;
        (threadPoolExecutor = new ThreadPoolExecutor(
                corePoolSize,
                corePoolSize,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory
        )).allowCoreThreadTimeOut(true);
        // Wrapping hides the ThreadPoolExecutor, so callers cannot cast the result back and change
        // its pool settings.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
}
