package app.bridge;
import android.content.Context;
import androidx.lifecycle.LifecycleObserver;
import com.evtelin.TrackingHub;
import com.device.DeviceInfo;
import adsdk.bridge.core.AdManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.net.callback.RecordCallback;
import app.net.model.Record;
import app.net.model.RecordHolder;
import app.ui.dialog.PayManager;
import app.ui.dialog.SyncManager;
import app.util.Logger2;
import app.util.PrefsHelper;
import java.util.HashMap;

public class EndHandler implements LifecycleObserver, AdResponse {

    public Context context;

    public void TJCustomEvent(String name) {
        TrackingHub.getInstance().event(context, name);
    }

    public void TJEventValue(String name, HashMap<String, String> kv, int value) {
        TrackingHub.getInstance().eventValue(context, name, kv, value);
    }

    public void TJPay(double total, double price, int number) {
        TrackingHub.getInstance().pay(total, price, number);
    }

    public void TJPayAndBuy(double total, String name, int number, double price, int type) {
        TrackingHub.getInstance().pay(total, name, number, price, type);
    }

    public void TJChargeResult(String result) {
        if (SyncManager.getInstance().isVersionSupported()) {
            SyncManager.getInstance().queryAndNotify(result, new RecordCallback() {
                @Override
                public void onRecord(RecordHolder holder, Record record) {
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 194) + holder.toString());
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 63) + record.toString());
                }
            });
        }
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 222) + result);
        String strCaches = PrefsHelper.getString(StringDecoder2.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 34), "");
        if (strCaches.contains(result)) {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 166) + result);
            return;
        }

        strCaches = strCaches + result;
        PrefsHelper.putString2(StringDecoder2.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 118), strCaches);
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 236) + strCaches);

        HashMap param = PayManager.getInstance().getPayGiftParam(result, true);
        if (param == null || param.isEmpty()) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 168) + result);
            HashMap<String, String> kv = new HashMap<>();
            kv.put(StringDecoder2.decode(new byte[]{}, 82), result);
            TrackingHub.getInstance().event(AdManager.getManager().getContext(), StringDecoder2.decode(new byte[]{}, 92), kv);
            return;
        }
        HashMap kv = new HashMap<>();

        kv.put(StringDecoder.decode(new byte[]{}, 254), DeviceInfo.getLocalChannelId());
        kv.put(StringDecoder2.decode(new byte[]{}, 250), DeviceInfo.getImei());
        kv.put(StringDecoder.decode(new byte[]{}, 243), param.get(StringDecoder.decode(new byte[]{}, 232)));
        kv.put(StringDecoder.decode(new byte[]{}, 243), param.get(StringDecoder.decode(new byte[]{}, 63)));
        kv.put(StringDecoder2.decode(new byte[]{}, 169), "" + (String) param.get(StringDecoder2.decode(new byte[]{}, 139)));
        kv.put(StringDecoder2.decode(new byte[]{}, 88), "" + (String) param.get(StringDecoder2.decode(new byte[]{}, 173)));
        kv.put(StringDecoder2.decode(new byte[]{}, 61), param.get(StringDecoder.decode(new byte[]{}, 92)));
        kv.put(StringDecoder2.decode(new byte[]{}, 211), param.get(StringDecoder.decode(new byte[]{}, 172)));
        kv.put(StringDecoder2.decode(new byte[]{}, 200), param.get(StringDecoder.decode(new byte[]{}, 122)));
        kv.put(StringDecoder2.decode(new byte[]{}, 107), "" + (String) param.get(StringDecoder.decode(new byte[]{}, 116)));
        kv.put(StringDecoder2.decode(new byte[]{}, 180), "" + (String) param.get(StringDecoder.decode(new byte[]{}, 6)));

        String otherParams = (String) param.get(StringDecoder2.decode(new byte[]{}, 210));
        if (otherParams != null && otherParams.length() > 0) {
            try {
                kv.putAll(PrefsHelper.parseStringMap(otherParams));
            } catch (Exception e) {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 242) + e.toString());
            }
        }
        TrackingHub.getInstance().event(AdManager.getManager().getContext(), StringDecoder2.decode(new byte[]{}, 85), kv);
    }

}
