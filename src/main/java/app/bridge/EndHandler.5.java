package app.bridge;

import androidx.lifecycle.LifecycleObserver;
import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.util.Logger2;
import ad.manager.core.AccountInfo;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;
import ad.manager.core.AdSourceType;
import adsdk.bridge.core.AdManager;
import com.nativesdk.NativeSdk;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EndHandler implements LifecycleObserver, Observer {

    private boolean isOpenBanner;
    public int bannerCount = 0;
    private Map<String,Object> natMap = new HashMap<>();

    public void setAdCallback() {
        NativeSdk.setEventListener(new NativeSdk.EventListener() {
            @Override
            public void onEvent(int event) {
                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 172) + event);
            }

            @Override
            public void onLoaded() {
                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 255));
                Logger2.logDebug(TextDecoder.decode(new byte[]{}, 194), TextDecoder.decode(new byte[]{}, 128) + isOpenBanner);
                adConfigLoaded();
            }

        });
        AdManager2.getSharedInstance().registerListener(new AdManager2.AdListener() {
            @Override
            public void onEventBegin(AdSlot2 slot) {
                if (slot != null) {
                    AdData data = new AdData(slot.getName(), slot.getSubtitle(), slot.getSize(), slot.getTitle(), slot.getLink(), slot.getFormat(), 0, 2, slot.getPosition(), slot.getExtra(), slot.isClosable());
                    EventBus.getDefault().post(data);
                }
            }

            @Override
            public void onEventProgress(AdSlot2 slot, int progress) {
                if (slot != null) {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 8), TextDecoder.decode(new byte[]{}, 196) + progress + StringDecoder.decode(new byte[]{}, 68) + slot.getFormat() + TextDecoder.decode(new byte[]{}, 155) + slot);
                    if (progress == AdSlot2.EVENT_SHOW) {
                        if (slot.getFormat().equals(TextDecoder.decode(new byte[]{}, 15)) || slot.getFormat().equals(StringDecoder.decode(new byte[]{}, 144))) {
                            if (bannerCount > 0) {
                                mHandler.sendEmptyMessage(1);
                            }
                            if (slot.getFormat().equals(StringDecoder.decode(new byte[]{}, 115))){
                                if (isSameAdParam(slot)) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put(StringDecoder.decode(new byte[]{}, 248), slot.getName());
                                    map.put(TextDecoder.decode(new byte[]{}, 158), slot.getSubtitle());
                                    map.put(StringDecoder.decode(new byte[]{}, 112), slot.getSize());
                                    map.put(TextDecoder.decode(new byte[]{}, 33), slot.getTitle());
                                    map.put(TextDecoder.decode(new byte[]{}, 95), slot.getLink());
                                    map.put(TextDecoder.decode(new byte[]{}, 149), slot.getFormat());
                                    map.put(TextDecoder.decode(new byte[]{}, 88), 0);
                                    map.put(StringDecoder.decode(new byte[]{}, 89), 3);
                                    map.put(TextDecoder.decode(new byte[]{}, 144), slot.getPosition());
                                    map.put(TextDecoder.decode(new byte[]{}, 53), slot.getExtra());
                                    map.put(StringDecoder.decode(new byte[]{}, 12), !slot.isClosable() ? 1 : 0);
                                    map.put(StringDecoder.decode(new byte[]{}, 101), slot.getSlotId());
                                    AdData data = new AdData(map);
                                    natMap.remove(slot.getName());
                                    EventBus.getDefault().post(new CodedMessage(21, data.toString()));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onEventEnd(AdSlot2 slot) {
                if (slot != null) {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 162) + slot.getFormat());
                    if (slot.getFormat().equals(TextDecoder.decode(new byte[]{}, 73))) {
                        closeAd(slot.getName());
                    }
                    AdData data = new AdData(slot.getName(), slot.getSubtitle(), slot.getSize(), slot.getTitle(), slot.getLink(), slot.getFormat(), 0, 0, slot.getPosition(), slot.getExtra(), slot.isClosable());
                    EventBus.getDefault().post(data);
                }
            }

            @Override
            public void onEventResult(AdSlot2 slot, AdSourceType sourceType, AccountInfo result) {
                if (slot != null) {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 119), TextDecoder.decode(new byte[]{}, 77) + slot.getSourceType() + StringDecoder.decode(new byte[]{}, 237) + slot.getName() + TextDecoder.decode(new byte[]{}, 219) + sourceType);
                    if (sourceType == AdSourceType.EVENT_END) {
                        if (slot.getFormat().equals(TextDecoder.decode(new byte[]{}, 33)) || slot.getFormat().equals(TextDecoder.decode(new byte[]{}, 195))) {
                            closeBanner();
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put(TextDecoder.decode(new byte[]{}, 132), slot.getName());
                        map.put(StringDecoder.decode(new byte[]{}, 4), slot.getSubtitle());
                        map.put(StringDecoder.decode(new byte[]{}, 143), slot.getSize());
                        map.put(TextDecoder.decode(new byte[]{}, 1), slot.getTitle());
                        map.put(StringDecoder.decode(new byte[]{}, 18), slot.getLink());
                        map.put(TextDecoder.decode(new byte[]{}, 228), slot.getFormat());
                        map.put(TextDecoder.decode(new byte[]{}, 70), 0);
                        map.put(StringDecoder.decode(new byte[]{}, 138), 3);
                        map.put(StringDecoder.decode(new byte[]{}, 239), slot.getPosition());
                        map.put(TextDecoder.decode(new byte[]{}, 183), slot.getExtra());
                        map.put(StringDecoder.decode(new byte[]{}, 210), !slot.isClosable() ? 1 : 0);
                        map.put(TextDecoder.decode(new byte[]{}, 99), slot.getSlotId());
                        AdData data = new AdData(map);
                        EventBus.getDefault().post(data);
                    }else{
                        Map<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decode(new byte[]{}, 48), slot.getName());
                        map.put(TextDecoder.decode(new byte[]{}, 254), slot.getSubtitle());
                        map.put(StringDecoder.decode(new byte[]{}, 201), slot.getSize());
                        map.put(StringDecoder.decode(new byte[]{}, 50), slot.getTitle());
                        map.put(StringDecoder.decode(new byte[]{}, 26), slot.getLink());
                        map.put(TextDecoder.decode(new byte[]{}, 20), slot.getFormat());
                        map.put(TextDecoder.decode(new byte[]{}, 231), 1);
                        map.put(TextDecoder.decode(new byte[]{}, 61), 3);
                        map.put(StringDecoder.decode(new byte[]{}, 160), slot.getPosition());
                        map.put(StringDecoder.decode(new byte[]{}, 25), slot.getExtra());
                        map.put(TextDecoder.decode(new byte[]{}, 69), !slot.isClosable() ? 1 : 0);
                        map.put(StringDecoder.decode(new byte[]{}, 95), slot.getSlotId());

                        AdData data = new AdData(map);
                        data.setResolvedUrl(result.getSessionKey());
                        EventBus.getDefault().post(data);
                    }
                }
            }
        });

        AdManager2.getSharedInstance().addCallback(new AdManager2.AdCallback() {
            @Override
            public void onProgress(int progress) {
                Logger2.logWarning(TextDecoder.decode(new byte[]{}, 221), TextDecoder.decode(new byte[]{}, 92) + progress);
                EventBus.getDefault().post(new CodedMessage(25, StringDecoder.decode(new byte[]{}, 76), "" + progress));
            }

            @Override
            public void onAdClose() {
                Logger2.logWarning(TextDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 230));
                EventBus.getDefault().post(new CodedMessage(25, StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 111)));
            }

            @Override
            public void onAdClick() {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 229));
                EventBus.getDefault().post(new CodedMessage(25, StringDecoder.decode(new byte[]{}, 83), TextDecoder.decode(new byte[]{}, 107)));
            }

            @Override
            public void onAdShow() {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 103));
                EventBus.getDefault().post(new CodedMessage(25, TextDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 33)));
            }
        });
        // Once a config is present, trigger the handler's message 2 after three seconds
        if(AdManager.getManager().getConfig()!=null) {
            mHandler.sendEmptyMessageDelayed(2, 3 * 1000);
        }
    }
}
