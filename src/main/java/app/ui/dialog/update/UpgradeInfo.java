/*
 * Holds one upgrade offer read from a string map, plus two download flags. ShowDialogTask sets the
 * downloaded flag from disk on each showing and reads the downloading flag. A string field gets an
 * empty default when its key is absent, while the three integer fields are parsed either from the
 * map value or from decoded default strings.
 */
package app.ui.dialog.update;

import java.util.HashMap;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class UpgradeInfo {
    public String description;
    public int dialogType;
    public String downLoadUrl;
    public boolean downloaded;
    public boolean downloading;
    public String fileName;
    public int minVersion;
    public int newVersionCode;
    public String type;
    public String versionName;

    /**
     * A null map assigns nothing, so the strings stay null and the ints stay 0, unlike a map that
     * merely lacks keys, which yields empty strings.
     */
    public UpgradeInfo(HashMap<String, String> json) {
        if (json != null) {
            this.downLoadUrl = getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 110), "");
            this.fileName = getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 114), "");
            this.description = getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 126), "");
            this.type = getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 206), "");
            this.versionName = getStringOrDefault(json, TextDecoder.decode(new byte[]{}, 176), "");
            // parseInt throws NumberFormatException when the value is present but not a number, or
            // is present as null, so one bad entry aborts construction.
            this.minVersion = Integer.parseInt(getStringOrDefault(json, TextDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 193)));
            this.newVersionCode = Integer.parseInt(getStringOrDefault(json, TextDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 217)));
            this.dialogType = Integer.parseInt(getStringOrDefault(json, TextDecoder.decode(new byte[]{}, 113), TextDecoder.decode(new byte[]{}, 207)));
        }
    }

    public final String getStringOrDefault(HashMap<String, String> hashMap, String key, String defaultStr) {
        // The test is containsKey, not a null check, so a key mapped to null returns null rather
        // than the default.
        return hashMap.containsKey(key) ? hashMap.get(key) : defaultStr;
    }

    public void setDelay(long delay) {
    }

    public String getUrl() {
        return this.downLoadUrl;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getMinVersion() {
        return this.minVersion;
    }

    public String getDescription() {
        return this.description;
    }

    public int getNewVersionCode() {
        return this.newVersionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getType() {
        return this.type;
    }

    public boolean isDownloading() {
        // ShowDialogTask only reads this flag, to pick the left button text when no file is on
        // disk.
        return this.downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        // ShowDialogTask overwrites this each time it builds the dialog, based on whether the
        // stored path exists.
        this.downloaded = downloaded;
    }

    public int getDialogType() {
        return this.dialogType;
    }

    // 0 download the package, 1 open the market page, 2 open the link
    public int getAction() {
        // Returns dialogType unchanged, the same value as getDialogType.
        return this.dialogType;
    }

    // type 1 is the update that must be taken: its other button exits the game
    public boolean isForced() {
        // Compares the raw string, so a null type gives false, and "01" gives false even though
        // ShowDialogTask parses it to 1.
        return "1".equals(this.type);
    }
}
