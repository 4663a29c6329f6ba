/*
 * Read-only accessors for a forwarded event; the version code comes as a String.
 */
package com.xiaomi.onetrack.api;

/**
 * 由其他应用转来的事件（shim 数据）
 */
public interface ShimView {
    String getEventName();

    String getAppId();

    String getChannel();

    String getVersionName();

    String getVersionCode();

    long getTimestamp();
}
