/*
 * Builds an MD5 signature for a request. When a parameter list is given, the hashed text starts
 * with fixed decoded pieces, the first two arguments, then the parameters sorted by name and
 * written as URL-encoded name-value pairs. The last argument is always appended after a separator.
 */
package app.netutil;

import app.net.http.HeaderPair;
import app.runtime.HashUtils;

import android.text.TextUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class RequestSigner {
    public static String signParams(String str, String str2, List<HeaderPair> list, String str3) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        if (list != null) {
            sb.append(StringDecoder.decode(new byte[]{}, 61));
            sb.append(StringDecoder2.decode(new byte[]{}, 56));
            sb.append(str);
            sb.append(StringDecoder.decode(new byte[]{}, 28));
            sb.append(str2);
            sb.append(StringDecoder.decode(new byte[]{}, 250));
            // The map keeps the last pair seen for a name while the list records each name once,
            // so a repeated name contributes one entry with its last value.
            HashMap hashMap = new HashMap();
            ArrayList arrayList = new ArrayList();
            for (HeaderPair next : list) {
                if (next != null && !TextUtils.isEmpty(next.getName()) && next.getValue() != null) {
                    String name = next.getName();
                    if (!hashMap.containsKey(name)) {
                        arrayList.add(name);
                    }
                    hashMap.put(name, next);
                }
            }
            // Sorting makes the digest independent of input order; pairs b=2 and a=1 are emitted
            // with a first, then b.
            Collections.sort(arrayList);
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                String next2 = it.next();
                if (sb2.length() > 0) {
                    sb2.append(StringDecoder2.decode(new byte[]{}, 16));
                }
                // The single-argument URLEncoder.encode uses the platform default charset.
                sb2.append(URLEncoder.encode(next2));
                sb2.append(StringDecoder2.decode(new byte[]{}, 230));
                sb2.append(URLEncoder.encode(((HeaderPair) hashMap.get(next2)).getValue()));
            }
        }
        // With a null list, the hashed text holds only this separator and the last argument,
        // without the first two arguments.
        sb2.append(StringDecoder.decode(new byte[]{}, 23));
        sb2.append(str3);
        sb.append(sb2.toString());
        return HashUtils.md5(sb.toString());
    }
}
