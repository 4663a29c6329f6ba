/*
 * Holds SDK settings for the process through one shared instance that getInstance creates on first
 * use. The instance keeps two in-memory maps, configMap and extraMap, which are filled from JSON,
 * saved back to PrefsStore as JSON strings, and reloaded by restoreConfig and restoreExtra. Most
 * other methods read single PrefsStore values and fall back to fixed defaults. fetchRemoteConfig
 * fills appKey and secretKey from an asynchronous HTTP response. buildReportParams and reportEvent
 * shape maps of values and names that are passed on to StatisticsReporter.
 */
package app.net;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.device.DeviceInfo;

import adsdk.bridge.core.LaunchTime;
import app.constants.StringConstants;
import app.config.remote.StatisticsReporter;
import app.core.http.HttpClientManager;
import app.core.http.HttpResponse;
import app.core.http.HttpService;
import app.report.state.LaunchState;
import app.runtime.Logger2;
import app.util.PrefsStore;
import app.util.TimeSync;
import app.strings.StringTableRoot;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class AppSettings {

    /**
     * Set by getInstance on first call; it is public and not final, so other code can also read or
     * replace it.
     */
    public static AppSettings instance;

    /**
     * Stays empty until a fetchRemoteConfig response parses successfully; it is filled from a
     * field of the nested response object.
     */
    public String appKey = "";
    /**
     * Written only by fetchRemoteConfig; getSecretKey reads PrefsStore and never looks at this
     * field.
     */
    public String secretKey = "";
    /**
     * Entries are added or overwritten by loadConfig and restoreConfig but never removed, so keys
     * from earlier loads stay until the process ends.
     */
    public HashMap<String,Object> configMap = new HashMap<>();
    //扩展数据
    public HashMap<String,Object> extraMap = new HashMap<>();

    /**
     * Inflates a whole gzip byte array in memory and returns the result, or null if anything fails
     * before toByteArray. A null or non-gzip input makes a constructor throw, and that is caught
     * here. The catch branch closes the streams and returns on its own, so the close block after
     * the try runs only on success.
     */
    public static byte[] decompress(byte[] bytes) {
        ByteArrayInputStream is = null;
        GZIPInputStream gzipIs = null;
        ByteArrayOutputStream baos = null;
        byte[] data = null;
        try {
            is = new ByteArrayInputStream(bytes);
            gzipIs = new GZIPInputStream(is);
            int len = 0;
            byte[] buf = new byte[1024];
            baos = new ByteArrayOutputStream();
            // A read of -1 marks the end of the stream; writing only len bytes keeps short reads
            // intact.
            while ((len = gzipIs.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, len);
            }
            data = baos.toByteArray();
            baos.flush();
        } catch (Throwable e) {
            // If logging the failure throws, the streams are still closed in the nested handler
            // and the logging error is rethrown instead of returning null.
            try {
                e.printStackTrace();
                Logger2.logDebug(StringTableRoot.StringDecoder.decode(new byte[]{}, 152), StringTableRoot.StringDecoder2.decode(new byte[]{}, 233) + e);
            } catch (Throwable logError) {
                // streams are still closed when logging itself fails
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (gzipIs != null) {
                        gzipIs.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    Logger2.logDebug(StringTableRoot.StringDecoder.decode(new byte[]{}, 73), StringTableRoot.StringDecoder2.decode(new byte[]{}, 6) + closeError);
                }
                throw logError;
            }
            try {
                if (baos != null) {
                    baos.close();
                }
                if (gzipIs != null) {
                    gzipIs.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                Logger2.logDebug(StringTableRoot.StringDecoder.decode(new byte[]{}, 245), StringTableRoot.StringDecoder2.decode(new byte[]{}, 131) + closeError);
            }
            return data;
        }
        // On success all three streams are non-null, so no null checks are needed; a close failure
        // is logged but the finished array is still returned.
        try {
            baos.close();
            gzipIs.close();
            is.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logDebug(StringTableRoot.StringDecoder2.decode(new byte[]{}, 239), StringTableRoot.StringDecoder.decode(new byte[]{}, 130) + e);
        }
        return data;
    }

    /**
     * First call creates the object; later calls return that same object until the field is
     * replaced.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * Falls back to 1 when nothing is stored under this key.
     */
    public int getCount() {
        return PrefsStore.getInt(StringTableRoot.StringDecoder2.decode(new byte[]{}, 75), 1);
    }

    /**
     * An empty stored string counts as missing, and StringConstants.decryptedValue is returned in
     * both cases.
     */
    public String getSecretKey() {
        String secretKey = PrefsStore.getString(StringTableRoot.StringDecoder2.decode(new byte[]{}, 166), "");

        if (TextUtils.isEmpty(secretKey)){
            secretKey = StringConstants.decryptedValue;
        }

        return secretKey;
    }

    /**
     * Merges the top-level keys of json into configMap, logging each pair, and then saves the
     * whole map. Values keep their org.json types, such as Integer, String, JSONObject or
     * JSONArray. A parse error is thrown before any put, so the map is left unchanged and nothing
     * is saved.
     */
    public void loadConfig(String json){
        Logger2.logInfo(StringTableRoot.StringDecoder2.decode(new byte[]{}, 242),StringTableRoot.StringDecoder.decode(new byte[]{}, 220)+json);
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    configMap.put(key, value);
                    Logger2.logInfo(StringTableRoot.StringDecoder.decode(new byte[]{}, 53),StringTableRoot.StringDecoder2.decode(new byte[]{}, 65)+key+StringTableRoot.StringDecoder2.decode(new byte[]{}, 237)+value);
                }
            }
            // Runs even for null or empty json, but saveConfigMap writes only when the map already
            // has entries; the saved copy includes entries restored earlier, not just this call's
            // keys.
            saveConfigMap();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(StringTableRoot.StringDecoder2.decode(new byte[]{}, 89),StringTableRoot.StringDecoder2.decode(new byte[]{}, 197)+e);
        }
    }

    /**
     * Falls back to 60 when the key is absent.
     */
    public int getRefreshInterval() {
        return PrefsStore.getInt(StringTableRoot.StringDecoder.decode(new byte[]{}, 167), 60);
    }

    /**
     * Reloads the JSON written by saveConfigMap into configMap. Keys already in memory but missing
     * from storage are kept, and stored values overwrite in-memory ones with the same key. Bad
     * JSON is logged and the map keeps whatever was put before the failure.
     */
    public void restoreConfig(){
        try {
            String json = PrefsStore.getString(StringTableRoot.StringDecoder.decode(new byte[]{}, 46), "");
            if (!TextUtils.isEmpty(json)) {
                Logger2.logInfo(StringTableRoot.StringDecoder.decode(new byte[]{}, 16),StringTableRoot.StringDecoder2.decode(new byte[]{}, 52)+json);
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    configMap.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(StringTableRoot.StringDecoder2.decode(new byte[]{}, 233),StringTableRoot.StringDecoder2.decode(new byte[]{}, 72)+e);
        }
    }

    /**
     * Does the same as restoreConfig for extraMap, reading the key that saveExtra writes.
     */
    public void restoreExtra(){
        try {
            String json = PrefsStore.getString(StringTableRoot.StringDecoder2.decode(new byte[]{}, 158), "");
            if (!TextUtils.isEmpty(json)) {
                Logger2.logInfo(StringTableRoot.StringDecoder2.decode(new byte[]{}, 85),StringTableRoot.StringDecoder.decode(new byte[]{}, 72)+json);
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    extraMap.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(StringTableRoot.StringDecoder2.decode(new byte[]{}, 66),StringTableRoot.StringDecoder.decode(new byte[]{}, 10)+e);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself available, and false when
     * there is no ConnectivityManager or no active network. Any throwable, such as a
     * SecurityException from getActiveNetworkInfo or a null context, is logged and gives true, so
     * an unknown state is treated as online.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringTableRoot.StringDecoder.decode(new byte[]{}, 177));
            if (cm == null) {
                return false;
            }

            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logDebug(StringTableRoot.StringDecoder.decode(new byte[]{}, 155), StringTableRoot.StringDecoder2.decode(new byte[]{}, 165) + e);
        }
        return true;
    }

    /**
     * An empty map writes nothing, so emptying extraMap in memory leaves the previously stored
     * JSON in place.
     */
    public void saveExtra(){
        if (extraMap != null && extraMap.size()>0){
            JSONObject json = new JSONObject(extraMap);
            PrefsStore.putString(StringTableRoot.StringDecoder2.decode(new byte[]{}, 1), json.toString());
        }
    }

    public void saveInt(String key,int value){
        PrefsStore.putInt(key,value);
    }

    public String getStoredValue() {
        return PrefsStore.getString(StringTableRoot.StringDecoder.decode(new byte[]{}, 248), "");
    }

    /**
     * Replaces the whole contents of extraMap with extras and saves it. Null or empty input is
     * ignored, so this method cannot be used to clear the extras.
     */
    public void setExtraMap(Map<String,Object> extras){
        try {
            if (extras != null && extras.size()>0){
                Logger2.logInfo(StringTableRoot.StringDecoder2.decode(new byte[]{}, 107),StringTableRoot.StringDecoder2.decode(new byte[]{}, 77)+extras);
                if (extraMap != null){
                    extraMap.clear();
                    extraMap.putAll(extras);
                    saveExtra();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
            Logger2.logInfo(StringTableRoot.StringDecoder2.decode(new byte[]{}, 100),StringTableRoot.StringDecoder2.decode(new byte[]{}, 222)+e);
        }
    }

    /**
     * Sends an asynchronous GET request, and the callback parses the body. If the nested object is
     * missing, getJSONObject throws JSONException and neither field changes. If it is present,
     * appKey is set first, and optString returns "" for a missing field, so secretKey can be
     * overwritten with an empty string.
     */
    public void fetchRemoteConfig() {
        StringTableRoot.StringDecoder2.decode(new byte[]{}, 64);
        HttpClientManager.getInstance().getAsync(StringTableRoot.StringDecoder.decode(new byte[]{}, 157), null, new HttpService.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {

                // An empty or null body skips parsing and only logs, so both fields keep their
                // previous values.
                if (!TextUtils.isEmpty(response.getText())) {
                    try {
                        JSONObject json = new JSONObject(response.getText());

                        JSONObject data = json.getJSONObject(StringTableRoot.StringDecoder.decode(new byte[]{}, 179));
                        appKey = data.optString(StringTableRoot.StringDecoder2.decode(new byte[]{}, 33));

                        secretKey = json.optString(StringTableRoot.StringDecoder.decode(new byte[]{}, 97));

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.logDebug(StringTableRoot.StringDecoder.decode(new byte[]{}, 120),StringTableRoot.StringDecoder.decode(new byte[]{}, 77)+e.getMessage());
                    }
                } else {
                    Logger2.logInfo(StringTableRoot.StringDecoder2.decode(new byte[]{}, 218),StringTableRoot.StringDecoder.decode(new byte[]{}, 152));
                }
            }
        }, StringTableRoot.StringDecoder.decode(new byte[]{}, 63));
    }

    /**
     * Gzips the platform-default-charset bytes of str and returns null on IOException. A null str
     * throws NullPointerException on the first line, outside the try. The buffer size is only an
     * initial capacity and grows as needed.
     */
    public byte[] compress(String str) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.getBytes().length);
        byte[] compressedBytes = null;
        try {
            GZIPOutputStream gzipOs = new GZIPOutputStream(baos);
            gzipOs.write(str.getBytes());
            // Closing writes the gzip trailer, so toByteArray must come after it or the output
            // would be truncated.
            gzipOs.close();
            compressedBytes = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedBytes;
    }

    /**
     * Returns the stored id when one exists. Otherwise it asks UMConfigure.getUmengZID, writes a
     * non-empty result to PrefsStore and returns it, or returns "" when the call gives nothing. If
     * the call throws, the empty string read earlier is returned.
     */
    public String getUmengId(Context context) {
        String umengId = PrefsStore.getString(StringTableRoot.StringDecoder.decode(new byte[]{}, 35), "");

        try {
            if (TextUtils.isEmpty(umengId)) {
                umengId = UMConfigure.getUmengZID(context);
                if (!TextUtils.isEmpty(umengId)) {
                    PrefsStore.putString(StringTableRoot.StringDecoder.decode(new byte[]{}, 175), umengId);
                } else {
                    return "";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return umengId;
    }

    /**
     * Defaults to false when the flag is unset.
     */
    public boolean isEnabled() {
        return PrefsStore.getBoolean(StringTableRoot.StringDecoder.decode(new byte[]{}, 14), false);
    }

    /**
     * Synchronizing on this instance keeps concurrent calls to this method from losing updates
     * between the read and the write. For example, a stored 3 with increaseBy 2 writes and returns
     * 5, and a missing key starts from 0.
     */
    public synchronized int increment(String key, int increaseBy) {
        int count = PrefsStore.getInt(key, 0) + increaseBy;
        PrefsStore.putInt(key, count);
        return count;
    }

    /**
     * Mirrors saveExtra for configMap, so an empty map leaves the stored copy untouched.
     */
    public void saveConfigMap(){
        if (configMap != null && configMap.size()>0){
            JSONObject json = new JSONObject(configMap);
            PrefsStore.putString(StringTableRoot.StringDecoder.decode(new byte[]{}, 161), json.toString());
        }
    }

    /**
     * When nothing is stored, the value is computed with DeviceInfo.encryptValue on every call and
     * is not written back.
     */
    public String getEncryptedToken() {
        String token = PrefsStore.getString(StringTableRoot.StringDecoder.decode(new byte[]{}, 94), "");

        if (TextUtils.isEmpty(token)) {
            token = DeviceInfo.encryptValue(StringTableRoot.StringDecoder.decode(new byte[]{}, 232), StringTableRoot.StringDecoder2.decode(new byte[]{}, 168));
        }

        return token;
    }

    /**
     * Builds the duration entries for a report. The first entry is the milliseconds since
     * StatisticsReporter's resumeTime, clamped to 0 if negative. When existingDuration is 0, it is
     * replaced by the seconds since LaunchTime.getStartTime().
     */
    public HashMap<String, Object> buildReportParams(String category, int existingDuration) {
        HashMap<String, Object> paramsMap = new HashMap<>();

        long duration = (int) (TimeSync.getInstance().now().getTime() - StatisticsReporter.getInstance().resumeTime);
        if (duration < 0) {
            duration = 0;
        }
        paramsMap.put(StringTableRoot.StringDecoder.decode(new byte[]{}, 130), (int)duration);

        if (existingDuration == 0) {
            // The int cast applies before the division by 1000. For example, 65,000 ms becomes 65
            // seconds.
            existingDuration = (int) (TimeSync.getInstance().now().getTime() - LaunchTime.getStartTime()) / 1000;
        }
        // Values above 40 are capped: two entries get 40 and a third marker entry is added, so 65
        // gives 40 and 40. A value such as 12 goes into two different entries unchanged. A
        // negative value also passes through unchanged.
        if (existingDuration > 40) {
            paramsMap.put(StringTableRoot.StringDecoder2.decode(new byte[]{}, 122), 40);
            paramsMap.put(StringTableRoot.StringDecoder.decode(new byte[]{}, 66), 40);
            paramsMap.put(StringTableRoot.StringDecoder2.decode(new byte[]{}, 2), StringTableRoot.StringDecoder2.decode(new byte[]{}, 93));
        } else {
            paramsMap.put(StringTableRoot.StringDecoder2.decode(new byte[]{}, 233), existingDuration);
            paramsMap.put(StringTableRoot.StringDecoder2.decode(new byte[]{}, 174), existingDuration);
        }

        return paramsMap;
    }

    public int getTimeoutSeconds() {
        return PrefsStore.getInt(StringTableRoot.StringDecoder.decode(new byte[]{}, 5), 30);
    }

    /**
     * Maps event to an action name through six fixed comparisons, so the first match wins. It then
     * copies data into tmpData, skipping one key and turning numeric strings into Integer for keys
     * that contain a marker substring. A null event or null data throws NullPointerException.
     */
    public void reportEvent(String event, HashMap<String, String> data) {
        HashMap<String,Object> tmpData = new HashMap<>();
        String actionName = "";
        if (event.equals(StringTableRoot.StringDecoder2.decode(new byte[]{}, 40))) {
            actionName = StringTableRoot.StringDecoder.decode(new byte[]{}, 109);
        } else if (event.equals(StringTableRoot.StringDecoder.decode(new byte[]{}, 71))) {
            actionName = StringTableRoot.StringDecoder2.decode(new byte[]{}, 60);
        } else if (event.equals(StringTableRoot.StringDecoder.decode(new byte[]{}, 140))) {
            actionName = StringTableRoot.StringDecoder.decode(new byte[]{}, 75);
        } else if (event.equals(StringTableRoot.StringDecoder2.decode(new byte[]{}, 214))) {
            actionName = StringTableRoot.StringDecoder2.decode(new byte[]{}, 236);
        } else if (event.equals(StringTableRoot.StringDecoder.decode(new byte[]{}, 32))) {
            actionName = StringTableRoot.StringDecoder2.decode(new byte[]{}, 169);
        } else if (event.equals(StringTableRoot.StringDecoder.decode(new byte[]{}, 230))) {
            actionName = StringTableRoot.StringDecoder.decode(new byte[]{}, 20);
        }

        Iterator<String> iterator = data.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if(StringTableRoot.StringDecoder.decode(new byte[]{}, 22).equals(key)){
                continue;
            }
            String itemValue = data.get(key);
            if (key.contains(StringTableRoot.StringDecoder2.decode(new byte[]{}, 236)) && !TextUtils.isEmpty(itemValue)) {
                try {
                    // For example, "12" is stored as 12, while "1.5" throws NumberFormatException
                    // and is kept as the string "1.5".
                    int newValue = Integer.valueOf(itemValue);
                    tmpData.put(key,newValue);
                } catch (Exception e) {
                    tmpData.put(key,itemValue);
                }
            } else {
                tmpData.put(key,itemValue);
            }
        }

        // An unmatched event leaves actionName empty and is reported under its own name with the
        // converted data.
        if (actionName.length() > 0) {
            if (event.equals(StringTableRoot.StringDecoder.decode(new byte[]{}, 59)) || event.equals(StringTableRoot.StringDecoder.decode(new byte[]{}, 143)) || event.equals(StringTableRoot.StringDecoder2.decode(new byte[]{}, 31))) {
                // Three events also produce this extra report. A missing data field is
                // concatenated as the text "null".
                StatisticsReporter.getInstance().report(StringTableRoot.StringDecoder.decode(new byte[]{}, 239) + data.get(StringTableRoot.StringDecoder2.decode(new byte[]{}, 64)) + StringTableRoot.StringDecoder.decode(new byte[]{}, 204) + actionName, tmpData);
            }

            // adsType comes from data unless the action name contains a marker substring, in which
            // case a fixed type replaces it.
            String adsType = data.get(StringTableRoot.StringDecoder2.decode(new byte[]{}, 192));
            if (actionName.contains(StringTableRoot.StringDecoder.decode(new byte[]{}, 133))) {
                adsType = StringTableRoot.StringDecoder2.decode(new byte[]{}, 15);
            }
            String fName = StringTableRoot.StringDecoder2.decode(new byte[]{}, 201) + data.get(StringTableRoot.StringDecoder.decode(new byte[]{}, 144)) + StringTableRoot.StringDecoder2.decode(new byte[]{}, 221) + adsType + StringTableRoot.StringDecoder2.decode(new byte[]{}, 78) + actionName;

            StatisticsReporter.getInstance().report(fName, tmpData);
        } else {
            StatisticsReporter.getInstance().report(event, tmpData);
        }
    }

    /**
     * Uses the device wall clock from System.currentTimeMillis, not TimeSync, which
     * buildReportParams uses.
     */
    public void recordStartTime(){
        LaunchState.getInstance().timestamp = System.currentTimeMillis();
    }
}
