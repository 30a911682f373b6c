/*
 * Wraps each task so that its thread lowers its own scheduling priority before running the task.
 */
package app.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class BackgroundThreadFactory implements ThreadFactory {
    public BackgroundThreadFactory(int threadPriority) {
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable myRunnable = new Runnable() {
            public void run() {
                try {
                    // Sets this thread to priority 10. Any failure is swallowed so the task still
                    // runs.
                    Process.setThreadPriority(10);
                } catch (Throwable ignore) {
                }
                runnable.run();
            }
        };
        // The thread is created but not started; the pool starts it.
        Thread thread = new Thread(myRunnable);
        return thread;
    }
}
