/*
 * Callbacks through which a request handler reports success or a failure status.
 */
package app.cache.disk;

public interface RequestSink {
    void onEntryRemoved(String key);
    void onEntryFailed(String key, int status);
}
