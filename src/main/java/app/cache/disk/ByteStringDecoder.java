/*
 * All state is read and changed under the instance lock. entries is kept in access order, so
 * iteration starts at the least recently used key; size is the sum of the stored files' lengths;
 * and editing holds the keys that have an open Editor. Both commit and flush shrink the cache to
 * maxSize, while open only counts what is already on disk.
 */
package app.cache.disk;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The least-recently-used file cache under {@link DiskLruStore}: each key owns one file in the directory.
 * An editor hands out the path to write; commit makes it the entry, and the cache then drops its
 * least recently used entries until it fits its size bound. A snapshot hands out the stored file's path.
 */
public final class ByteStringDecoder {
    public final File directory;
    public final long maxSize;
    public long size;
    /**
     * The third argument, true, orders entries by access, so get and put move a key to the tail
     * and eviction takes from the head.
     */
    public final LinkedHashMap<String, File> entries = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * A key in this set has an editor open, and edit refuses a second one until commit or abort
     * removes the key.
     */
    public final Set<String> editing = new HashSet<>();

    private ByteStringDecoder(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Reads back only files ending in ".0", so an unfinished ".0.tmp" write is not listed. Sorting
     * by modified time puts the oldest first, so the rebuilt access order follows the last use,
     * and dropping the two-character suffix turns "abc.0" into the key "abc".
     */
    public static ByteStringDecoder open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        directory.mkdirs();
        if (!directory.isDirectory()) {
            throw new IOException("not a directory: " + directory);
        }
        ByteStringDecoder cache = new ByteStringDecoder(directory, maxSize);
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".0"));
        if (files != null) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            for (File file : files) {
                String name = file.getName();
                cache.entries.put(name.substring(0, name.length() - 2), file);
                cache.size += file.length();
            }
        }
        return cache;
    }

    public synchronized Editor edit(String key) throws IOException {
        // Returns null when the key already has an editor open, so callers must check for null
        // before writing.
        if (!editing.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    public synchronized Snapshot get(String key) throws IOException {
        File file = entries.get(key);
        // A listed entry whose file was deleted outside the cache is treated as a miss.
        if (file == null || !file.exists()) {
            return null;
        }
        // Touching the file keeps its modified time in step with the access order, so a later open
        // ranks it as recently used.
        file.setLastModified(System.currentTimeMillis());
        return new Snapshot(file);
    }

    public synchronized void flush() {
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, File>> it = entries.entrySet().iterator();
        // Evicts from the least recently used end until the total fits. For example, with maxSize
        // 100 and files of 60 then 50 bytes, size 110 drops the 60-byte file and stops at 50.
        while (size > maxSize && it.hasNext()) {
            File file = it.next().getValue();
            size -= file.length();
            file.delete();
            it.remove();
        }
    }

    public final class Editor {
        public final String key;
        public final File dirty;

        Editor(String key) {
            this.key = key;
            // The ".tmp" suffix keeps an unfinished write out of the ".0" filter in open.
            this.dirty = new File(directory, key + ".0.tmp");
        }

        /**
         * The index is ignored because each entry holds exactly one file.
         */
        public String getString(int index) {
            return dirty.getPath();
        }

        public void commit() throws IOException {
            synchronized (ByteStringDecoder.this) {
                // The key is released first, so even a failed commit lets a new editor open for
                // it.
                editing.remove(key);
                if (!dirty.exists()) {
                    throw new IOException("nothing written for " + key);
                }
                File clean = new File(directory, key + ".0");
                // The old file's length leaves size before the new one's is added, so replacing a
                // key is not counted twice.
                File old = entries.remove(key);
                if (old != null) {
                    size -= old.length();
                }
                if (!dirty.renameTo(clean)) {
                    throw new IOException("cannot store " + key);
                }
                entries.put(key, clean);
                size += clean.length();
                // The new entry sits at the most recent end, so trimming evicts it only after
                // every older entry is gone and the total still exceeds maxSize.
                trimToSize();
            }
        }

        public void abort() {
            synchronized (ByteStringDecoder.this) {
                editing.remove(key);
                // Discards the partly written file, leaving any stored entry for the key as it
                // was.
                dirty.delete();
            }
        }
    }

    public static final class Snapshot {
        public final File file;

        Snapshot(File file) {
            this.file = file;
        }

        public String getString(int index) {
            return file.getPath();
        }

        /**
         * Has nothing to release, because a snapshot only holds the file.
         */
        public void close() {
        }
    }
}
