package app.layout.guides;

import graphkit.task.TaskResult;

/**
 * Runs a task on a thread of its own and keeps what it gave: its result or the error that stopped
 * it. A TaskMonitor follows the run.
 */
public abstract class TaskExecution {

    /**
     * The task's result, once it returned.
     */
    volatile TaskResult result;
    /**
     * What the task threw, if it did.
     */
    volatile Throwable error;
    private volatile Thread thread;
    private volatile boolean finished;

    /**
     * The task. It runs on the execution's thread; cancelling interrupts that thread.
     */
    protected abstract TaskResult execute() throws Exception;

    /**
     * Starts the task on a new thread.
     *
     * @return a monitor that follows the run
     * @throws IllegalStateException if the task was started before
     */
    public synchronized TaskMonitor start() {
        if (thread != null) {
            throw new IllegalStateException("The task was started before");
        }
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    result = execute();
                } catch (Throwable t) {
                    error = t;
                } finally {
                    finished = true;
                }
            }
        }, "TaskExecution");
        thread.start();
        return new TaskMonitorView(this);
    }

    /**
     * Interrupts the task's thread.
     */
    void cancel() {
        Thread running = thread;
        if (running != null) {
            running.interrupt();
        }
    }

    static Thread threadOf(TaskExecution execution) {
        return execution.thread;
    }

    static boolean isFinished(TaskExecution execution) {
        return execution.finished;
    }
}
