/*
 * Passes the binder delivered by a service-connection callback to a thread that waits for it,
 * using a blocking queue between the two.
 */
package app.service.bind;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BinderConnection implements ServiceConnection {

    public boolean bound = false;
    public final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();

    /**
     * Blocks until onServiceConnected supplies a binder; a second call on the same instance throws
     * IllegalStateException, and calling it on the thread that delivers the callback would wait
     * forever.
     */
    public IBinder awaitBinder() throws InterruptedException {
        if (this.bound) {
            throw new IllegalStateException();
        }
        bound = true;
        return this.binders.take();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            binders.put(iBinder);
        } catch (InterruptedException unused) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
