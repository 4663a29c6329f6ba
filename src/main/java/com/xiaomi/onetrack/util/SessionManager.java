/*
 * Singleton whose random UUID is created once when the class initializes, so every call in one
 * process returns the same id.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * 一次进程运行即一个会话。
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
