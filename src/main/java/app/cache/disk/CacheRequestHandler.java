/*
 * Base for request handlers: subclasses implement submit and report each outcome through the
 * installed sink, and reports made while no sink is set are dropped.
 */
package app.cache.disk;

public abstract class CacheRequestHandler {
    public RequestSink sink;

    public abstract void submit(String key, String value, boolean priority);

    public void reportRemoved(String key) {
        if (sink != null) {
            sink.onEntryRemoved(key);
        }
    }

    public void setSink(RequestSink sink) {
        this.sink = sink;
    }

    public void reportFailed(String key, int status) {
        if (sink != null) {
            sink.onEntryFailed(key, status);
        }
    }
}
