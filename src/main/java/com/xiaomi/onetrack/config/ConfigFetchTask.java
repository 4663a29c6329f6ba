/*
 * Runnable that, when run, fetches the config for the one event name it was built with.
 */
package com.xiaomi.onetrack.config;

public class ConfigFetchTask implements Runnable {
    public final String eventName;

    public ConfigFetchTask(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        ConfigFetcher.fetchConfig(eventName);
    }
}
