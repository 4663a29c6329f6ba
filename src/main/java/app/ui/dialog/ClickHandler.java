/*
 * Groups static helpers for a configuration check, record conversion, asset parsing, device
 * identification, a thread check and request signing. They keep no state of their own and read
 * process-wide singletons such as PromoConfig and DeviceInfo. The signature depends on the key
 * that DeviceInfo.getSignKey returns.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;

import app.config.xml.PromoConfig;
import app.net.model.Record;
import app.util.HashUtils;
import app.runtime.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 系统工具类
 *
 */
public class ClickHandler {

    /**
     * Defaults to on: an absent or empty value returns true, and otherwise only a case-insensitive
     * match with one fixed value returns true.
     */
    public static boolean isConfigSwitchOn() {
        String ad = PromoConfig.getInstance().getValue(StringDecoder.decode(new byte[]{}, 23));
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 92) + ad);
        if (TextUtils.isEmpty(ad)) {
            return true;
        }
        String adStr = ad.toLowerCase();
        if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 163), adStr)) {
            return true;
        }
        return false;
    }

    /**
     * Maps Record fields onto PlayerSettings: url becomes mode, content becomes index and date
     * becomes position. Empty fields default to 0, 0 and -1, while non-numeric text makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static PlayerSettings toPlayerSettings(Record record) {
        if (record == null) {
            return null;
        }
        PlayerSettings videoInfo = new PlayerSettings();
        String position = record.getUrl();
        String duration = record.getContent();
        String note = record.getDate();
        videoInfo.setAuthor(record.getName());
        videoInfo.setMode(TextUtils.isEmpty(position) ? 0 : Integer.valueOf(position));
        videoInfo.setIndex(TextUtils.isEmpty(duration) ? 0 : Integer.valueOf(duration));
        videoInfo.setLabel(record.getTitle());
        videoInfo.setPosition(TextUtils.isEmpty(note) ? -1 : Integer.valueOf(note));
        videoInfo.setStatus(StringDecoder.decode(new byte[]{}, 181));
        videoInfo.setCode(0);
        return videoInfo;
    }

    /**
     * Sizes the buffer from available(), fills it with one read call, decodes it with a fixed
     * charset, strips a fixed substring and parses the trimmed rest. A missing or unreadable asset
     * is caught and yields 0, but unparsable content throws NumberFormatException.
     */
    public static int readAssetInt(Context context) {
        String path = StringDecoder2.decode(new byte[]{}, 225) + File.separator + StringDecoder.decode(new byte[]{}, 122);
        String cheat = null;
        InputStream required = null;
        try {
            required = context.getAssets().open(path);
            byte[] buffer = new byte[required.available()];
            required.read(buffer);
            cheat = new String(buffer, StringDecoder.decode(new byte[]{}, 191));
        } catch (IOException e) {
        } finally {
            if (required != null) {
                try {
                    required.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 50) + cheat);
        if (TextUtils.isEmpty(cheat)) {
            return 0;
        }
        Integer days = Integer.valueOf(cheat.replace(StringDecoder2.decode(new byte[]{}, 39), "").trim());
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 110) + days);
        return days;
    }

    /**
     * Returns the first non-empty identifier in the order IMEI, Android ID, OAID, then UUID, or an
     * empty string when all four are empty.
     */
    public static String getDeviceId() {
        String imei = DeviceInfo.getImei();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String android_id = DeviceInfo.getAndroidId();
        if (!TextUtils.isEmpty(android_id)) {
            return android_id;
        }
        String oaid = DeviceInfo.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        String uuid = DeviceInfo.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        return "";
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    // 按键名排序拼接非空参数，追加签名密钥后取摘要并转大写
    public static String buildSignature(HashMap<String, String> params) {
        StringBuffer orgin = new StringBuffer();
        // The TreeMap sorts entries by key, so the result does not depend on HashMap iteration
        // order; a null key in params would make this copy throw.
        Map<String, String> tree = new TreeMap<String, String>(params);
        for (Map.Entry<String, String> entry : tree.entrySet()) {
            // Entries with null or empty values are left out of the signed string, as is one fixed
            // excluded key.
            if (entry.getValue() == null || entry.getValue().length() <= 0) {
                continue;
            } else {
                if (StringDecoder.decode(new byte[]{}, 3).equals(entry.getKey())) {
                    continue;
                }
            }
            // Each kept entry is written as key, separator, value, then delimiter, so params b=2
            // and a=1 are written as a first and then b, whatever the insertion order.
            orgin.append(entry.getKey());
            orgin.append(StringDecoder2.decode(new byte[]{}, 135));
            orgin.append(entry.getValue());
            orgin.append(StringDecoder.decode(new byte[]{}, 26));
        }


        // The signing key is appended after a fixed label, then the whole string is hex-digested
        // and uppercased, so any comparison must use uppercase hex.
        orgin.append(StringDecoder.decode(new byte[]{}, 137)).append(DeviceInfo.getSignKey());
        String temps = HashUtils.digestToHex(orgin.toString());
        return temps.toUpperCase();
    }


}
