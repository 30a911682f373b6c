/*
 * Built once, inside ExecutorManager. Request work is submitted to networkExecutor, and listener
 * callbacks are posted to mainExecutor.
 */
package app.executor;

import android.os.Process;

import java.util.concurrent.Executor;

/**
 * The main-thread executor for callbacks and the priority pool for network work.
 */
public class ExecutorSet {
    public final Executor mainExecutor = new MainThreadExecutor();
    /**
     * The first argument is twice the core count plus one, so 4 cores give 2*4+1 = 9.
     */
    public final PriorityThreadPool networkExecutor = new PriorityThreadPool(
            2 * Runtime.getRuntime().availableProcessors() + 1,
            new BackgroundThreadFactory(Process.THREAD_PRIORITY_BACKGROUND));
}
