/*
 * Callback that receives an event as a token and a data string.
 */
package com.xiaomi.onetrack.api;

/**
 * 收到本地缓存文件中的事件
 */
public interface EventCallback {
    void onEvent(String token, String data);
}
