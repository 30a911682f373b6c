/*
 * Checks that PriorityThreadPool runs waiting tasks by ascending sequence rather than by
 * submission order. With a single thread, the first task submitted holds that thread while the
 * others queue up behind it. Submitted as 0, 3, 1, 4, 2, they are expected to run as 0, 1, 2, 3,
 * 4.
 */
package app.executor;

import static org.junit.Assert.*;

import android.os.Process;

import app.network.NetworkTask;
import app.request.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PriorityThreadPoolTest {
    /**
     * Builds a NetworkTask whose run first blocks on gate and then appends this.sequence, so no
     * task can finish before the latch opens.
     */
    private static NetworkTask task(int sequence, final List<Integer> ran, final CountDownLatch gate) {
        Request request = new Request("http://127.0.0.1/");
        request.sequence = sequence;
        return new NetworkTask(request) {
            public void run() {
                try {
                    gate.await();
                } catch (InterruptedException ignore) {
                }
                ran.add(this.sequence);
            }
        };
    }

    @Test
    public void waitingTasksRunInSequenceOrder() throws Exception {
        PriorityThreadPool pool = new PriorityThreadPool(1, new BackgroundThreadFactory(Process.THREAD_PRIORITY_BACKGROUND));
        List<Integer> ran = Collections.synchronizedList(new ArrayList<Integer>());
        CountDownLatch gate = new CountDownLatch(1);
        // The first task holds the only thread; the others wait in the queue, submitted out of order.
        for (int sequence : new int[] {0, 3, 1, 4, 2}) {
            pool.submit(task(sequence, ran, gate));
        }
        // Opening the latch lets the held task finish. The queued tasks then run one at a time, in
        // the order the pool takes them off its queue.
        gate.countDown();
        pool.shutdown();
        // A true result means every task finished within 5 s, so the recorded list is complete
        // before it is compared.
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), ran);
    }
}
