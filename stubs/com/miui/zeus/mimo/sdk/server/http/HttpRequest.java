package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;

import app.net.http.HeaderPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MiMo ad SDK's HTTP request description: url, method, headers and form parameters that the
 * project's own HttpClient sends (a() url, b() headers, c() method name, d() method, e() path, f() parameters).
 */
public class HttpRequest {
    public enum Method { GET, POST }

    private final String url;
    private Method method = Method.GET;
    private final List<HeaderPair> headers = new ArrayList<>();
    private final List<HeaderPair> params = new ArrayList<>();

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest a(String url) {
        return new HttpRequest(url);
    }

    public String a() {
        return url;
    }

    public void a(Method method) {
        this.method = method;
    }

    public void a(String name, String value) {
        if (name != null && value != null) {
            headers.add(new HeaderPair(name, value));
        }
    }

    public void b(String name, String value) {
        if (name != null && value != null) {
            params.add(new HeaderPair(name, value));
        }
    }

    public List<HeaderPair> b() {
        return headers;
    }

    public String c() {
        return method.name();
    }

    public Method d() {
        return method;
    }

    public String e() {
        String path = url == null ? null : Uri.parse(url).getPath();
        return path == null ? "" : path;
    }

    public List<HeaderPair> f() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + url + " headers=" + headers.size() + " params=" + params.size();
    }
}
