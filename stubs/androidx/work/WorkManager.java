package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for androidx.work.WorkManager (served only as an AAR): runs each enqueued worker for real on a
 * background thread, keeps unique work by name and cancels work by tag.
 */
public final class WorkManager {
    static WorkManager instance;
    final Context context;
    final ExecutorService executor = Executors.newCachedThreadPool();
    final Map<String, Running> unique = new HashMap<>();
    final List<Running> running = new ArrayList<>();

    static final class Running {
        final OneTimeWorkRequest request;
        ListenableWorker worker;
        volatile ListenableFuture<ListenableWorker.Result> future;

        Running(OneTimeWorkRequest request) {
            this.request = request;
        }

        boolean isDone() {
            return future != null && future.isDone();
        }
    }

    WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context);
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        Running old = unique.get(name);
        if (old != null && !old.isDone()) {
            if (policy == ExistingWorkPolicy.KEEP) return;
            // With APPEND the library runs the new work after the old work finishes; this stub
            // starts it at once, alongside the old.
            if (policy == ExistingWorkPolicy.REPLACE) stop(old);
        }
        Running r = new Running(request);
        unique.put(name, r);
        running.add(r);
        executor.execute(() -> {
            try {
                ListenableWorker worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.id, request.inputData, request.tags));
                r.worker = worker;
                // WorkManager calls startWork on the main thread; this stub calls it on a pool
                // thread.
                r.future = worker.startWork();
                r.future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Running r : new ArrayList<>(running)) {
            if (r.request.tags.contains(tag)) {
                stop(r);
            }
        }
    }

    void stop(Running r) {
        running.remove(r);
        if (r.worker != null) {
            r.worker.stopped = true;
            r.worker.onStopped();
        }
        if (r.future != null) r.future.cancel(true);
    }
}
