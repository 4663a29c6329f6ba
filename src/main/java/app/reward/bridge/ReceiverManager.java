/*
 * Manages at most one DownloadStatusReceiver per instance, registered on the stored context for a
 * single action and bound to a package name and a listener. A static string map is shared by every
 * instance. registerReceiver returns early while a receiver exists, so a second call with another
 * package or listener is ignored until unregisterReceiver clears the field.
 */
package app.reward.bridge;

import ad.download.cache.DownloadListener2;
import ad.download.cache.DownloadStatusReceiver;

import app.runtime.Logger2;

import android.content.Context;
import android.content.IntentFilter;

import java.util.concurrent.ConcurrentHashMap;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

public class ReceiverManager {
    public DownloadStatusReceiver receiver;
    // Shared across all instances.
    public static ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public Context context;

    public ReceiverManager(Context context) {
        this.context = context;
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public void unregisterReceiver() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 117));
        try {
            if (receiver != null) {
                // The listener is cleared before the receiver is unregistered from the context.
                receiver.clearListener();
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 12), AltStringDecoder.decode(new byte[]{}, 249), e);
        }
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void removeValue(String key) {
        values.remove(key);
    }

    public void registerReceiver(String pkg, DownloadListener2 listener) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 102));
        // Keeps registration idempotent: an existing receiver stays bound to its original package
        // and listener.
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 244));
        // The receiver gets its package and listener before registration, so it is fully set up
        // when it starts receiving.
        receiver = new DownloadStatusReceiver(pkg);
        receiver.setListener(listener);
        context.registerReceiver(receiver, filter);
    }
}
