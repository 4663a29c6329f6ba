package app.net.http;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 用于包装 HTTP 响应的类
 */

public class HttpResponse {
    public int statusCode; // HTTP 状态码
    public String message; // HTTP 响应消息
    public InputStream content; // HTTP 响应内容输入流

    /**
     * 构造方法
     *
     * @param statusCode    HTTP 状态码
     * @param message       HTTP 响应消息
     * @param contentLength HTTP 响应内容长度（未使用）
     * @param content       HTTP 响应内容输入流
     */
    public HttpResponse(int statusCode, String message, long contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.message = message;
        this.content = content;
    }

    /**
     * 判断是否为正常响应状态
     *
     * @return true，如果状态码为 200；否则 false
     */
    public boolean isOk() {
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * 获取 HTTP 状态码
     *
     * @return HTTP 状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 获取 HTTP 响应内容输入流
     *
     * @return HTTP 响应内容输入流
     */
    public InputStream getContent() {
        return content;
    }

    /**
     * 获取 HTTP 响应消息
     *
     * @return HTTP 响应消息
     */
    public String getMessage() {
        return message;
    }
}
