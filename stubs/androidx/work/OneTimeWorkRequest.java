package androidx.work;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** Stand-in for androidx.work.OneTimeWorkRequest (served only as an AAR): a worker class, its input and tags. */
public final class OneTimeWorkRequest {
    public final UUID id = UUID.randomUUID();
    public final Class<? extends ListenableWorker> workerClass;
    public final Data inputData;
    public final Set<String> tags;

    OneTimeWorkRequest(Builder b) {
        workerClass = b.workerClass;
        inputData = b.inputData;
        tags = b.tags;
    }

    public static final class Builder {
        final Class<? extends ListenableWorker> workerClass;
        Data inputData = new Data.Builder().build();
        final Set<String> tags = new HashSet<>();

        /**
         * WorkManager's builder also tags each request with the worker class's name; this stub
         * starts with no tags.
         */
        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data data) {
            inputData = data;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
