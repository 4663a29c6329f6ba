/*
 * Wraps one shared OkHttp client, built with the timeouts from a fresh RequestConfig and with
 * proxies turned off, and offers blocking GET and POST calls plus an asynchronous GET. Each call
 * builds an OkHttp Request, runs it, and copies the status code, message and body into a new
 * HttpResponse. Exceptions during the call are caught, so the caller gets back a response holding
 * whatever was filled in. The asynchronous path passes that copying to an inner Callback, which
 * then reports to a ResponseCallback.
 */
package app.core.http;

import app.runtime.Logger2;
import app.strings.StringCipher;
import app.strings.StringDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {
    /**
     * Log tag for post and, through getTag, for the async handler.
     */
    public static String TAG = "HttpClientManager";
    /**
     * Written by onFailure so callbacks can tell a transport failure from any HTTP status, none of
     * which is negative.
     */
    public static int ERROR_CODE = -1;
    /**
     * Created lazily by getInstance and shared by every caller, including each HttpService.
     */
    public static HttpClientManager instance = null;
    /**
     * Guards creation of instance so that two threads racing in getInstance build only one
     * manager.
     */
    public static ReentrantLock lock = new ReentrantLock();
    public RequestConfig config;
    public OkHttpClient client;

    public HttpClientManager() {
        try {
            this.config = new RequestConfig();
            // The builder takes these values in seconds, so with RequestConfig's defaults each
            // timeout is 60 seconds.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(this.config.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout(this.config.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(this.config.writeTimeout, TimeUnit.SECONDS);
            // NO_PROXY makes the client connect directly and ignore any system proxy selector.
            builder.proxy(Proxy.NO_PROXY);
            this.client = builder.build();
        } catch (Exception e) {
        }
    }

    public static HttpClientManager getInstance() {
        // The unlocked test skips the lock once the manager exists. The second test inside the
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Blocking GET that keeps the raw body bytes rather than text; execute() holds the calling
     * thread until the response arrives.
     */
    public HttpResponse getBytes(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder();
        builder.url(buildQuery(url, params));
        builder.get();
        Request request = builder.build();
        HttpResponse response = new HttpResponse();
        try {
            Response resp = this.client.newCall(request).execute();
            response.setStatusCode(resp.code());
            response.setStatusMessage(resp.message());
            // If execute or reading fails, fields set before the failure stay; with no response at
            // all the defaults remain, status 500 and body null.
            response.setBody(resp.body().bytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Passing null params makes buildQuery return url unchanged.
     */
    public HttpResponse getText(String url) {
        return getText(url, null);
    }

    public HttpResponse getBytes(String url) {
        return getBytes(url, null);
    }

    /**
     * Non-blocking GET: str becomes the request's tag, and the result reaches responseCallback on
     * OkHttp's dispatcher thread rather than the caller's.
     */
    public void getAsync(String url, Map<String, String> params, HttpService.ResponseCallback responseCallback, String str) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(buildQuery(url, params));
            builder.tag(str);
            builder.get();
            Request request = builder.build();
            // Left empty here; the handler fills it once the call finishes or fails.
            HttpResponse httpResp = new HttpResponse();
            this.client.newCall(request).enqueue(new AsyncResponseHandler(httpResp, responseCallback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Appends the map's entries to the url as query parameters.
    public final String buildQuery(String url, Map<String, String> params) {
        // With null params no query is added; for example, getText(url) requests exactly url.
        if (params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Separators are decoded at run time; this leading one applies only to the first
            // entry, and only when url does not already contain the decoded marker.
            if (isFirst && (!url.contains(StringDecoder.decode(new byte[]{}, 20)))) {
                sb.append(StringDecoder.decode(new byte[]{}, 80));
                sb.append(entry.getKey());
                sb.append(StringDecoder.decode(new byte[]{}, 139));
                sb.append(entry.getValue());
                isFirst = false;
            }
            sb.append(StringDecoder.decode(new byte[]{}, 197));
            sb.append(entry.getKey());
            sb.append(StringCipher.decode(new byte[]{}, 90));
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Same blocking flow as getBytes, but the body is read as a string; text stays empty if
     * anything fails.
     */
    public HttpResponse getText(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder();
        builder.url(buildQuery(url, params));
        builder.get();
        Request request = builder.build();
        HttpResponse response = new HttpResponse();
        try {
            Response resp = this.client.newCall(request).execute();
            response.setStatusCode(resp.code());
            response.setStatusMessage(resp.message());
            // string() reads the whole body into memory and closes it.
            response.setText(resp.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public HttpResponse post(String url, RequestBody body) {
        // Logs the target url and the body's toString before sending.
        Logger2.logInfo(TAG, StringCipher.decode(new byte[]{}, 41) + url + StringCipher.decode(new byte[]{}, 165) + body.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();
        HttpResponse response = new HttpResponse();
        try {
            Response resp = this.client.newCall(request).execute();
            response.setStatusCode(resp.code());
            response.setStatusMessage(resp.message());
            response.setText(resp.body().string());
        } catch (Exception e) {
            // Only the message is logged, as a warning; the response keeps status 500 unless a
            // status was already set.
            Logger2.logWarning(TAG, e.getMessage());
        }
        return response;
    }

    public HttpResponse postString(String url, String data) {
        // The media type is parsed from a decoded string; postString and postBytes differ only in
        // that type and in the kind of body.
        return post(url, RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 120)), data));
    }

    public HttpResponse postBytes(String url, byte[] data) {
        return post(url, RequestBody.create(MediaType.parse(StringCipher.decode(new byte[]{}, 41)), data));
    }

    /**
     * Bridges OkHttp's Callback to ResponseCallback, filling the single HttpResponse created in
     * getAsync for that one call.
     */
    class AsyncResponseHandler implements Callback {
        final HttpResponse response;
        final HttpService.ResponseCallback callback;

        AsyncResponseHandler(HttpResponse httpResp, HttpService.ResponseCallback responseCallback) {
            this.response = httpResp;
            this.callback = responseCallback;
        }

        @Override
        public void onResponse(Call call, Response resp) throws IOException {
            Logger2.logInfo(HttpClientManager.getTag(), StringDecoder.decode(new byte[]{}, 31) + resp.toString());
            // Without a callback only the log line happens and the response is not read.
            if (this.callback != null) {
                this.response.setStatusCode(resp.code());
                this.response.setStatusMessage(resp.message());
                // If reading the body throws, the IOException leaves through the throws clause and
                // the callback is not called.
                this.response.setText(resp.body().string());
                this.callback.onResponse(this.response);
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Logger2.logInfo(HttpClientManager.getTag(), StringDecoder.decode(new byte[]{}, 160) + e.toString());
            if (this.callback != null) {
                // -1 marks a failure with no HTTP status; the message comes from the exception and
                // text stays empty.
                this.response.setStatusCode(HttpClientManager.ERROR_CODE);
                this.response.setStatusMessage(e.getMessage());
                this.callback.onResponse(this.response);
            }
        }
    }

}
