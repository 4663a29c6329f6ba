package app.runtime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Shared background pools: one sized to the cores for work, and two scheduled ones for timed and serial tasks. */
public final class ThreadPools {
    public static final ExecutorService cpuExecutor =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    public static final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(2);
    public static final ScheduledExecutorService scheduledExecutor2 = Executors.newSingleThreadScheduledExecutor();

    private ThreadPools() {
    }
}
