package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the mediation SDK's tracking action: its content is the given fields as JSON. */
public class BaseAction {
    public final JSONObject mContent;

    public BaseAction(JSONObject content) {
        this.mContent = content;
    }

    public static class Builder {
        public final JSONObject content = new JSONObject();

        public Builder(Context context) {
            put("package", context.getPackageName());
        }

        public Builder put(String key, String value) {
            try {
                content.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public Builder action(String action) {
            return put("action", action);
        }

        public Builder tagId(String tagId) {
            return put("tagId", tagId);
        }

        public Builder triggerId(String triggerId) {
            return put("triggerId", triggerId);
        }

        public BaseAction build() {
            return new BaseAction(content);
        }
    }
}
