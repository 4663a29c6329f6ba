package sdk.framework.core.support.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the agent framework's tasks off the caller's thread, one after another. */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
