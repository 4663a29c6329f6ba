/*
 * Runnable that just calls RemoteConfig.syncIfNeeded when run.
 */
package com.xiaomi.onetrack.config;

public class ConfigSyncTask implements Runnable {
    @Override
    public void run() {
        RemoteConfig.syncIfNeeded();
    }
}
