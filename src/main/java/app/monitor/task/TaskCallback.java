package app.monitor.task;

/** Told once when a poll task is done. */
public interface TaskCallback {
    void onDone();
}
