/*
 * Holds the client settings read by HttpClientManager's constructor, which treats the timeouts as
 * seconds, so each one defaults to 60 seconds.
 */
package app.core.http;

import app.strings.StringCipher;
import app.strings.StringDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestConfig {

    /**
     * LinkedHashMap keeps headers in insertion order, and toString shows them in that order.
     */
    public Map<String, String> headers;

    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;

    public RequestConfig() {
        headers = new LinkedHashMap<>();

        connectTimeout = 60;
        readTimeout = 60;
        writeTimeout = 60;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 88) + connectTimeout + StringDecoder.decode(new byte[]{}, 159) + headers + StringCipher.decode(new byte[]{}, 141) + readTimeout + StringCipher.decode(new byte[]{}, 200) + writeTimeout + "}";
    }

}
