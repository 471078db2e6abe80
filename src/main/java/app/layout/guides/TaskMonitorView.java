/*
 * Exposes a TaskExecution through the TaskMonitor interface, forwarding cancel and reading its
 * thread, error, result and finished state on each call.
 */
package app.layout.guides;

import graphkit.task.TaskResult;

/**
 * TaskMonitor backed by a TaskExecution.
 */
class TaskMonitorView implements TaskMonitor
{
	private final TaskExecution owner;
	
	TaskMonitorView(TaskExecution owner)
	{
		this.owner = owner;
	}
	
 	public void cancel()
 	{
	  	owner.cancel();
 	}

	public Throwable getError()
	{
		// Read directly from the execution, so it reflects the current state.
		return owner.error;
	}

	public Thread getThread()
	{
		return TaskExecution.threadOf(owner);
	}
	
	public boolean isRunning()
	{
		return !TaskExecution.isFinished(owner);
	}

	public TaskResult getResult()
	{
		return owner.result;
	}
}
