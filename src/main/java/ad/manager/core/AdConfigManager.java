/*
 * Collects ad settings for one shared instance. loadAssetConfigs scans an asset folder a single
 * time, reading a key element and a value element from each matching XML file into configMap.
 * fetchAdId picks an identifier from the AdManager remote config, falls back to a stored
 * preference, and reports which source was used through an event map. applyConfig opens the native
 * SDK with that identifier only when it is non-empty and AdManager is enabled. initialize builds
 * an encoded device payload and posts it on a background task, then stores the response text in
 * preferences.
 */
package ad.manager.core;

import android.content.Context;
import android.text.TextUtils;

import com.nativesdk.NativeSdk;
import com.device.DeviceInfo;

import app.config.xml.RemoteConfig;
import adsdk.bridge.core.AdManager;
import adsdk.bridge.core.StatsReporter;
import app.settings.SettingsHelper;
import app.util.Base64Codec;
import app.runtime.Logger2;
import app.util.PrefsHelper;
import app.registry.ServiceLocator;
import app.core.http.HttpResponse;
import app.core.http.HttpService;
import app.executor.ExecutorManager;
import app.executor.Task;
import app.core.singleton.Singleton;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AdConfigManager extends Singleton
{
    /**
     * Keys are stored lowercased; values are the text content of the value element from the same
     * XML file.
     */
    public HashMap<String, String> configMap;
    /**
     * Set at the start of loadAssetConfigs rather than at the end, so a scan that throws is not
     * retried on a later call.
     */
    public boolean initialized;
    /**
     * Cached RemoteConfig filled lazily by getNativeAd.
     */
    public RemoteConfig nativeAd;
    
    public AdConfigManager() {
        StringDecoder2.decode(new byte[] {}, 135);
        this.configMap = new HashMap<String, String>();
        this.nativeAd = null;
        this.initialized = false;
    }
    
    /**
     * Returns the shared instance kept by the Singleton registry, so all callers see the same
     * configMap and flags.
     */
    public static AdConfigManager getManager() {
        return (AdConfigManager) Singleton.getInstance(AdConfigManager.class);
    }
    
    /**
     * Both checks are required: an empty identifier from fetchAdId, or a disabled AdManager, skips
     * openNative and returns false.
     */
    public boolean applyConfig() {
        final String fetchAdId = this.fetchAdId();
        final boolean b = !TextUtils.isEmpty(fetchAdId) && AdManager.getManager().isEnabled();
        if (b) {
            NativeSdk.openNative(fetchAdId);
        }
        return b;
    }
    
    public void loadAssetConfigs(final Context context) {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        // Clearing happens only on the first call, because the initialized flag returns early on
        // every later call.
        this.configMap.clear();
        try {
            final String text = SettingsHelper.shared().getText(StringDecoder.decode(new byte[] {}, 217));
            final String[] list = context.getAssets().list(text);
            // A null or empty asset listing leaves configMap empty, and initialized stays true.
            if (list != null && list.length > 0) {
                for (int length = list.length, i = 0; i < length; ++i) {
                    final String s = list[i];
                    // Only names ending with the decoded suffix are parsed; other assets in the
                    // folder are ignored.
                    if (s.endsWith(StringDecoder2.decode(new byte[] {}, 253))) {
                        final InputStream open = context.getAssets().open(text + StringDecoder2.decode(new byte[] {}, 186) + s);
                        final Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(open).getDocumentElement();
                        if (documentElement != null) {
                            // Only the first element with that tag is read; a file without it, or
                            // with a key already present, adds nothing.
                            final Element element = (Element)documentElement.getElementsByTagName(StringDecoder.decode(new byte[] {}, 209)).item(0);
                            final String s2 = (element != null) ? element.getTextContent() : null;
                            if (s2 != null && !this.configMap.containsKey(s2)) {
                                final Element element2 = (Element)documentElement.getElementsByTagName(StringDecoder.decode(new byte[] {}, 154)).item(0);
                                if (element2 != null) {
                                    // Entries put before an exception stay in the map, because the
                                    // catch blocks only stop the loop.
                                    this.configMap.put(s2.toLowerCase(), element2.getTextContent());
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (IOException ex) {}
        catch (ParserConfigurationException ex2) {}
        catch (SAXException ex3) {}
    }
    
    /**
     * The network post runs on an executor task, so this method returns before any response
     * arrives.
     */
    public void initialize(final Context context) {
        StatsReporter.reportEvent(StringDecoder2.decode(new byte[] {}, 72));
        final String encryptValue = DeviceInfo.encryptValue(StringDecoder.decode(new byte[] {}, 94), StringDecoder.decode(new byte[] {}, 29));
        // This composed string is only logged; the posted payload is built separately below.
        final String string = StringDecoder.decode(new byte[] {}, 51) + encryptValue;
        Logger2.logWarning(StringDecoder.decode(new byte[] {}, 50), string);
        final JSONObject jsonObject = new JSONObject();
        // a failed put leaves out the remaining fields
        try {
            jsonObject.put(StringDecoder.decode(new byte[] {}, 202), DeviceInfo.getLocalChannelId());
            jsonObject.put(StringDecoder2.decode(new byte[] {}, 27), DeviceInfo.getImei());
            jsonObject.put(StringDecoder2.decode(new byte[] {}, 70), DeviceInfo.getProcessChannel());
        }
        catch (JSONException ex) {}
        // The payload is the encrypted value followed by the Base64 of the JSON text, using the
        // platform default charset for getBytes.
        final String str = encryptValue + Base64Codec.encode(jsonObject.toString().getBytes());
        ExecutorManager.getInstance().executeTask(new Task() {
            @Override
            public void doWork() {
                // Runs on the executor thread; the response text is saved under fixed preference
                // keys for later reads.
                final HttpResponse postString = new HttpService().postString(str, "");
                StatsReporter.reportEvent(StringDecoder2.decode(new byte[] {}, 47));
                final String text = postString.getText();
                PrefsHelper.putString2(StringDecoder.decode(new byte[] {}, 69), StringDecoder.decode(new byte[] {}, 27), text);
            }
        });
    }
    
    /**
     * Fallback order: the raw remote config, then a stored preference, then the empty string.
     * Example: with config null and no stored value, the event map gets three entries and "" is
     * returned, which makes applyConfig return false.
     */
    public final String fetchAdId() {
        final RemoteConfig config = AdManager.getManager().getConfig();
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        String s;
        if (config != null) {
            s = config.getRawConfig();
        }
        else {
            s = "";
        }
        // This entry is always present, so every call sends the event with at least one field.
        hashMap.put(StringDecoder2.decode(new byte[] {}, 47), StringDecoder2.decode(new byte[] {}, 194));
        if (TextUtils.isEmpty(s)) {
            hashMap.put(StringDecoder.decode(new byte[] {}, 169), StringDecoder.decode(new byte[] {}, 216));
            s = PrefsHelper.getString(StringDecoder2.decode(new byte[] {}, 34), StringDecoder2.decode(new byte[] {}, 54), "");
        }
        if (TextUtils.isEmpty(s)) {
            hashMap.put(StringDecoder.decode(new byte[] {}, 246), StringDecoder2.decode(new byte[] {}, 123));
        }
        ServiceLocator.fieldHelper.event(AdManager.getManager().getContext(), StringDecoder2.decode(new byte[] {}, 151), hashMap);
        return s;
    }
    
    /**
     * Not synchronized; if RemoteConfig.load returns null, the load is attempted again on the next
     * call.
     */
    public RemoteConfig getNativeAd(final Context context) {
        if (this.nativeAd == null) {
            this.nativeAd = RemoteConfig.load(context);
        }
        return this.nativeAd;
    }
}
