/*
 * Keeps two id-keyed stores for reward ads: a list of bitmap entries and a map from id to a reward
 * video interaction listener, reached through getInstance. Bitmap lookups and removals both go
 * through indexOfEntry, a linear scan over the list. cacheBitmap removes any entry with the same
 * id before appending, so the list runs from oldest to newest insertion.
 */
package ad.reward.loader;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardAdCache {
    /**
     * Holds at most one entry per id, because cacheBitmap always removes the old entry before
     * adding the new one.
     */
    public List<BitmapEntry> entries = new ArrayList<>();
    public static RewardAdCache instance;
    /**
     * One listener per id; putListener with an id already present replaces the earlier listener.
     */
    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    public static RewardAdCache getInstance() {
        if (instance == null) {
            synchronized (RewardAdCache.class) {
                instance = new RewardAdCache();
            }
        }
        return instance;
    }

    public void putListener(long id, RewardVideoAd.RewardVideoInteractionListener listener) {
        listeners.put(id, listener);
    }

    public void removeListener(long id) {
        listeners.remove(id);
    }

    /**
     * Skips null elements and returns the first index whose id matches, or -1 when none does.
     */
    public final int indexOfEntry(long id) {
        for (int i = 0; i < entries.size(); i++) {
            BitmapEntry entry = entries.get(i);
            if (entry != null && entry.id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null both when no entry has this id and when the matching entry was stored with a
     * null bitmap.
     */
    public Bitmap getBitmap(long id) {
        int index = indexOfEntry(id);
        if (index < 0) {
            return null;
        }
        return entries.get(index).bitmap;
    }

    public final void removeEntry(long id) {
        int index = indexOfEntry(id);
        if (index >= 0) {
            entries.remove(index);
        }
    }

    public void cacheBitmap(long id, Bitmap bitmap) {
        // Re-caching id 5 removes its old entry and appends a new one, so it moves to the end and
        // counts as newest for trimming.
        removeEntry(id);
        entries.add(new BitmapEntry(id, bitmap));
        // Keep the cache bounded: once it reaches 20 entries, drop the oldest 10.
        if (entries.size() >= 20) {
            // With 20 entries, indices 10 to 19 are kept, leaving 10 entries.
            entries = entries.subList(10, entries.size());
        }
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long id) {
        return listeners.get(id);
    }

    /**
     * Inner class, so each entry is tied to the cache instance that created it.
     */
    public class BitmapEntry {
        public Bitmap bitmap;
        public long id;

        public BitmapEntry(long id, Bitmap bitmap) {
            this.id = id;
            this.bitmap = bitmap;
        }
    }
}
