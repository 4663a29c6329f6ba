/*
 * Builds a URL-encoded query string from a map with its keys in sorted order, and signs that
 * string with HMAC-SHA1, returning the digest as lowercase hex. signQuery calls buildQueryString,
 * so the signed text matches the body exactly.
 */
package app.monitor.task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Form bodies for the channel's server: "k=v&..." sorted by key, and their HMAC-SHA1 signature under the app key. */
public class QuerySigner {
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            // TreeMap sorts keys in natural String order, so {b=2, a=1} becomes a=1&b=2 whatever
            // the input order; a null key throws NullPointerException.
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // A null value is sent as empty, giving "k=".
                String value = entry.getValue() == null ? "" : entry.getValue();
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    public static String signQuery(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(buildQueryString(params).getBytes("UTF-8"))) {
            // Masking with 0xff and %02x gives two digits per byte, so -1 becomes "ff"; the
            // 20-byte SHA-1 digest becomes 40 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
