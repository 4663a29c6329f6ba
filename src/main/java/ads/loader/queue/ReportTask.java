/*
 * Fetches a remote config payload for one config record through the CacheHandler base, and reports
 * each outcome to StatTracker. execute stores the context, config and start time, then calls
 * readCachedTask, which hands two keys to the inherited load. The POST request body combines
 * hardware, device and package info, a one-element record array, an extra object and built device
 * info. parse turns a response body into a ConfigPayload and switches StatTracker on or off from a
 * boolean in its data. The request, parse and response methods read context and config, which
 * execute assigns before calling load.
 */
package ads.loader.queue;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.net.http.CacheHandler;
import app.net.http.HttpResponse;
import app.net.http.Result;
import app.model.ConfigPayload;
import app.model.JsonRecord;
import app.runtime.AppContextHolder;
import app.runtime.Logger2;
import app.runtime.broadcast.StatTracker;
import app.runtime.bind.DeviceInfoJson;
import app.device.info.DeviceInfoBuilder;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask extends CacheHandler<ConfigPayload> {
    public ReportTask(String tag) {
        super(tag);
    }

    /**
     * Null until execute assigns it, and then read by the request, parse and response methods.
     */
    public JsonRecord config;

    public Context context;
    /**
     * Wall-clock milliseconds taken in execute, used as the time argument for the stat events in
     * execute and parse.
     */
    public long startTime;

    @Override
    public String getTag() {
        return StringDecoder.decode(new byte[]{}, 141);
    }

    // Loads the cached result and reports its outcome to the stat tracker.
    public Result<ConfigPayload> execute(Context context, JsonRecord config) {
        this.context = context;
        this.config = config;
        // Set before the load call, so a parse failure during that call reports the same start
        // time.
        this.startTime = System.currentTimeMillis();
        final Result<ConfigPayload> result = readCachedTask();
        if (result != null) {
            if (result.isSuccess()) {
                StatTracker.trackEvent(
                        this.config.name,
                        StringDecoder2.decode(new byte[]{}, 15),
                        StringDecoder.decode(new byte[]{}, 71),
                        this.startTime,
                        "");
            } else {
                final String configName, category, action, detail;
                final long time;
                // A failed result whose data has a non-zero count is tracked under its own
                // category, with the count as the detail; for example a count of 3 gives the
                // detail "3". Otherwise the error's enum name becomes the detail.
                if (result.getData() != null && result.getData().getCount() != 0) {
                    configName = this.config.name;
                    time = this.startTime;
                    detail = "" + result.getData().getCount();
                    category = StringDecoder.decode(new byte[]{}, 94);
                    action = StringDecoder.decode(new byte[]{}, 145);
                } else {
                    configName = this.config.name;
                    time = this.startTime;
                    detail = result.getError().name();
                    category = StringDecoder.decode(new byte[]{}, 139);
                    action = StringDecoder.decode(new byte[]{}, 100);
                }
                StatTracker.trackEvent(
                        configName,
                        category,
                        action,
                        time,
                        detail);
            }
        }
        // A null result is returned without tracking any event.
        return result;
    }

    public final JSONObject buildDeviceJson() throws JSONException {
        final JSONObject deviceJson = DeviceInfoJson.collectHardwareInfo(context);
        // Adds one fixed key and value to the hardware JSON before it is nested in the request
        // body.
        deviceJson.put(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 36));
        return deviceJson;
    }

    public final JSONObject buildExtraJson() {
        final JSONObject ext = new JSONObject();
        try {
            // Any exception is swallowed, so the caller may receive an empty object.
            ext.put(StringDecoder.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 45));
        } catch (Exception ignored) {
        }
        return ext;
    }

    @Override
    public void onResponse(HttpResponse response, long costTime) {
        super.onResponse(response, costTime);
        // A null or OK response tracks nothing here. Unlike execute, this event passes costTime as
        // its time argument, and its detail is a fixed prefix followed by the HTTP status code.
        if (response != null && !response.isOk()) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 179));
            StatTracker.trackEvent(
                    this.config.name,
                    StringDecoder.decode(new byte[]{}, 6),
                    StringDecoder.decode(new byte[]{}, 46),
                    costTime,
                    StringDecoder2.decode(new byte[]{}, 170) + response.getStatusCode());
        }
    }

    /**
     * Holds a single record with the config's name and version. If a put fails, the exception is
     * logged and the array is returned as it stands.
     */
    public final JSONArray buildRecordArray() {
        final JSONArray array = new JSONArray();
        try {
            final JSONObject record = new JSONObject();
            record.put(StringDecoder.decode(new byte[]{}, 102), config.name);
            record.put(StringDecoder.decode(new byte[]{}, 168), config.version);
            array.put(record);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 248), e);
        }
        return array;
    }

    @Override
    public ConfigPayload parse(String rawJson) {
        try {
            final ConfigPayload payload = ConfigPayload.fromJson(rawJson);
            if (payload.isSuccess() && payload.getData() != null) {
                // When the flag is absent from the data, optBoolean defaults it to true, so
                // tracking stays enabled.
                StatTracker.setEnabled(payload.getData().optBoolean(StringDecoder.decode(new byte[]{}, 67), true));
            }
            return payload;
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 110), e);
            StatTracker.trackEvent(
                    this.config.name,
                    StringDecoder2.decode(new byte[]{}, 240),
                    StringDecoder2.decode(new byte[]{}, 191), this.startTime, e.getMessage());
            return null;
        }
    }

    public Result<ConfigPayload> readCachedTask() {
        return load(this.context, StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 212)
        );
    }

    @Override
    public HttpRequest buildRequest() {
        final HttpRequest request = HttpRequest.a(tag);
        request.a(HttpRequest.Method.POST);
        // If building any section throws, the exception is logged and the request is still
        // returned, with only the parameters set before the failure.
        try {
            final JSONObject data = new JSONObject();
            data.put(StringDecoder2.decode(new byte[]{}, 123), buildDeviceJson());
            data.put(StringDecoder2.decode(new byte[]{}, 122), DeviceInfoJson.collectDeviceInfo(context));
            data.put(StringDecoder.decode(new byte[]{}, 66), DeviceInfoJson.collectPackageInfo(context));
            data.put(StringDecoder2.decode(new byte[]{}, 35), buildRecordArray());
            data.put(StringDecoder.decode(new byte[]{}, 4), buildExtraJson());
            data.put(StringDecoder.decode(new byte[]{}, 204), DeviceInfoBuilder.build(context));
            request.b(StringDecoder.decode(new byte[]{}, 84), data.toString());
            request.b(StringDecoder.decode(new byte[]{}, 100), config.name);
            // The version is sent as the text produced by String.valueOf(2.1).
            request.b(StringDecoder2.decode(new byte[]{}, 15), String.valueOf(2.1));
            request.a(StringDecoder2.decode(new byte[]{98, 103, 70, 118, 71, 51, 52, 81, 90, 69, 107, 100, 90, 66, 82, 120, 10}, 45), StringDecoder.decode(new byte[]{}, 24));

            // The request body and the request are written to the log only in debug builds.
            if (AppContextHolder.isDebug()) {
                Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 71), StringDecoder2.decode(new byte[]{}, 229), data.toString());
                Logger2.debugArgs(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 231), request.toString());
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 68), e);
        }
        return request;
    }
}
