/*
 * Parses a URL's host with java.net.URL and tests it against three decoded suffixes. getHost2 logs
 * any parse error and returns an empty host, and isListedHost treats an empty host as not listed.
 */
package app.runtime;

import android.text.TextUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.URL;

/**
 * URL Host 相关的公共工具方法
 */
public class UrlHostUtils {

    // 获取 URL 的 Host
    public static String getHost2(String url) {
        String host2;
        try {
            // A string without a scheme, such as a bare host, throws MalformedURLException here
            // and so yields an empty host.
            host2 = new URL(url).getHost();
        } catch (Exception e) {
            // 解析失败，返回空字符串
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 172), e);
            host2 = "";
        }
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 210) + host2);

        return host2;
    }

    // 检查 URL 的 Host 是否以指定的后缀之一结尾
    public static boolean isListedHost(String url) {
        // endsWith is plain suffix matching on the host text, so the three suffixes are tried in
        // order and the first match ends the check.
        String host = getHost2(url);

        // 依次比对三个后缀
        return !TextUtils.isEmpty(host) && (host.endsWith(StringDecoder2.decode(new byte[]{}, 26)) || host.endsWith(StringDecoder.decode(new byte[]{}, 250)) || host.endsWith(StringDecoder2.decode(new byte[]{}, 197)));
    }
}
