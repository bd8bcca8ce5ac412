/*
 * Holds a replaceable, process-wide ThreadPoolFactory whose default builds fixed-size pools.
 * Callers fetch the current factory through factory(), and the volatile field makes a replacement
 * visible to every thread.
 */
package app.executor;

import android.annotation.SuppressLint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactoryHolder {
    public static volatile ThreadPoolFactory defaultFactory = new DefaultThreadPoolFactory();

    public static ThreadPoolFactory factory() {
        return defaultFactory;
    }

    public static class DefaultThreadPoolFactory implements ThreadPoolFactory {

        private DefaultThreadPoolFactory() {
        }

        @Override
        public ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, ThreadPoolOption handler) {
            // The same fixed pool, with exactly one thread.
            return newThreadPool(1, threadFactory, handler);
        }

        @SuppressLint("ThreadPoolCreation")
        @Override
        public ExecutorService newThreadPool(int n, ThreadFactory threadFactory, ThreadPoolOption handler) {
            // Core and maximum are both n, so the pool never grows past n and the unbounded queue
            // holds any extra tasks; an n of zero or less makes the constructor throw
            // IllegalArgumentException.
            ThreadPoolExecutor impl = new ThreadPoolExecutor(n, n, 60L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
            // Lets even core threads end after 60 idle seconds, so a pool with no work keeps no
            // threads.
            impl.allowCoreThreadTimeOut(true);
            // The wrapper hides the ThreadPoolExecutor, so callers cannot cast back to it and
            // retune it.
            return Executors.unconfigurableExecutorService(impl);
        }
    }
}
