/*
 * Counts shown ads in persistent preferences and reports each shown ad's id, type and source by
 * writing them into BaseAdInfo's shared static map, logging the map and passing it to
 * ConfigUploader. reportShow is the entry point, and report and reportShown only delegate to it.
 * reportDayChange separately rolls daily counters over once the formatted date changes.
 */
package ad.info.report;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import adsdk.bridge.core.AdManager;
import app.util.PrefsStore;
import app.runtime.Logger2;
import app.util.ConfigUploader;
import ad.manager.core.AdSlot2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdInfoReporter {
    public static final String KEY_SHOW_COUNT = "ad_show_count";

    /** An ad was shown: counts it and reports what it was. */
    public static void reportShow(AdSlot2 slot) {
        // A null slot is dropped before anything is counted, which matters because reportAdInfo
        // dereferences its argument without a check.
        if (slot == null) {
            return;
        }
        // An absent count is read as 0, so the first show stores 1 and the next stores 2.
        PrefsStore.putInt(KEY_SHOW_COUNT, PrefsStore.getInt(KEY_SHOW_COUNT, 0) + 1);
        reportAdInfo(slot);
    }

    public static void report(AdSlot2 slot) {
        reportShow(slot);
    }

    public static void reportShown(AdSlot2 slot) {
        reportShow(slot);
    }

    public static void reportAdInfo(AdSlot2 event) {
        HashMap adInfoMap = BaseAdInfo.adInfoMap;
        // With no map in BaseAdInfo, nothing is written, logged or uploaded; otherwise the shared
        // map itself gains these entries, so any later reader of it sees them.
        if (adInfoMap != null) {
            adInfoMap.put(StringDecoder2.decode(new byte[]{}, 12), event.getAdId());
            adInfoMap.put(StringDecoder.decode(new byte[]{}, 74), String.valueOf(event.getAdType()));
            adInfoMap.put(StringDecoder2.decode(new byte[]{}, 227), event.getAdSource());
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 113) + adInfoMap);
            ConfigUploader.putAndReport(AdManager.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 31), adInfoMap);
        }
    }

    public static void reportDayChange() {
        String dateFormat = StringDecoder2.decode(new byte[]{}, 53);
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        String currentDate = dateFormatter.format(new Date());
        String recordedDate = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 181), "");
        // Only a date that differs from the saved one logs the two counters, zeroes two counters
        // and saves today's date, so repeat calls within one day do nothing.
        if (!currentDate.equals(recordedDate)) {
            String countDisplay = PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 41), 0) + "";
            int countRequest = PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 227), 0);
            String msg = (StringDecoder.decode(new byte[]{}, 196) + countDisplay + StringDecoder2.decode(new byte[]{}, 39) + countRequest) ;
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 69), msg);
            PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 91), 0);
            PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 233), 0);
            String saveDate = dateFormatter.format(new Date());
            PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 44), saveDate);
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 117));
        }
    }
}
