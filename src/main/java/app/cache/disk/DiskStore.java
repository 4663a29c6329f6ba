/*
 * Contract for a string store whose entries are opened, read and finished.
 */
package app.cache.disk;

public interface DiskStore {
    String loadEntry(String key);
    String consumeEntry(String key);
    boolean finishEntry(String key, boolean remove);
}
