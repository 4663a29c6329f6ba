/*
 * Tracks keys in flight between a disk store and a request handler and tells listeners the
 * outcome. enqueueEntry records the key, opens its stored value with loadEntry and submits both to
 * the handler. The handler later calls back through the sink, which clears the pending key,
 * finishes the store entry and fires notifyRemoved or notifyAdded. The constructor installs that
 * sink in the handler, so callbacks reach this instance.
 */
package app.cache.disk;

import app.runtime.Logger2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class CacheSyncController {

    public DiskStore store;
    public CacheRequestHandler handler;
    public List<String> pendingKeys;
    public CopyOnWriteArraySet<CacheListener> listeners;

    /**
     * Success commits the open entry; notifyRemoved fires only when finishEntry returns true,
     * otherwise listeners get onAdded as on failure.
     */
    public RequestSink sink = new RequestSink() {
        @Override
        public void onEntryRemoved(String key) {
            pendingKeys.remove(key);
            if (store.finishEntry(key, true)) {
                notifyRemoved(key);
            } else {
                notifyAdded(key);
            }
        }

        @Override
        public void onEntryFailed(String key, int status) {
            pendingKeys.remove(key);
            // The abort's result is ignored, since listeners get onAdded either way.
            store.finishEntry(key, false);
            notifyAdded(key);
        }
    };

    public interface CacheListener {
        void onAdded(String key);
        void onRemoved(String key);
    }

    public CacheSyncController(DiskStore store, CacheRequestHandler handler) {
        this.store = store;
        this.handler = handler;
        this.pendingKeys = new ArrayList<>();
        this.listeners = new CopyOnWriteArraySet<>();
        handler.setSink(sink);
    }

    public String takeCachedValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return store.consumeEntry(key);
    }

    public synchronized void addListener(CacheListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(CacheListener listener) {
        listeners.remove(listener);
    }

    public final synchronized void notifyAdded(String key) {
        Logger2.logError(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 236),
                i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 150) + key);
        // Iteration runs over a snapshot of the set, so listeners added or removed during a
        // callback do not change this loop.
        Iterator<CacheListener> it = listeners.iterator();
        while (it.hasNext()) {
            CacheListener l = it.next();
            if (l != null) l.onAdded(key);
        }
    }

    public final synchronized void notifyRemoved(String key) {
        Logger2.debugArgs(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 254), new Object[]{});
        Iterator<CacheListener> it = listeners.iterator();
        while (it.hasNext()) {
            CacheListener l = it.next();
            if (l != null) l.onRemoved(key);
        }
    }

    public void enqueueDefault(String key) {
        enqueueEntry(key, false);
    }

    public void enqueueEntry(String key, boolean priority) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A repeated enqueue of a key whose callback has not arrived yet submits nothing.
        if (pendingKeys.contains(key)) {
            return;
        }
        pendingKeys.add(key);
        Logger2.debugArgs(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 52), new Object[]{});
        // loadEntry may return null, when the store has no cache or an editor for the key is
        // already open; the handler still gets the key.
        handler.submit(key, store.loadEntry(key), priority);
    }
}
