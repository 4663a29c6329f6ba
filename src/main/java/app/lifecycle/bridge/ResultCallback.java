package app.lifecycle.bridge;

/**
 * Callback receiving a string result.
 * 接收字符串结果的回调接口。
 */
public interface ResultCallback {
    void onResult(String result);
}
