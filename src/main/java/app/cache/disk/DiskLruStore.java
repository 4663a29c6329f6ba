/*
 * Backs DiskStore with a ByteStringDecoder cache holding one string per entry, named by the MD5 of
 * the caller's key. loadEntry opens an editor and records it in openEntries under the raw key;
 * finishEntry later takes it out, commits or aborts it, and flushes. consumeEntry reads the
 * current value through a snapshot without opening an editor. If open fails, diskCache stays null,
 * so loadEntry and consumeEntry return null.
 */
package app.cache.disk;

import app.runtime.HashUtils;
import app.runtime.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class DiskLruStore implements DiskStore {
    public ByteStringDecoder diskCache;
    // Editors opened by loadEntry, kept until finishEntry commits or aborts them
    public ConcurrentHashMap<String, ByteStringDecoder.Editor> openEntries =
            new ConcurrentHashMap<>();

    public final String hashKey(String key) {
        return HashUtils.md5(key);
    }

    public static DiskLruStore open(String dir, long maxSize) {
        DiskLruStore store = new DiskLruStore();
        try {
            store.diskCache = ByteStringDecoder.open(
                    new File(dir), 1, 1, maxSize
            );
            return store;
        } catch (IOException e) {
            Logger2.logErrorWithThrowable(
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 210),
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 8), e
            );
            // On IOException the store is still returned, with diskCache left null.
            return store;
        }
    }

    @Override
    public String loadEntry(String key) {
        try {
            if (diskCache == null) return null;

            ByteStringDecoder.Editor snapshot = diskCache.edit(hashKey(key));
            // putIfAbsent keeps one editor per key: while an earlier loadEntry for the same key is
            // unfinished, this call returns null instead of a value.
            if (snapshot != null && openEntries.putIfAbsent(key, snapshot) == null) {
                return snapshot.getString(0);
            }
        } catch (IOException e) {
            Logger2.logErrorWithThrowable(
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 235),
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 255), e
            );
        }
        return null;
    }

    @Override
    public boolean finishEntry(String key, boolean success) {
        // The editor leaves the map before commit or abort, so even a failing finish frees the key
        // for a later loadEntry.
        ByteStringDecoder.Editor snapshot = openEntries.get(key);
        openEntries.remove(key);

        try {
            // With no open editor for the key nothing is touched and the method returns true.
            if (snapshot != null) {
                if (success) {
                    snapshot.commit();
                } else {
                    snapshot.abort();
                }

                if (diskCache == null) return false;
                diskCache.flush();
            }
        } catch (IOException e) {
            Logger2.logErrorWithThrowable(
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 250),
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 40), e
            );
            return false;
        } catch (IllegalStateException e) {
            Logger2.logErrorWithThrowable(
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 139),
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 191), e
            );
            return false;
        }

        return true;
    }

    @Override
    public String consumeEntry(String key) {
        String result = null;
        try {
            if (diskCache == null) return null;

            // A null snapshot leaves result null; otherwise the value at index 0 is read, then the
            // snapshot is closed before flushing.
            ByteStringDecoder.Snapshot snapshot = diskCache.get(hashKey(key));
            if (snapshot != null) {
                result = snapshot.getString(0);
                snapshot.close();
                diskCache.flush();
            }
        } catch (IOException e) {
            Logger2.logErrorWithThrowable(
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 53),
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 3), e
            );
        }
        return result;
    }
}
