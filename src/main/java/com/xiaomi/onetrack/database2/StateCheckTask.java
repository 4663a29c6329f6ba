/*
 * Fetches identifiers from ConfigManager, with only one run at a time.
 */
package com.xiaomi.onetrack.database2;

import com.xiaomi.onetrack.config2.ConfigManager;

/**
 * 取得上传所需的标识（没有时向服务端请求），同一时间只运行一次。
 */
public class StateCheckTask implements Runnable {
    public final RetryHandler handler;

    public StateCheckTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // compareAndSet lets one run proceed at a time; a run that finds the flag already set
        // returns without fetching.
        if (!RetryHandler.getRunning(handler).compareAndSet(false, true)) {
            return;
        }
        try {
            ConfigManager.getInstance().getIdentifiers();
        } finally {
            // This is in finally, so the flag is cleared even when the fetch fails.
            RetryHandler.getRunning(handler).set(false);
        }
    }
}
