/*
 * Static HTTP helpers built on HttpURLConnection. `post` sends a raw byte body with identity,
 * time, network and app headers. `postForm` and `get` both go through `request`, which turns a
 * parameter map into a URL-encoded query string and, when asked, adds a signature from `sign`.
 * That query is either appended to the URL or written as the body. `isReachable` probes a URL and
 * follows redirects by hand. Each request method returns the response body as a string, or null
 * after logging a failure.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.config2.HashUtils;
import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class HttpUtil {

    /**
     * Tag passed to every Logger2 call in this class.
     */
    private static String LOG_TAG        = iIIiiIIi.iIIiiIIi(new byte[]{}, 239);
    /**
     * Same value as the literal connect timeout set in `post`, `isReachable` and `request`.
     */
    public static final int CONNECT_TIMEOUT_MS    = 10000;
    public static final String STRING_CONST_D     = Iii1i1I_2.iIIiiIIi(new byte[]{}, 7);
    public static final String STRING_CONST_E     = Iii1i1I_2.iIIiiIIi(new byte[]{},
            154);
    public static final String STRING_CONST_F     = iIIiiIIi.iIIiiIIi(new byte[]{},
            71);
    public static final String STRING_CONST_G     = Iii1i1I_2.iIIiiIIi(new byte[]{},
            225);
    /**
     * Caps the redirect hops `isReachable` follows; after that many it gives up and reports the
     * URL as reachable.
     */
    private static final int MAX_REDIRECTS  = 3;
    public static final int READ_TIMEOUT_MS = 15000;

    private static final String STRING_CONST_I    = Iii1i1I_2.iIIiiIIi(new byte[]{}, 121);
    private static final String STRING_CONST_J    = iIIiiIIi.iIIiiIIi(new byte[]{},
            186);
    private static final String STRING_CONST_K    = iIIiiIIi.iIIiiIIi(new byte[]{},
            211);
    private static final String STRING_CONST_L    = Iii1i1I_2.iIIiiIIi(new byte[]{}, 16);
    private static final String STRING_CONST_M    = Iii1i1I_2.iIIiiIIi(new byte[]{}
            , 120);
    private static final String STRING_CONST_N    = Iii1i1I_2.iIIiiIIi(new byte[]{}, 165);
    public static final String STRING_CONST_C     =
            Iii1i1I_2.iIIiiIIi(new byte[]{}, 111);
    
    /**
     * All members are static, so the class is never instantiated.
     */
    private HttpUtil() {
    }
    
    /**
     * `content` must be non-null, because its length is read for logging before the try block. Any
     * IOException inside is logged and turned into a null return rather than thrown, so callers
     * must check for null.
     */
    public static String post(String url, byte[] content) throws IOException {
        Logger2.debug(LOG_TAG,
                Iii1i1I_2.iIIiiIIi(new byte[]{},
                        230) + url + Iii1i1I_2.iIIiiIIi(new byte[]{},
                        79) + content.length);
        
        // Declared before the try so the finally block can release whatever was opened before a
        // failure.
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        
        try {
            URL apiUrl = new URL(url);
            connection = (HttpURLConnection) apiUrl.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod(iIIiiIIi.iIIiiIIi(new byte[]{}, 224));
            connection.setRequestProperty(Iii1i1I_2.iIIiiIIi(new byte[]{}, 219),
                    Iii1i1I_2.iIIiiIIi(new byte[]{}, 65));
            // The identifiers array must have at least two entries; a shorter one throws
            // ArrayIndexOutOfBoundsException, which is not caught here and escapes the method.
            String[] identifiers = ConfigManager.getInstance().getIdentifiers();
            String userId = identifiers[1];
            connection.setRequestProperty(iIIiiIIi.iIIiiIIi(new byte[]{}, 251), userId);
            // Sends the current wall-clock time in milliseconds as a header value.
            connection.setRequestProperty(Iii1i1I_2.iIIiiIIi(new byte[]{}, 228), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(iIIiiIIi.iIIiiIIi(new byte[]{}, 103),
                    NetworkUtils.getNetworkType(AppContextHolder.getContext()).toString());
            connection.setRequestProperty(iIIiiIIi.iIIiiIIi(new byte[]{}, 170),
                    AppContextHolder.getAppInfo());
            connection.setRequestProperty(Iii1i1I_2.iIIiiIIi(new byte[]{}, 186),
                    Iii1i1I_2.iIIiiIIi(new byte[]{}, 200));
            Logger2.debug(LOG_TAG, iIIiiIIi.iIIiiIIi(new byte[]{}, 51) + userId);
            // The body must be written before the response code is read, because reading the
            // response commits the request.
            os = connection.getOutputStream();
            os.write(content, 0, content.length);
            os.flush();
            int responseCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] buffer = IoUtils.toByteArray(is);
            Logger2.debug(LOG_TAG, String.format(
                    iIIiiIIi.iIIiiIIi(new byte[]{},
                            210), url, responseCode));
            return new String(buffer, iIIiiIIi.iIIiiIIi(new byte[]{},
                    42));
        } catch (IOException e) {
            Logger2.error(LOG_TAG,
                    String.format(iIIiiIIi.iIIiiIIi(new byte[]{},
                            200), url, e.getMessage()));
        } finally {
            // Runs on both the success and the failure path, so streams and the connection are
            // released even when null is returned.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(connection);
        }
        return null;
    }
    
    public static String postForm(String url, Map<String, String> params) throws IOException {
        // Form posts are signed unless the caller passes false.
        return postForm(url, params, true);
    }
    
    public static String postForm(String url, Map<String, String> params, boolean signed) throws IOException {
        // Delegates to `request`, passing a method token that selects how the parameters are sent.
        return request(Iii1i1I_2.iIIiiIIi(new byte[]{}, 85), url, params, signed);
    }
    
    /**
     * Returns true for an empty URL and for any final status that is not 5xx (so 2xx and 4xx both
     * count as reachable). It returns false for 5xx, for a null redirect target, and for most
     * exceptions.
     */
    public static boolean isReachable(String urlString) {
        
        if (TextUtils.isEmpty(urlString)) {
            Logger2.debug(LOG_TAG,
                    iIIiiIIi.iIIiiIIi(new byte[]{}, 12));
            return true;
        }
        
        HttpURLConnection connection = null;
        String url = urlString;
        // Starts at 0, so the first pass is not taken for a redirect (0 / 100 == 0).
        int responseCode = 0;
        int redirectCount = 0;
        try {
            // Redirects are followed by hand, at most MAX_REDIRECTS times
            while (true) {
                // Trace with every response 302: pass 1 requests the start URL; passes 2–4 each
                // bump redirectCount and follow one hop; pass 5 sees redirectCount 3 and returns
                // true. That is four requests and three redirects in all.
                if (redirectCount >= MAX_REDIRECTS) {
                    Logger2.debug(LOG_TAG,
                            Iii1i1I_2.iIIiiIIi(new byte[]{},
                                    51));
                    return true;
                }
                // Integer division classifies the status by its first digit, e.g. 301 / 100 == 3.
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    // The target comes from a header of the previous hop's connection. If the
                    // header is absent, the URL becomes null, the next line throws, and the
                    // generic catch returns false.
                    url = connection.getHeaderField(Iii1i1I_2.iIIiiIIi(new byte[]{}, 35));
                    Logger2.debug(LOG_TAG,
                            iIIiiIIi.iIIiiIIi(new byte[]{},
                                    39) + url);
                }
                
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Automatic redirects are off so that each hop is seen and counted by the loop
                // above.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(iIIiiIIi.iIIiiIIi(new byte[]{}, 113));
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                responseCode = connection.getResponseCode();
                Logger2.debug(LOG_TAG,
                        iIIiiIIi.iIIiiIIi(new byte[]{}, 177)
                                + url + iIIiiIIi.iIIiiIIi(new byte[]{},
                                137) + responseCode);
                if (responseCode / 100 == 5) {
                    return false;
                }
                if (responseCode / 100 != 3) {
                    return true;
                }
            }
        } catch (ProtocolException e) {
            // Only a ProtocolException whose message contains a particular text counts as
            // reachable. A null or empty message, or any other text, yields false.
            if (!TextUtils.isEmpty(e.getMessage()) &&
                    e.getMessage().contains(Iii1i1I_2.iIIiiIIi(new byte[]{},
                            62))) {
                Logger2.debug(LOG_TAG,
                        Iii1i1I_2.iIIiiIIi(new byte[]{},
                                144));
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger2.error(LOG_TAG,
                    iIIiiIIi.iIIiiIIi(new byte[]{},
                            150) + e.getMessage());
            return false;
        } finally {
            try {
                // Only the most recent hop's connection is held in `connection`, so that is the
                // one closed here.
                IoUtils.closeQuietly(connection);
            } catch (Exception ignored) {
            }
        }
    }
    
    public static String get(String url)
            throws IOException {
        // No parameters and no signature, so the URL is requested as given.
        return get(url, null, false);
    }
    
    public static String get(String url, Map<String, String> params)
            throws IOException {
        // With parameters, signing is on by default.
        return get(url, params, true);
    }
    
    public static String get(String url, Map<String, String> params, boolean signed)
            throws IOException {
        return request(Iii1i1I_2.iIIiiIIi(new byte[]{}, 138), url, params, signed);
    }
    
    /**
     * Builds the query only when `params` is non-null. Depending on the method token, the query is
     * either appended to the URL after a separator or written as the request body under an extra
     * header. Every exception is logged and gives a null return.
     */
    private static String request(String httpMethod, String url, Map<String, String> params,
            boolean signed) {
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        // Stays null when `params` is null, which skips both the URL-append branch and the
        // body-writing branch.
        String queryString = null;
        
        try {
            if (params != null) {
                queryString = buildQueryString(params, signed);
            }
            
            String api = url;
            if (iIIiiIIi.iIIiiIIi(new byte[]{}, 210).equals(httpMethod) && queryString != null) {
                api = api + iIIiiIIi.iIIiiIIi(new byte[]{}, 246) + queryString;
            }
            
            URL apiUrl = new URL(api);
            connection = (HttpURLConnection) apiUrl.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (iIIiiIIi.iIIiiIIi(new byte[]{}, 41).equals(httpMethod)) {
                connection.setRequestMethod(iIIiiIIi.iIIiiIIi(new byte[]{}, 242));
            } else if (iIIiiIIi.iIIiiIIi(new byte[]{}, 138).equals(httpMethod) && queryString != null) {
                connection.setRequestMethod(Iii1i1I_2.iIIiiIIi(new byte[]{}, 237));
                connection.setRequestProperty(iIIiiIIi.iIIiiIIi(new byte[]{}, 39),
                        iIIiiIIi.iIIiiIIi(new byte[]{}, 150));
                // Must be set before getOutputStream, or HttpURLConnection refuses to open the
                // output stream.
                connection.setDoOutput(true);
                byte[] data = queryString.getBytes(iIIiiIIi.iIIiiIIi(new byte[]{},
                        206));
                os = connection.getOutputStream();
                os.write(data, 0, data.length);
                os.flush();
            }
            
            // Read only after any body has been written and flushed, because this call sends the
            // request.
            int responseCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] responseData = IoUtils.toByteArray(is);
            Logger2.debug(LOG_TAG, String.format(
                    Iii1i1I_2.iIIiiIIi(new byte[]{},
                            237), url, responseCode));
            return new String(responseData, iIIiiIIi.iIIiiIIi(new byte[]{},
                    15));
        } catch (Exception e) {
            Logger2.error(LOG_TAG,
                    Iii1i1I_2.iIIiiIIi(new byte[]{},
                            95), e);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(connection);
        }
        return null;
    }
    
    /**
     * Returns URL-encoded key/value pairs with a separator only between pairs, so there is never a
     * leading one. On an encoding failure it logs and returns whatever was built so far.
     */
    private static String buildQueryString(Map<String, String> params, boolean signed) {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                
                // Entries with an empty or null key are dropped here, and `sign` skips them too,
                // so both stay consistent.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                
                if (builder.length() > 0) {
                    builder.append(Iii1i1I_2.iIIiiIIi(new byte[]{}, 56));
                }
                builder.append(URLEncoder.encode(entry.getKey(),
                        Iii1i1I_2.iIIiiIIi(new byte[]{}, 153)));
                
                builder.append(Iii1i1I_2.iIIiiIIi(new byte[]{}, 35));
                
                builder.append(URLEncoder.encode(
                        (entry.getValue() == null) ? Iii1i1I_2.iIIiiIIi(new byte[]{}, 7) : entry.getValue(),
                        Iii1i1I_2.iIIiiIIi(new byte[]{},
                                22)));
            }
            
            if (signed) {
                // The signature is computed over the raw, unencoded map values, not over the
                // encoded text built above.
                String sign = sign(params);
                
                // If every key was skipped, the query holds only the signature pair with no
                // separator in front.
                if (builder.length() > 0) {
                    builder.append(Iii1i1I_2.iIIiiIIi(new byte[]{}, 205));
                }
                
                builder.append(URLEncoder.encode(Iii1i1I_2.iIIiiIIi(new byte[]{},
                        84),
                        Iii1i1I_2.iIIiiIIi(new byte[]{},
                                88)));
                
                builder.append(Iii1i1I_2.iIIiiIIi(new byte[]{}, 90));
                
                builder.append(URLEncoder.encode(sign,
                        Iii1i1I_2.iIIiiIIi(new byte[]{},
                                148)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(LOG_TAG,
                    Iii1i1I_2.iIIiiIIi(new byte[]{},
                            132));
        }
        return builder.toString();
    }
    
    /**
     * Sorts the keys in String natural order (UTF-16 code units, so "B" sorts before "a"), skips
     * empty keys, and concatenates each key directly with its value with no delimiter. A fixed
     * suffix is appended and the result is hashed to hex. Example: {b=2, a=1} hashes "a1b2"
     * followed by the suffix; a null map hashes only the suffix.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            ArrayList<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                builder.append(key);
                // A null value is appended as the text "null" by StringBuilder, so null and the
                // string "null" produce the same signature.
                builder.append(params.get(key));
            }
        }
        builder.append(iIIiiIIi.iIIiiIIi(new byte[]{},
                65));
        return HashUtils.digestTextHex(builder.toString());
    }
    
}
