/*
 * Lazily creates one shared OkHttp client with 15-second connect, read and write timeouts and no
 * proxy, and uses it for blocking POST requests. post sends the byte array as the request body and
 * returns the response, or null when building or executing the call throws.
 */
package app.net;

import app.runtime.Logger2;

import app.strings.StringDecoder2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpClient {

    public static HttpClient instance;

    public OkHttpClient client;

    public HttpClient() {
        // If building the client throws, client stays null, and every later post fails inside its
        // try block and returns null.
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(15L, TimeUnit.SECONDS);
            builder.writeTimeout(15L, TimeUnit.SECONDS);
            // NO_PROXY makes connections go direct and ignores any system proxy setting.
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Runs synchronously on the calling thread, so it must not be called on Android's main thread.
     * A non-null Response must be closed by the caller to free its connection.
     */
    public Response post(String url, byte[] body) {
        Response response = null;
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 95)), body);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(requestBody);
            Request request = builder.build();
            response = client.newCall(request).execute();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 45) + e);
        }
        return response;
    }
}
