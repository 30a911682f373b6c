/*
 * Fixed-size thread pool that runs network tasks in priority order, then in submission sequence
 * order.
 */
package app.executor;

import app.network.NetworkTask;
import app.request.Priority;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {
    public PriorityThreadPool(int poolSize, ThreadFactory threadFactory) {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past poolSize. The queue orders waiting tasks with PriorityFutureTask.compareTo. A task
        // handed over while a core thread can still be created starts at once, bypassing that
        // order.
        super(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    @Override
    public Future<?> submit(Runnable task) {
        // Every submitted Runnable must be a NetworkTask; any other type throws ClassCastException
        // here.
        PriorityFutureTask futureTask = new PriorityFutureTask((NetworkTask) task);
        execute(futureTask);
        return futureTask;
    }

    public final static class PriorityFutureTask extends FutureTask<NetworkTask> implements Comparable {
        public final NetworkTask task;

        // Higher priority first; equal priorities keep their sequence order
        @Override
        public int compareTo(Object o) {
            PriorityFutureTask that = (PriorityFutureTask) o;
            Priority left = this.task.priority;
            Priority right = that.task.priority;
            // Example: ordinals 1 and 2 give 2 - 1 = 1, so this task sorts after. Equal priorities
            // with sequences 3 and 5 give -2, so the earlier sequence goes first.
            return left == right ? this.task.sequence - that.task.sequence : right.ordinal() - left.ordinal();
        }

        public PriorityFutureTask(NetworkTask taskToComapre) {
            super(taskToComapre, null);
            task = taskToComapre;
        }
    }
}
