package support.concurrent.futures;

import app.lib.base.util.concurrent.ListenableFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Stand-in for androidx concurrent-futures' CallbackToFutureAdapter (served only as an AAR): a future completed by a callback. */
public final class CallbackToFutureAdapter {
    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static final class Completer<T> {
        final CompletableFuture<T> future = new CompletableFuture<>();

        public boolean set(T value) {
            return future.complete(value);
        }

        public boolean setException(Throwable t) {
            return future.completeExceptionally(t);
        }

        public boolean setCancelled() {
            return future.cancel(false);
        }
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        CompletableFuture<T> f = completer.future;
        return new ListenableFuture<T>() {
            public void addListener(Runnable listener, Executor executor) {
                f.whenCompleteAsync((v, t) -> listener.run(), executor);
            }

            public boolean cancel(boolean interrupt) {
                return f.cancel(interrupt);
            }

            public boolean isCancelled() {
                return f.isCancelled();
            }

            public boolean isDone() {
                return f.isDone();
            }

            public T get() throws InterruptedException, ExecutionException {
                return f.get();
            }

            public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                return f.get(timeout, unit);
            }
        };
    }
}
