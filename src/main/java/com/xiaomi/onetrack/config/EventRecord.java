/*
 * Mutable holder for one cached event row, filled field by field by EventQueryTask; toString joins
 * every field, quoting the name, content and extra.
 */
package com.xiaomi.onetrack.config;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public class EventRecord {
    public String eventName;
    /**
     * Derived from extra through ConfigManager.parseSampleRate rather than read from the row.
     */
    public long timestamp;
    public long sequence;
    public String content;
    public JSONObject extra;

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 12) +
                eventName + '\'' +
                StringDecoder2.decode(new byte[]{}, 114) + timestamp +
                StringDecoder2.decode(new byte[]{}, 198) + sequence +
                StringDecoder2.decode(new byte[]{}, 35) + content + '\'' +
                StringDecoder.decode(new byte[]{}, 159) + extra + '\'' +
                '}';
    }
}
