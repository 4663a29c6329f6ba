package com.xiaomi.analytics;

/** Stand-in for the analytics SDK's event description; only the id kinds are used. */
public class LogEvent {
    public enum IdType { TYPE_DEFAULT, TYPE_GUID }
}
