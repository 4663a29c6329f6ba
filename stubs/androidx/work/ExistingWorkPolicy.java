package androidx.work;

/** Stand-in for androidx.work.ExistingWorkPolicy (served only as an AAR). */
public enum ExistingWorkPolicy {
    REPLACE, KEEP, APPEND
}
