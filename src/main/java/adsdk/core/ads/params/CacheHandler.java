/*
 * Parses a query-style string into a map and serialises a map back into that form, using Uri to
 * encode and decode.
 */
package adsdk.core.ads.params;

import android.net.Uri;

import java.util.HashMap;

/** Reads the parameter strings the game sends for an ad ("key=value&key=value", values URL-encoded). */
public final class CacheHandler {
    public static boolean initialized;

    private CacheHandler() {
    }

    public static void init() {
        initialized = true;
    }

    public static HashMap<String, String> parseParams(String paramStr) {
        HashMap<String, String> map = new HashMap<>();
        // A null input gives an empty map rather than null.
        if (paramStr == null) {
            return map;
        }
        for (String pair : paramStr.split("&")) {
            int eq = pair.indexOf('=');
            // The pair is split at the first '='. Pairs with no '=' or with an empty key are
            // skipped. For "a=1&b&=2&c=x=y" the result is {a=1, c=x=y}. When a key repeats, the
            // later value wins.
            if (eq > 0) {
                map.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    public static String toParams(HashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // The order follows HashMap iteration, which is unspecified. An empty map gives "".
        for (java.util.Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }
}
