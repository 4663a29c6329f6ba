/*
 * Wraps the single event name in a list for refreshConfigs. It drops the event from
 * ConfigFetcher's flags only after refreshConfigs returns.
 */
package com.xiaomi.onetrack.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 到时刷新一个事件的配置，之后可再次安排刷新。
 */
public class ConfigSendTask implements Runnable {
    public final ConfigFetcher.ConfigHandler handler;
    public final String eventName;

    public ConfigSendTask(ConfigFetcher.ConfigHandler handler, String eventName) {
        this.handler = handler;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        List<String> events = new ArrayList<>();
        events.add(eventName);
        ConfigFetcher.refreshConfigs(events);
        ConfigFetcher.getFlags().remove(eventName);
    }
}
