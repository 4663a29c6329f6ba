/*
 * Callbacks a Task calls just before and just after its doWork.
 */
package app.executor;

public interface TaskListener {
    void onTaskEnd(Task task);
    void onTaskStart(Task task);
}
