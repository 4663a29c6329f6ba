package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;

import app.net.http.HeaderPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's request holder (outside code): a URL, a method, headers and form parameters.
 * a(): the URL (GET parameters appended as the query), b(): headers, f(): parameters, d(): the method.
 */
public class HttpRequest {
    public enum Method { GET, POST }

    public final String url;
    public Method method = Method.GET;
    public final List<HeaderPair> headers = new ArrayList<>();
    public final List<HeaderPair> params = new ArrayList<>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest a(String url) {
        return new HttpRequest(url);
    }

    public void a(Method method) {
        this.method = method;
    }

    /** Adds a header. */
    public void a(String name, String value) {
        if (name != null && value != null) headers.add(new HeaderPair(name, value));
    }

    /** Adds a parameter. */
    public void b(String name, String value) {
        if (name != null && value != null) params.add(new HeaderPair(name, value));
    }

    public String a() {
        if (method != Method.GET || params.isEmpty()) return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (HeaderPair pair : params) builder.appendQueryParameter(pair.getName(), pair.getValue());
        return builder.build().toString();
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
        return Uri.parse(url).getPath();
    }

    public List<HeaderPair> f() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + url + " headers=" + headers + " params=" + params;
    }
}
