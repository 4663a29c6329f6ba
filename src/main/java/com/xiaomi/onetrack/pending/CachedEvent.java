/*
 * Rebuilds an EventRecord from a stored name, app id, token and JSON text, stamping the creation
 * time and looking up the priority in ConfigManager with a default of 1.
 */
package com.xiaomi.onetrack.pending;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

/**
 * 由事件名、appId、token 和 JSON 字符串数据构造的事件
 */
public class CachedEvent extends EventRecord {
    private static final String TAG = null;

    /**
     * If the text is not valid JSON, setData throws, the error is logged, and data stays null with
     * priority 0, so isValid later rejects the record.
     */
    public CachedEvent(String eventName, String appId, String token, String data) {
        try {
            setEventName(eventName);
            setToken(token);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            setData(new JSONObject(data));
            setPriority(ConfigManager.getInstance().getIntOrDefault(eventName, token, StringDecoder.decode(new byte[]{}, 223), 1));
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 241) + e.toString());
        }
    }
}
