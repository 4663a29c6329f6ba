/*
 * Keeps one lazily created shared holder with a single callback slot; each setCallback replaces
 * the earlier callback, and Callback itself declares no methods.
 */
package app.bridge;

public class JniCallbackHolder {
    public static JniCallbackHolder instance;
    public Callback callback;

    public static JniCallbackHolder getInstance() {
        if (instance == null) {
            instance = new JniCallbackHolder();
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }
}
