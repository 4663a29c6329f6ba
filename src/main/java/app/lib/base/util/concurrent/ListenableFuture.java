package app.lib.base.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A future whose completion can be listened to: what ListenableWorker.startWork hands back. */
public interface ListenableFuture<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
