package app.device.info;

import android.content.Context;

import app.device.DeviceInfo;

import org.json.JSONObject;

/** The user-side device block of an ad request: the app's install id, Android id and user agent. */
public final class DeviceInfoBuilder {
    private DeviceInfoBuilder() {
    }

    public static JSONObject build(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("udid", DeviceInfo.getUdid(context));
            json.put("androidId", DeviceInfo.getAndroidId(context));
            json.put("ua", DeviceInfo.getUserAgent());
        } catch (Exception ignored) {
        }
        return json;
    }
}
