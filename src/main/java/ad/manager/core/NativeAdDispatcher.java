package ad.manager.core;

import app.ad.view.AdContent;
import app.nativead.view.NativeAdManager;
import app.runtime.Logger2;
import app.strings.StringDecoder2;

/**
 * Wraps a NativeAdManager behind a lazily created static instance and forwards close, event,
 * data-store, and display calls to it. If the manager fails to construct, nativeAd stays null and
 * every method does nothing, returning false or null. Each forward catches Throwable, so failures
 * inside the manager never reach callers. Some forwards print a stack trace and others discard the
 * error silently.
 */
public class NativeAdDispatcher
{
    public static String TAG;
    public static NativeAdDispatcher instance;
    public NativeAdManager nativeAd;

    static {
        NativeAdDispatcher.TAG = "NativeDispachProxy";
        NativeAdDispatcher.instance = null;
    }

    public NativeAdDispatcher() {
        this.nativeAd = null;
        try {
            // A constructor failure is caught here, leaving nativeAd null for the life of the
            // instance.
            this.nativeAd = new NativeAdManager();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not synchronized, so concurrent first calls can each construct a separate dispatcher.
     */
    public static NativeAdDispatcher getInstance() {
        if (null == NativeAdDispatcher.instance) {
            NativeAdDispatcher.instance = new NativeAdDispatcher();
        }
        return NativeAdDispatcher.instance;
    }

    public void closeNativeAd(final String s) {
        if (this.nativeAd != null) {
            try {
                this.nativeAd.closeNativeAD(s);
            }
            catch (Throwable t) {}
        }
    }

    public void closeNativeAdById(final int n) {
        if (this.nativeAd != null) {
            try {
                this.nativeAd.closeNativeAdById(n);
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns the manager's result, or false when there is no manager or it throws.
     */
    public boolean closeEmbeddedAd(final AdSlot2 adSlot) {
        boolean closeEmbeddedAd = false;
        if (this.nativeAd != null) {
            try {
                closeEmbeddedAd = this.nativeAd.closeEmbeddedAd(adSlot);
            }
            catch (Throwable t) {
                t.printStackTrace();
                closeEmbeddedAd = false;
            }
        }
        return closeEmbeddedAd;
    }

    public void notifyEvent(final int n) {
        if (this.nativeAd != null) {
            try {
                // The second argument is fixed at 1 and the third is always null for every event
                // forwarded from here.
                this.nativeAd.eventCallBack(n, 1, null);
            }
            catch (Throwable t) {}
        }
    }

    /**
     * null means any of three things: the data is absent, there is no manager, or the lookup
     * threw. Callers cannot tell these cases apart.
     */
    public Object getNativeData(final int n) {
        if (this.nativeAd != null) {
            try {
                return this.nativeAd.getNativeDataById(n);
            }
            catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void putNativeData(final int n, final Object o) {
        if (this.nativeAd != null) {
            try {
                this.nativeAd.putNativeData(n, o);
            }
            catch (Throwable t) {}
        }
    }

    public void removeNativeData(final int n) {
        // The warning is logged even when nativeAd is null and nothing is removed.
        Logger2.logWarning(NativeAdDispatcher.TAG, StringDecoder2.decode(new byte[] {}, 60));
        if (this.nativeAd != null) {
            try {
                this.nativeAd.removeNativeData(n);
            }
            catch (Throwable t) {}
        }
    }

    /**
     * Returns false on every path, so callers cannot learn from the result whether dispatch
     * succeeded.
     */
    public boolean dispatchNativeAd(final AdSlot2 adSlot, final ActivityAdHost host) {
        if (this.nativeAd != null) {
            try {
                this.nativeAd.dispatchNativeAd(adSlot, host);
            }
            catch (Throwable t) {
                Logger2.logWarning(NativeAdDispatcher.TAG, StringDecoder2.decode(new byte[] {}, 147) + t.getMessage());
                t.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Unlike dispatchNativeAd, this returns the manager's own result, falling back to false when
     * there is no manager or it throws.
     */
    public boolean openEmbeddedAd(final AdContent adContent, final ActivityAdHost host) {
        boolean openEmbeddedAd = false;
        if (this.nativeAd != null) {
            try {
                openEmbeddedAd = this.nativeAd.openEmbeddedAd(adContent, host);
            }
            catch (Throwable t) {
                openEmbeddedAd = false;
            }
        }
        return openEmbeddedAd;
    }
}
