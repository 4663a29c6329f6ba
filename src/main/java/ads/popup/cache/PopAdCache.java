/*
 * Keeps a list of PopAdInfo in a lazily created PrefsStore as one JSON string, with a stored count
 * and a last sync time beside it. saveAds merges incoming ads, sorts them by ascending timestamp
 * and writes the list and count. removeAd deletes one entry by id and rewrites both. peekFirstAd
 * reads the list back without changing it. isEmpty looks only at the stored count, so every write
 * of the list also writes the count.
 */
package ads.popup.cache;

import app.runtime.Logger2;
import app.runtime.PrefsStore;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PopAdCache {
    /**
     * Created on the first getStore call and reused after that; the other methods reach it only
     * through getStore.
     */
    public static PrefsStore store;

    public static void clear() {
        getStore().clear();
    }

    public static long getLastSyncTime() {
        // Returns 0 when no sync time has been stored yet.
        return getStore().getLong(StringDecoder.decode(new byte[]{}, 186), 0L);
    }

    public static PrefsStore getStore() {
        if (store == null) {
            store = new PrefsStore(TextDecoder.decode(new byte[]{}, 142));
        }
        return store;
    }

    public static int getCount() {
        return getStore().getInt(StringDecoder.decode(new byte[]{}, 24), 0);
    }

    // Ads are matched by id; returns -1 when not found.
    public static int indexOfAd(List<PopAdInfo> list, PopAdInfo popAdInfo) {
        for (int i = 0; i < list.size(); i++) {
            PopAdInfo popAdInfo2 = list.get(i);
            // Null entries are skipped, but popAdInfo itself must be non-null or getId throws.
            // Only the first match is returned, so later entries with a duplicate id are never
            // found.
            if (popAdInfo2 != null && popAdInfo2.getId() == popAdInfo.getId()) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isEmpty() {
        // Reads the stored count rather than parsing the list.
        return getCount() == 0;
    }

    public static List<PopAdInfo> loadAds() {
        List<PopAdInfo> list;
        String string = getStore().getString(StringDecoder.decode(new byte[]{}, 245), null);
        if (TextUtils.isEmpty(string)) {
            // An absent string and an unparseable one both give null, so callers cannot tell them
            // apart.
            return null;
        }
        try {
            // The anonymous TypeToken keeps the generic element type, so Gson builds PopAdInfo
            // objects rather than maps.
            list = (List) GsonHolder.b().fromJson(string, new TypeToken<List<PopAdInfo>>() {
            }.getType());
        } catch (Exception e) {
            Logger2.logError(TextDecoder.decode(new byte[]{}, 75), e.getMessage());
            list = null;
        }
        return list;
    }

    public static PopAdInfo peekFirstAd() {
        List<PopAdInfo> loadAds = loadAds();
        if (loadAds == null || loadAds.isEmpty()) {
            return null;
        }
        // Returns the first non-null entry, which after saveAds sorting is the one with the
        // smallest timestamp. Example: [null, A(t=5), B(t=9)] gives A.
        int i = -1;
        int index = 0;
        while (true) {
            if (index >= loadAds.size()) {
                break;
            } else if (loadAds.get(index) != null) {
                i = index;
                break;
            } else {
                index++;
            }
        }
        if (i == -1) {
            return null;
        }
        return loadAds.get(i);
    }

    public static void removeAd(PopAdInfo popAdInfo) {
        // A zero count skips JSON parsing altogether.
        if (isEmpty()) {
            return;
        }
        List<PopAdInfo> loadAds = loadAds();
        if (loadAds == null || loadAds.isEmpty()) {
            // Resets the count when the list is missing or unreadable, so later isEmpty calls stop
            // early.
            getStore().putInt(TextDecoder.decode(new byte[]{}, 36), 0);
            return;
        }
        int indexOfAd = indexOfAd(loadAds, popAdInfo);
        if (indexOfAd == -1) {
            return;
        }
        // Removes by position, so only the first entry with that id goes.
        loadAds.remove(indexOfAd);
        getStore().putString(StringDecoder.decode(new byte[]{}, 35), GsonHolder.b().toJson(loadAds));
        getStore().putInt(StringDecoder.decode(new byte[]{}, 28), loadAds.size());
    }

    // Merges the given ads into the stored list (optionally replacing entries with the same id) and keeps it sorted by timestamp.
    public static void saveAds(List<PopAdInfo> list, boolean replaceExisting) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<PopAdInfo> loadAds = loadAds();
        if (loadAds != null) {
            if (replaceExisting) {
                // Stored entries whose id matches an incoming ad are collected and then dropped in
                // one removeAll. PopAdInfo does not override equals, so the stored objects
                // themselves must be collected, not the incoming ones.
                ArrayList arrayList = new ArrayList();
                for (PopAdInfo popAdInfo : list) {
                    int indexOfAd = indexOfAd(loadAds, popAdInfo);
                    if (indexOfAd != -1) {
                        arrayList.add(loadAds.get(indexOfAd));
                    }
                }
                loadAds.removeAll(arrayList);
            }
            // Without replaceExisting, an incoming ad whose id is already stored becomes a second
            // entry.
            loadAds.addAll(list);
        } else {
            // The caller's own list is then sorted in place and stored.
            loadAds = list;
        }
        Collections.sort(loadAds, new Comparator<PopAdInfo>() {
            @Override
            public int compare(PopAdInfo first, PopAdInfo second) {
                // Sorts ascending; equal timestamps compare as 0, and Collections.sort is stable,
                // so those keep their merged order. Example: timestamps 30, 10, 20 become 10, 20,
                // 30.
                if (first.getTimestamp() == second.getTimestamp()) {
                    return 0;
                }
                return first.getTimestamp() < second.getTimestamp() ? -1 : 1;
            }
        });
        getStore().putString(TextDecoder.decode(new byte[]{}, 42), GsonHolder.b().toJson(loadAds));
        getStore().putInt(StringDecoder.decode(new byte[]{}, 235), loadAds.size());
    }

    public static void setLastSyncTime(long time) {
        // The time comes from the caller; nothing here reads the clock.
        getStore().putLong(StringDecoder.decode(new byte[]{}, 30), time);
    }
}
