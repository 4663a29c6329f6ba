/*
 * Lazily created singleton that relays a boolean result to a single listener, which setListener
 * replaces. setListener must be called before notifyResult, because notifyResult invokes the
 * listener without a null check.
 */
package app.bridge;

import app.strings.StringDecoder;

public class ResultNotifier {
    public static ResultNotifier instance;
    public ResultListener listener;

    public ResultNotifier() {
        StringDecoder.decode(new byte[]{}, 99);
        listener = null;
    }

    public static ResultNotifier getInstance() {
        if (instance == null) {
            instance = new ResultNotifier();
        }
        return instance;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void notifyResult(boolean result) {
        listener.onResult(result);
    }

    public interface ResultListener {
        void onResult(boolean result);
    }
}
