package app.sync;

import app.stats.EventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands the statistics events on to the event dispatcher; events that come before the hub starts are kept
 * and handed on, in order, once it starts.
 */
public class SyncFacade {
    private static SyncFacade instance;
    private final List<Object[]> pending = new ArrayList<>();
    private boolean started;

    public static synchronized SyncFacade getInstance() {
        if (instance == null) {
            instance = new SyncFacade();
        }
        return instance;
    }

    public void start() {
        List<Object[]> queued;
        synchronized (this) {
            started = true;
            queued = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] event : queued) {
            send((String) event[0], (HashMap<String, String>) event[1]);
        }
    }

    public void dispatch(String key, HashMap<String, String> props) {
        synchronized (this) {
            if (!started) {
                pending.add(new Object[]{key, props});
                return;
            }
        }
        send(key, props);
    }

    private void send(String key, HashMap<String, String> props) {
        EventDispatcher.getInstance().dispatchEvent(key, props);
    }
}
