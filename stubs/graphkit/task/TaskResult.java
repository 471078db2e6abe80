// Outside-named type: what a task run by a TaskExecution gives back (TaskMonitor.getResult).
package graphkit.task;

/**
 * The result of a task.
 */
public interface TaskResult {
}
