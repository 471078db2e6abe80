/*
 * Checks TaskExecution.start and the TaskMonitor it returns: the task runs on another thread, and
 * the monitor reports whether it is running, its result and its error. The helper's task blocks on
 * a latch, so each test controls when execute ends.
 */
package app.layout.guides;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import graphkit.task.TaskResult;

public class TaskExecutionTest {

    static TaskExecution task(final CountDownLatch go, final TaskResult answer, final Exception failure) {
        return new TaskExecution() {
            protected TaskResult execute() throws Exception {
                // Blocks until the test counts down or the thread is interrupted.
                go.await();
                if (failure != null) {
                    throw failure;
                }
                return answer;
            }
        };
    }

    @Test
    public void monitorFollowsTheRun() throws Exception {
        CountDownLatch go = new CountDownLatch(1);
        TaskResult result = new TaskResult() { };
        TaskMonitor monitor = task(go, result, null).start();
        assertTrue(monitor.isRunning());
        assertNull(monitor.getResult());
        assertNotSame(Thread.currentThread(), monitor.getThread());
        go.countDown();
        // The join has a 5 second bound, so a stuck task cannot hang the test.
        monitor.getThread().join(5000);
        assertFalse(monitor.isRunning());
        assertSame(result, monitor.getResult());
        assertNull(monitor.getError());
    }

    @Test
    public void errorAndCancelEndTheRun() throws Exception {
        Exception boom = new Exception("boom");
        CountDownLatch go = new CountDownLatch(1);
        TaskMonitor failed = task(go, new TaskResult() { }, boom).start();
        go.countDown();
        failed.getThread().join(5000);
        assertSame(boom, failed.getError());
        // A failed run leaves the result null and keeps the thrown exception as its error.
        assertNull(failed.getResult());

        TaskMonitor cancelled = task(new CountDownLatch(1), null, null).start();
        // This latch is never counted down, so only cancel ends the await, which throws
        // InterruptedException; the monitor keeps that exception as its error.
        cancelled.cancel();
        cancelled.getThread().join(5000);
        assertFalse(cancelled.isRunning());
        assertTrue(cancelled.getError() instanceof InterruptedException);
    }
}
