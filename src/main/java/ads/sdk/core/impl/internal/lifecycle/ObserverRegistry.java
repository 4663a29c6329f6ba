/*
 * A process-wide registry holds popups through weak references, so registering does not keep a
 * popup alive. notifyForeground drops the references that have been cleared and passes the
 * foreground flag to each live popup.
 */
package ads.sdk.core.impl.internal.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Holds the open popups and tells them when the app's foreground state changes. */
public class ObserverRegistry {
    public static final ObserverRegistry INSTANCE = new ObserverRegistry();
    public final List<WeakReference<PopupObserver>> observers = new ArrayList<>();

    public static ObserverRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(PopupObserver observer) {
        observers.add(new WeakReference<>(observer));
    }

    public void notifyForeground(boolean appForeground) {
        // Live observers are collected under the lock and called after it is released, so the
        // dismissIf callbacks run without holding the registry.
        List<PopupObserver> current = new ArrayList<>();
        synchronized (this) {
            // Walking backwards lets remove(i) run without shifting entries that are still to be
            // visited. It also means popups are told in reverse order of registration.
            for (int i = observers.size() - 1; i >= 0; i--) {
                PopupObserver observer = observers.get(i).get();
                if (observer == null) {
                    observers.remove(i);
                } else {
                    current.add(observer);
                }
            }
        }
        for (PopupObserver observer : current) {
            observer.dismissIf(appForeground);
        }
    }
}
