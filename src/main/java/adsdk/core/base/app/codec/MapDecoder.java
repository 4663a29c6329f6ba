package adsdk.core.base.app.codec;

import android.net.Uri;

import java.util.Map;

/** Decodes the URL-encoded values of an ad item's parameters in place. */
public final class MapDecoder {
    private MapDecoder() {
    }

    public static void decodeMap(Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getValue() != null) {
                e.setValue(Uri.decode(e.getValue()));
            }
        }
    }
}
