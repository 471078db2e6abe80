package app.layout.guides;

import graphkit.task.TaskResult;

/**
 * An interface that allows the monitoring of a running task.
 */
public interface TaskMonitor 
{
	/**
   	 * Returns the thread that is used to run the task, if any.
   	 */
	Thread getThread();

	/**
   	 * Cancels the running task.
   	 */
	void cancel();

	/**
   	 * Returns whether the task is still executing.
   	 */
	boolean isRunning();

	/**
   	 * Returns the error that stopped the task execution, if any.
   	 */
	Throwable getError();

	/**
   	 * Returns the result object of the monitored task.
   	 */
	TaskResult getResult();
}
