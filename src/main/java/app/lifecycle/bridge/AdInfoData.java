/*
 * Gives the shape of an ad-info record, with app id, version code, result code and map filling,
 * but no method here ever returns normally.
 */
package app.lifecycle.bridge;

import java.util.HashMap;

/**
 * Stub methods; each call throws a NullPointerException.
 */
public class AdInfoData {
    public String getAppId() {
        throw null;
    }

    public int getVersionCode() {
        throw null;
    }

    public int getResultCode() {
        throw null;
    }

    public void fillParams(HashMap<String, String> adInfoMap) {
        throw null;
    }
}
