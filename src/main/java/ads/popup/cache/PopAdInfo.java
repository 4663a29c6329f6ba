/*
 * Holds one popup ad as public fields, which Gson writes and reads when PopAdCache stores its
 * list. fromAdInfo fills an instance from a BaseAdInfo and its Parameters. The caller supplies the
 * timestamp. Timing and scene values stay as raw strings. Their getters parse them on every call
 * and fall back to fixed defaults when a value is empty, unparseable or out of range.
 */
package ads.popup.cache;

import app.runtime.Logger2;
import app.runtime.TimeUnits;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class PopAdInfo {
    public String brand;
    public String deeplink;
    public String downloadStartActivityClassName;
    public String iconUrl;
    /**
     * PopAdCache treats entries with equal ids as the same ad when matching and removing.
     */
    public long id;
    /**
     * Text holding a number of seconds, parsed by getInstallCacheTimeMillis on each call; the two
     * pop timing fields below work the same way.
     */
    public String installCacheTime;
    public String packageName;
    public String popExposedIntervalTime;
    public String popExposedTime;
    public String popScene;
    public String popStyle;
    /**
     * PopAdCache sorts its stored list ascending by this value.
     */
    public long timestamp;
    public String upId;
    public String validationInfo;

    public static PopAdInfo fromAdInfo(BaseAdInfo baseAdInfo, long timestamp) {
        // A null ad or a null Parameters gives null, so callers get either a fully copied entry or
        // nothing.
        if (baseAdInfo == null) {
            return null;
        }
        BaseAdInfo.Parameters parameters = baseAdInfo.getParameters();
        if (parameters == null) {
            return null;
        }
        PopAdInfo popAdInfo = new PopAdInfo();
        popAdInfo.setId(baseAdInfo.getId());
        popAdInfo.setPackageName(baseAdInfo.getPackageName());
        popAdInfo.setTimestamp(timestamp);
        popAdInfo.setBrand(baseAdInfo.getBrand());
        popAdInfo.setIconUrl(baseAdInfo.getIconUrl());
        popAdInfo.setDeeplink(baseAdInfo.getDeeplink());
        popAdInfo.setValidationInfo(baseAdInfo.getValidationInfo());
        popAdInfo.setUpId(baseAdInfo.getUpId());
        popAdInfo.setDownloadStartActivityClassName(baseAdInfo.getDownloadStartActivityClassName());
        popAdInfo.setPopStyle(parameters.popStyle);
        popAdInfo.setPopExposedTime(parameters.popExposedTime);
        popAdInfo.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
        popAdInfo.setInstallCacheTime(parameters.installCacheTime);
        popAdInfo.setPopScene(parameters.popScene);
        return popAdInfo;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    public String getDownloadStartActivityClassName() {
        return this.downloadStartActivityClassName;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public long getId() {
        return this.id;
    }

    // Value is given in seconds; falls back to the default when missing, invalid or not positive.
    public long getInstallCacheTimeMillis() {
        // -1 marks a failed parse, so the millis > 0 check falls through to DAY_MILLIS. Example:
        // "30" gives 30000 ms; "0", "-5" or "abc" give DAY_MILLIS.
        long millis = -1;
        if (!TextUtils.isEmpty(this.installCacheTime)) {
            try {
                // A seconds value large enough to overflow the multiplication wraps around without
                // throwing.
                millis = Long.parseLong(this.installCacheTime) * TimeUnits.SECOND_MILLIS;
            } catch (Exception e) {
                Logger2.logError(TextDecoder.decode(new byte[]{}, 198), e.getMessage());
            }
            if (millis > 0) {
                return millis;
            }
        }
        return TimeUnits.DAY_MILLIS;
    }

    public String getPackageName() {
        return this.packageName;
    }

    // Only 0 and 1 are accepted; anything else maps to 0.
    public int getPopScene() {
        int i = 0;
        if (TextUtils.isEmpty(this.popScene)) {
            return 0;
        }
        // A failed parse leaves -1, which the range check maps to 0 as well. Example: "1" gives 1,
        // while "2" or "x" give 0.
        int scene = -1;
        try {
            scene = Integer.parseInt(this.popScene);
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 110), e.getMessage());
        }
        if (scene < 0 || scene > 1) {
            return 0;
        }
        i = scene;
        return i;
    }

    public String getPopStyle() {
        return this.popStyle;
    }

    public long getPopExposedTimeMillis() {
        // Same pattern as getInstallCacheTimeMillis. Example: "8" gives 8000 ms, while an empty
        // value, "0" or "abc" give five SECOND_MILLIS.
        long millis = -1;
        if (!TextUtils.isEmpty(this.popExposedTime)) {
            try {
                millis = Long.parseLong(this.popExposedTime) * TimeUnits.SECOND_MILLIS;
            } catch (Exception e) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 254), e.getMessage());
            }
            if (millis > 0) {
                return millis;
            }
        }
        return (TimeUnits.SECOND_MILLIS * 5) + 0;
    }

    public long getPopExposedIntervalTimeMillis() {
        // Same pattern again, with a default of fifteen SECOND_MILLIS. Example: "20" gives 20000
        // ms, while "-1" gives the default.
        long millis = -1;
        if (!TextUtils.isEmpty(this.popExposedIntervalTime)) {
            try {
                millis = Long.parseLong(this.popExposedIntervalTime) * TimeUnits.SECOND_MILLIS;
            } catch (Exception e) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 222), e.getMessage());
            }
            if (millis > 0) {
                return millis;
            }
        }
        return (TimeUnits.SECOND_MILLIS * 15) + 0;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getUpId() {
        return this.upId;
    }

    public String getValidationInfo() {
        return this.validationInfo;
    }

    public void setBrand(String str) {
        this.brand = str;
    }

    public void setDeeplink(String str) {
        this.deeplink = str;
    }

    public void setDownloadStartActivityClassName(String str) {
        this.downloadStartActivityClassName = str;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInstallCacheTime(String str) {
        this.installCacheTime = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setPopExposedIntervalTime(String str) {
        this.popExposedIntervalTime = str;
    }

    public void setPopExposedTime(String str) {
        this.popExposedTime = str;
    }

    public void setPopScene(String str) {
        this.popScene = str;
    }

    public void setPopStyle(String str) {
        this.popStyle = str;
    }

    public void setTimestamp(long timestamp) {
        // Changing this on a stored entry affects its position only after the next saveAds sorts
        // and writes the list.
        this.timestamp = timestamp;
    }

    public void setUpId(String str) {
        this.upId = str;
    }

    public void setValidationInfo(String str) {
        this.validationInfo = str;
    }
}
