package app.startup.tasks;

import android.app.Application;

/**
 * 任务抽象接口
 * 任务要先登记，登记了的任务，才会被框架执行。
 * <p>
 * 分发顺序:
 * 按照登记顺序，依次分发。
 * <p>
 * 可以根据isMainThread()要求:
 * 1. 在主线程执行。
 * 2. 在子线程执行。
 */
public interface InitTask {
    boolean isMainThread();

    void init(Application application);
}
