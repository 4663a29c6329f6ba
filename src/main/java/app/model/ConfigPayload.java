/*
 * Reads a configuration response into the raw body, an item array and a data object, on top of
 * JsonResponse, which is given the JSON string. parseBody uses opt lookups, so missing keys leave
 * null fields instead of throwing. getItems hands out the array only when the response is
 * successful and valid.
 */
package app.model;

import app.net.http.JsonResponse;
import app.runtime.Logger2;
import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置响应数据的解析类
 */
public class ConfigPayload extends JsonResponse {

    public JSONObject source;
    public JSONArray items;
    public JSONObject data;

    public ConfigPayload(String json) throws JSONException {
        super(json);
    }

    public static ConfigPayload fromJson(String jsonStr) throws JSONException {
        return new ConfigPayload(jsonStr);
    }

    //items 不为空时才视为有效数据
    @Override
    public boolean isValid() {
        // An empty array counts as invalid like a missing one, so [] gives false.
        return items != null && items.length() > 0;
    }

    //parseBody -> 数据解析
    @Override
    public void parseBody(JSONObject body) {
        try {
            source = body;
            // 读取但结果未使用
            source.optString(StringDecoder.decode(new byte[]{}, 149));
            // optJSONArray and optJSONObject return null when the key is absent or holds another
            // type.
            items = source.optJSONArray(StringDecoder.decode(new byte[]{}, 92));
            data = source.optJSONObject(SecondaryStringDecoder.decode(new byte[]{}, 64));
            source.optJSONArray(StringDecoder.decode(new byte[]{}, 64));
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 99), e);
        }
    }

    public JSONObject getData() {
        return data;
    }

    public JSONArray getItems() {
        // Gives null, not an empty array, when the response failed or had no items.
        return isSuccess() && isValid() ? items : null;
    }
}
