/*
 * Forwards ad requests to the listener in ServiceLocator.listenerStore through a lazily created
 * shared instance. showAd prepares and then loads, or logs when no listener is registered, and
 * setPersonalized is passed on only when a listener exists.
 */
package app.bridge;

import android.content.Context;

import app.registry.ServiceLocator;
import app.registry.core.AdListener;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.runtime.Logger2;

public class AdManager {

    public static AdManager instance = null;

    public interface Callback {}

    public int maxAttempts =100;

    public String placement = null;

    public AdManager() {
        // decoded value is not used
        StringDecoder.decode(new byte[]{}, 86);
    }



    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public String getPlacement() {
        return placement;
    }

    public void showAd(Context activity,String forFlow) {
        AdListener listener = ServiceLocator.listenerStore;

        if (listener != null) {
            listener.prepare(activity, forFlow);
            // load is called only after prepare, with maxAttempts (100 unless changed) and an
            // empty Flag callback.
            ServiceLocator.listenerStore.load(maxAttempts, new app.registry.CallbackListeners.Flag() {
            });
        }else
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 228),StringDecoder2.decode(new byte[]{}, 237));
    }

    public void setCallback(Callback cb) {

    }

    public void setPersonalized(boolean personalized, String BannerPosition){

        AdListener listener = ServiceLocator.listenerStore;

        if(listener!=null)
            listener.setPersonalized(personalized,BannerPosition);

    }

}
