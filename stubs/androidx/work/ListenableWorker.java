package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for androidx.work.ListenableWorker (served only as an AAR): one unit of background work. */
public abstract class ListenableWorker {
    final Context appContext;
    final WorkerParameters params;
    volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public abstract ListenableFuture<Result> startWork();

    public void onStopped() {
    }

    public abstract static class Result {
        public static Result success() {
            return new Success();
        }

        public static Result failure() {
            return new Failure();
        }

        /**
         * WorkManager's Success compares equal by its output data; this stub's instances compare
         * only by identity.
         */
        public static final class Success extends Result {
        }

        public static final class Failure extends Result {
        }
    }
}
