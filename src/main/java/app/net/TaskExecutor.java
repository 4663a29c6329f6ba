/*
 * Runs submitted Runnables on a shared thread pool sized from the processor count. getInstance
 * lazily creates the singleton, whose constructor builds the pool, and post hands work to that
 * pool. With N processors the pool keeps N core threads, queues up to N more tasks, then grows to
 * 2N threads. Any task beyond that goes to the reject handler.
 */
package app.net;

import app.runtime.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    public static TaskExecutor instance;

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 0;                              //核心线程数为CPU核心数
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2;                                    //最大线程数为核心线程数的2倍
    /**
     * Example with 4 processors: tasks 1 to 4 start core threads, 5 to 8 wait in this queue, 9 to
     * 12 start extra threads up to 8, and task 13 is rejected while all of these are still busy.
     */
    public static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<Runnable>(CORE_POOL_SIZE); // 等待队列容量与核心线程数相同
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Shared by every thread the factory makes, so thread names carry a count that rises from
        // 1 across the whole process.
        public final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, StringDecoder2.decode(new byte[]{}, 167) + threadCount.getAndIncrement());
        }
    };
    /**
     * Static, so each new TaskExecutor replaces the pool that post uses from then on.
     */
    public static ExecutorService executor;

    public TaskExecutor() {
        createExecutor();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }

    public final void createExecutor() {
        // Threads above the core count exit after 60 idle seconds.
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                60,
                TimeUnit.SECONDS,
                WORK_QUEUE,
                THREAD_FACTORY,
                new LoggingRejectHandler()) {
            @Override
            public void execute(Runnable runnable) {
                super.execute(runnable);
            }
        };
    }

    public static class LoggingRejectHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 35));

        }
    }
}
