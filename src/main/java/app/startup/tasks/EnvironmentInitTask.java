/*
 * Main-thread startup task that initializes CacheManager with the application; the registry
 * dispatches it after the component and SDK tasks.
 */
package app.startup.tasks;

import app.cache.disk.CacheManager;

import android.app.Application;

/**
 * 环境初始化任务（主线程执行）
 */
public final class EnvironmentInitTask implements InitTask {
    
    @Override
    public boolean isMainThread() {
        return true;
    }
    
    @Override
    public void init(Application application) {
        CacheManager.initialize(application);
    }
}
