/*
 * Owns three thread pools behind one process-wide instance and runs work on them. A plain runnable
 * goes through executeDelayed, which wraps it in a Task that sleeps, logs and then runs it, and
 * hands that Task to the cached pool. executeOn lets a caller pick a pool by number.
 */
package app.executor;

import app.runtime.Logger2;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool  = null;
    public ExecutorService singlePool = null;

    public ExecutorManager() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }


    public static final class Holder {
        /**
         * Built when Holder is first initialized, which getInstance triggers; JVM class
         * initialization makes this happen once, even across threads.
         */
        public static final ExecutorManager INSTANCE = new ExecutorManager();
        //静态方法
        public static ExecutorManager getInstance(){
            return INSTANCE;
        }
    }



    public static ExecutorManager getInstance(){
        return ExecutorManager.Holder.getInstance();
    }


    public void execute(Runnable task){
        executeDelayed(task, 0L);
    }
    public void executeTask(Task task){
        executeOn(task, 2);
    }
    // poolType: 1 单线程池, 2 缓存线程池, 3 固定线程池, 其他值不执行
    public void executeOn(Task task, int poolType){
        ExecutorService pool = null;
        switch (poolType){
            case 2:
                pool = cachedPool;
                break;
            case 1:
                pool = singlePool;
                break;
            case 3:
                pool = fixedPool;
                break;
            // Any other pool number drops the task silently, with no error.
            default:
                return;
        }
        pool.execute(task);
    }

    /**
     * 延迟执行任务
     * @param delay 为毫秒
     * */
    public void executeDelayed(final Runnable task, final long delay){
        // A null task is ignored without error.
        if(task != null){
            Task realTask = new Task() {
                @Override
                public void doWork() {
                    try {
                        // The sleep holds a pool thread for the whole delay. If the thread is
                        // interrupted, the stack trace is printed and the task still runs early.
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String message01=ByteStringDecoder.decode(new byte[]{}, 0x41)+ getPriority();
                    Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 0x7b),message01);
                    task.run();
                }
            };
            // Priority is the submit time in whole seconds, so for example 5,999 ms gives 5.
            realTask.setPriority(new Long(System.currentTimeMillis()/1000L).intValue());
            executeTask(realTask);
        }

    }
}
