/*
 * Builds one process-wide cache controller on first initialize, from a 104857600-byte (100 MiB)
 * disk store in an app files subdirectory and a FileDownloader as handler; getInstance returns
 * null before that.
 */
package app.cache.disk;

import app.runtime.AppDirectories;

import android.content.Context;

public class CacheManager extends CacheSyncController {
    public static volatile CacheManager instance;

    public CacheManager(DiskStore store, CacheRequestHandler handler) {
        super(store, handler);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the locked recheck stops two threads building one each.
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    DiskLruStore store = DiskLruStore.open(
                            AppDirectories.getFilesSubDir(context,
                                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 200)),
                            104857600L
                    );
                    FileDownloader downloader = new FileDownloader(context);
                    instance = new CacheManager(store, downloader);
                }
            }
        }
    }
}
