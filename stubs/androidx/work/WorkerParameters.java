package androidx.work;

import java.util.Set;
import java.util.UUID;

/** Stand-in for androidx.work.WorkerParameters (served only as an AAR): what a worker is started with. */
public final class WorkerParameters {
    public final UUID id;
    public final Data inputData;
    public final Set<String> tags;

    public WorkerParameters(UUID id, Data inputData, Set<String> tags) {
        this.id = id;
        this.inputData = inputData;
        this.tags = tags;
    }
}
