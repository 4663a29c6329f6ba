package app.webview.callback;

/**
 * Receives a value the web view hands back, e.g. the result of a script.
 */
public interface ValueCallback2<T> {
    void onReceiveValue(T value);
}
