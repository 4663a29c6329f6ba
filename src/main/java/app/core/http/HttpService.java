/*
 * A simpler facade over the shared HttpClientManager. Every request method delegates to
 * HttpClientManager.getInstance(), so all HttpService objects use one OkHttp client, and the
 * constructor only makes sure that client exists early.
 */
package app.core.http;

import android.util.Log;

import app.strings.StringDecoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;

public class HttpService {


    public HttpService() {
        new RequestConfig();
        initClient();
    }

    public final void initClient() {
        HttpClientManager.getInstance();
    }

    /**
     * Called on OkHttp's dispatcher thread for both success and failure, with failure marked by
     * status -1.
     */
    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }

    public HttpResponse get(String url, Map<String, String> params) {
        HttpResponse response = new HttpResponse();
        try {
            return HttpClientManager.getInstance().getText(url, params);
        } catch (Exception ex) {
            return response;
        }
    }

    public HttpResponse get(String url) {
        return get(url, null);
    }

    public final HttpResponse post(String url, RequestBody body) {
        Log.i(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 83) + url + StringDecoder.decode(new byte[]{}, 140) + body.toString());
        return HttpClientManager.getInstance().post(url, body);
    }

    public HttpResponse postString(String url, String body) {
        return post(url, RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 106)), body));
    }
}
