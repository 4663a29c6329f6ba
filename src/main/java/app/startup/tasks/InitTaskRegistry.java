/*
 * Holds the ordered list of startup task classes and launches each one at application start.
 * initAll walks the list that getTaskClasses builds lazily, creates each task through its
 * no-argument constructor, and hands it to the main thread or to the CPU pool according to
 * isMainThread. Tasks are submitted in list order, but nothing waits for one task to finish before
 * the next is submitted.
 */
package app.startup.tasks;

import app.runtime.Logger2;
import app.runtime.ThreadPools;
import app.runtime.ThreadUtils;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.strings.StringDecoder;

/**
 * 任务登记表
 */
public class InitTaskRegistry {
    /**
     * Built on the first call to getTaskClasses and reused after that; it is public and mutable,
     * so entries changed later alter what the next initAll runs.
     */
    public static List<Class<? extends InitTask>> taskClasses;

    /**
     * 在子线程执行任务
     */
    public static void executeOnCpu(InitTask task, Application application) {
        ThreadPools.cpuExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.init(application);
                }
            }
        });
    }

    /**
     * 在主线程执行任务
     */
    public static void executeOnMainThread(InitTask task, Application application) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.init(application);
                }
            }
        });
    }

    /**
     * 登记任务
     * 登记了的任务，才会被执行。
     * 按照登记顺序，依次分发。
     */
    public static List<Class<? extends InitTask>> getTaskClasses() {
        // List order is dispatch order: component, SDK, environment, receiver, then device info.
        // The component and receiver tasks go to the pool; the other three go to the main thread.
        if (InitTaskRegistry.taskClasses == null) {
            InitTaskRegistry.taskClasses = new ArrayList<>();
            InitTaskRegistry.taskClasses.add(ComponentInitTask.class);
            InitTaskRegistry.taskClasses.add(SdkInitTask.class);
            InitTaskRegistry.taskClasses.add(EnvironmentInitTask.class);
            InitTaskRegistry.taskClasses.add(ReceiverRegisterTask.class);
            InitTaskRegistry.taskClasses.add(DeviceInfoInitTask.class);
        }
        return InitTaskRegistry.taskClasses;
    }

    /**
     * 初始化所有任务
     * 并按照要求，在合适的线程执行。
     */
    public static void initAll(Application application) {
        List<Class<? extends InitTask>> taskClasses = InitTaskRegistry.getTaskClasses();

        for (Class<? extends InitTask> initTaskClass : taskClasses) {
            if (initTaskClass == null) {
                continue;
            }
            InitTask task = null;

            try {
                // newInstance needs an accessible no-argument constructor. Any failure is logged
                // with its message and only that class is skipped; the remaining tasks still run.
                task = initTaskClass.newInstance();
            } catch (Exception e) {
                String msg = e.getMessage();
                Logger2.logError(StringDecoder.decode(new byte[]{}, 210), msg);
            }

            if (task == null) {
                continue;
            }
            if (task.isMainThread()) {
                InitTaskRegistry.executeOnMainThread(task, application);
            } else {
                InitTaskRegistry.executeOnCpu(task, application);
            }
        }
    }
}
