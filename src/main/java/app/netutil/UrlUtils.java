/*
 * Inspects and edits URL query strings. hasAnyParam reports whether a URL carries any of several
 * parameter names, appendParams runs replaceParam once per map entry to rewrite values by regular
 * expression, and buildQuery serialises name-value pairs into an encoded query string. No state is
 * shared between the methods.
 */
package app.netutil;

import app.net.http.HeaderPair;
import app.runtime.Logger2;

import android.net.Uri;
import android.text.TextUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class UrlUtils {
    public static boolean hasAnyParam(String str, List<String> list) {
        Uri uri;
        if (TextUtils.isEmpty(str) || list == null || list.isEmpty()) {
            return false;
        }
        try {
            // A parse failure counts as no match rather than an error.
            uri = Uri.parse(str);
        } catch (Exception e) {
            uri = null;
        }
        if (uri == null) {
            return false;
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            return false;
        }
        // One listed name present is enough; matching is exact and case-sensitive.
        for (String contains : list) {
            if (queryParameterNames.contains(contains)) {
                return true;
            }
        }
        return false;
    }

    public static String appendParams(String str, Map<String, String> map) {
        if (!TextUtils.isEmpty(str) && map != null && !map.isEmpty()) {
            for (Map.Entry next : map.entrySet()) {
                if (next != null) {
                    // Each replacement feeds the next, so entries apply cumulatively in the map's
                    // iteration order.
                    str = replaceParam(str, (String) next.getKey(), (String) next.getValue());
                }
            }
        }
        return str;
    }

    public static String replaceParam(String str, String str2, String str3) {
        if (!(TextUtils.isEmpty(str) || TextUtils.isEmpty(str2))) {
            String trim = str.trim();
            String trim2 = str2.trim();
            if (!TextUtils.isEmpty(trim) && !TextUtils.isEmpty(trim2)) {
                // The trimmed name goes into the pattern as is, so regex metacharacters in it
                // change what matches; quoteReplacement keeps any $ and \ in the name and value
                // literal, and a null value becomes the text "null".
                str = trim.replaceAll(StringDecoder2.decode(new byte[]{}, 154) + trim2 + StringDecoder2.decode(new byte[]{}, 10), Matcher.quoteReplacement(trim2) + StringDecoder.decode(new byte[]{}, 244) + Matcher.quoteReplacement(String.valueOf(str3)));
            }
        }
        return str;
    }

    public static String buildQuery(List<HeaderPair> list) {
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null) {
            for (HeaderPair next : list) {
                try {
                    // Pairs with a null value are skipped; a null name makes encode throw, and the
                    // whole call then returns null after logging.
                    if (next.getValue() != null) {
                        stringBuffer.append(URLEncoder.encode(next.getName(), StringDecoder2.decode(new byte[]{}, 66)));
                        stringBuffer.append(StringDecoder2.decode(new byte[]{}, 157));
                        stringBuffer.append(URLEncoder.encode(next.getValue(), StringDecoder.decode(new byte[]{}, 6)));
                        // Each pair ends with a separator, and the one after the last pair is
                        // removed below.
                        stringBuffer.append(StringDecoder.decode(new byte[]{}, 186));
                    }
                } catch (Exception e) {
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 23) + e.toString());
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 36), StringDecoder2.decode(new byte[]{}, 251) + next.toString());
                    return null;
                }
            }
        }
        // Dropping the final separator leaves a string with no trailing separator; a null list or
        // one with no usable pairs yields an empty string rather than null.
        if (stringBuffer.length() > 0) {
            stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }
}
