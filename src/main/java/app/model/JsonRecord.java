/*
 * Holds a name and a version that starts at 1 and renders them as a JSON string, preferring a
 * cached JSONObject when one is set.
 */
package app.model;

import ads.loader.queue.AdLoadCallback;
import app.runtime.Logger2;
import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import org.json.JSONObject;

/**
 *  可序列化为 JSON 字符串的记录实体
 */
public class JsonRecord {

    public String name;
    public JSONObject cachedJson;
    public int version;
    public AdLoadCallback owner;

    public JsonRecord() {
        version = 1;
    }

    @Override
    public String toString() {
        // Once cachedJson is set, later changes to name and version do not show in the output.
        if (cachedJson != null) {
            return cachedJson.toString();
        }
        try {
            JSONObject root = new JSONObject();
            root.put(StringDecoder.decode(new byte[]{}, 34), name);
            root.put(SecondaryStringDecoder.decode(new byte[]{}, 40), version);
            return root.toString();
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(SecondaryStringDecoder.decode(new byte[]{}, 207), SecondaryStringDecoder.decode(new byte[]{}, 174), e);
        }
        // Reached only when building the object threw.
        return null;
    }
}
