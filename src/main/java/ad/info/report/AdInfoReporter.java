package ad.info.report;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import adsdk.bridge.core.AdManager;
import app.util.MmkvStore;
import app.util.Logger2;
import app.util.ConfigUploader;
import app.sdk.ad.core.AdEvent2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdInfoReporter {
    public static void reportAdInfo(AdEvent2 event) {
        HashMap adInfoMap = BaseAdInfo.adInfoMap;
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
        String recordedDate = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 181), "");
        if (!currentDate.equals(recordedDate)) {
            String countDisplay = MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 41), 0) + "";
            int countRequest = MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 227), 0);
            String msg = (StringDecoder.decode(new byte[]{}, 196) + countDisplay + StringDecoder2.decode(new byte[]{}, 39) + countRequest) ;
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 69), msg);
            MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 91), 0);
            MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 233), 0);
            String saveDate = dateFormatter.format(new Date());
            MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 44), saveDate);
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 117));
        }
    }
}
