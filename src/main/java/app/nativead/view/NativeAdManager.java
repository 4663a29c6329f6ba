/*
 * Picks, builds and tracks the view that shows a native ad for an ad slot. dispatchNativeAd,
 * openEmbeddedAd and showNatSplash each choose or build a BannerListener view for the slot's
 * content and pass it to show. show attaches a close listener, registers the view and binds it.
 * Two SparseArrays keyed by slot id hold the ad content and the live view. The close, click and
 * lookup methods read those arrays, and closing a view removes its entries from both.
 */
package app.nativead.view;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ad.manager.core.ActivityAdHost;
import adsdk.core.ads.manager.AdCore;
import ad.manager.core.AdSlot2;
import app.ad.view.AdContent;
import app.ad.view.AdContentImpl;
import ads.popup.view.AdCloseListener;
import ads.popup.view.BannerListener;
import ads.popup.view.BaseAdView;
import ads.banner.view2.AdBannerView;
import ads.banner.view2.AdCardView2;
import app.ad.view.banner.slot.AdSlot;
import ads.banner.view2.NativeGifAdView;
import ads.banner.view2.NativeMsgView;
import ads.banner.view2.NativeTemplateAdView;
import app.ad.core.view.banner.AdViewFactory;
import app.sdk.ad.view.banner.NativeSplashView;
import adsdk.bridge.core.AdManager;
import app.runtime.Logger2;

public class NativeAdManager {
    private NativeSplashView nativeSplashView;
    public String TAG = StringDecoder2.decode(new byte[]{}, 63);
    /**
     * Ad content keyed by slot id; putNativeData keeps the first entry stored for each id.
     */
    private SparseArray<AdContent> nativeDataArray = new SparseArray<>();
    /**
     * Live views keyed by slot id; close, click and dismiss calls find their target here.
     */
    private SparseArray<BannerListener> nativeViewArray = new SparseArray<>();

    /**
     * Picks a view class from the slot's open type and sub type, or returns null when the open
     * type matches none of the four known values.
     */
    private BannerListener getMsgViewByOpentype(Context context, AdSlot2 adSlot2, AdContentImpl adContentImpl) {
        BaseAdView bannerView;
        String openType = adSlot2.getOpenType();
        int subType = adSlot2.getSubType();
        // The hash check followed by equals works like a string switch: it sets a branch index
        // from 0 to 3, and the starting value 65535 means no match.
        char c = 65535;
        int hashCode = openType.hashCode();
        if (hashCode != -1396342996) {
            if (hashCode != -985760068) {
                if (hashCode != 108417) {
                    if (hashCode == 3226745 && openType.equals(StringDecoder.decode(new byte[]{}, 43))) {
                        c = 0;
                    }
                } else if (openType.equals(StringDecoder2.decode(new byte[]{}, 158))) {
                    c = 1;
                }
            } else if (openType.equals(StringDecoder2.decode(new byte[]{}, 255))) {
                c = 3;
            }
        } else if (openType.equals(StringDecoder2.decode(new byte[]{}, 75))) {
            c = 2;
        }
        if (c != 0) {
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        bannerView = null;
                    } else {
                        // Every sub type, listed or not, builds the same card view.
                        switch (subType) {
                            case 16:
                            case 17:
                            case 18:
                                bannerView = new AdCardView2(context, adContentImpl);
                                break;
                            default:
                                bannerView = new AdCardView2(context, adContentImpl);
                                break;
                        }
                    }
                } else if (subType == 5) {
                    bannerView = new AdBannerView(context, adContentImpl);
                } else if (subType <= 5 || subType >= 9) {
                    bannerView = new AdSlot(context, adContentImpl);
                } else {
                    bannerView = new AdBannerView(context, adContentImpl);
                }
            } else {
                bannerView = new NativeMsgView(context, adContentImpl);
            }
        } else {
            bannerView = new AdViewFactory(context, adContentImpl);
        }
        return bannerView;
    }

    private void show(final AdSlot2 adSlot2, ActivityAdHost activityAdHost, BannerListener bannerView) {
        // The close listener is attached before the view is registered and bound, so closing the
        // view removes its entries from both arrays.
        bannerView.onLoaded(new AdCloseListener() {

            @Override
            public void onClose() {
                // A slot id of -1 marks the splash view, which is not kept in the arrays
                if (adSlot2.getId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(adSlot2.getId());
                    NativeAdManager.this.removeNativeData(adSlot2.getId());
                    return;
                }
                NativeAdManager.this.nativeSplashView = null;
            }
        });
        // putBaseNativeView skips negative ids, so the splash slot (-1) is tracked only through
        // the nativeSplashView field.
        putBaseNativeView(adSlot2.getId(), bannerView);
        // Binds to the activity host when one is given; otherwise the ad manager creates a
        // callback for the slot.
        if (activityAdHost != null) {
            bannerView.onBind(activityAdHost);
        } else {
            bannerView.onBind(AdCore.getManager().createAdCallback(adSlot2));
        }
    }

    /**
     * Notifies the slot registered in the ad manager and dismisses its view if there is one; false
     * is returned on every path.
     */
    public boolean closeEmbeddedAd(AdSlot2 adSlot2) {
        AdSlot2 adItemById = AdCore.getManager().getAdItemById(adSlot2.getId());
        if (adItemById != null) {
            adItemById.notifyClosed(adSlot2);
            BannerListener baseNativeViewById = this.nativeViewArray.get(adSlot2.getId());
            if (baseNativeViewById != null) {
                baseNativeViewById.onDismiss();
            }
        }
        return false;
    }

    /**
     * Closes the first tracked ad whose slot placement id equals the given one and which still has
     * a live view, then stops. TextUtils.equals treats two nulls as equal.
     */
    public void closeNativeAD(String str) {
        try {
            for (int i = 0; i < this.nativeDataArray.size(); i++) {
                AdSlot2 slot = this.nativeDataArray.valueAt(i).getSlot();
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 191) + slot.getPlacementId());
                if (TextUtils.equals(slot.getPlacementId(), str) && this.nativeViewArray.get(slot.getId()) != null) {
                    Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 60) + slot.getId());
                    closeNativeAdById(slot.getId());
                    return;
                }
            }
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 247), e);
        }
    }

    public void closeNativeAdById(int i) {
        BannerListener baseNativeViewById = getBaseNativeViewById(i);
        if (baseNativeViewById != null) {
            baseNativeViewById.onDismiss();
        }
    }

    /**
     * Returns true only when a view was built and shown. Missing content returns false and leaves
     * stored data in place. Failures after that point report to the slot and drop the stored data.
     */
    public boolean dispatchNativeAd(AdSlot2 adSlot2, ActivityAdHost activityAdHost) {
        BannerListener bannerListener;
        Logger2.logInfo(this.TAG, StringDecoder.decode(new byte[]{}, 184) + adSlot2.getId());
        String adType = adSlot2.getAdType();
        AdContent adContent = AdCore.getManager().getAdContent(adSlot2);
        Application application = AdManager.getManager().getApplication();
        // Casting a null reference does not throw, so the null check below still covers missing
        // content.
        AdContentImpl adContentImpl = (AdContentImpl) adContent;
        String typeLabel = adSlot2.getTypeLabel();
        if (adContent == null) {
            Logger2.logInfo(this.TAG, StringDecoder2.decode(new byte[]{}, 98));
            return false;
        }
        char c = 65535;
        int hashCode = adType.hashCode();
        if (hashCode != -1643404568) {
            if (hashCode != 108417) {
                if (hashCode == 115328330 && adType.equals(StringDecoder2.decode(new byte[]{}, 108))) {
                    c = 0;
                }
            } else if (adType.equals(StringDecoder.decode(new byte[]{}, 68))) {
                c = 2;
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 223))) {
            c = 1;
        }
        // Branch 0 builds a GIF view and copies one slot param under another key before setting a
        // fixed value, so the view's slot carries both entries when shown.
        if (c == 0) {
            bannerListener = new NativeGifAdView(application, adContentImpl);
            adSlot2.putParam(StringDecoder2.decode(new byte[]{}, 141), adSlot2.getParam(StringDecoder.decode(new byte[]{}, 16)));
            adSlot2.putParam(StringDecoder.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 120));
        } else if (c == 1) {
            // This splash view goes through show like the others and is not stored in
            // nativeSplashView.
            bannerListener = new NativeSplashView(application, adContentImpl);
        } else if (c != 2) {
            adSlot2.reportFailure(StringDecoder2.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 154) + typeLabel);
            Logger2.logInfo(this.TAG, StringDecoder.decode(new byte[]{}, 186) + typeLabel);
            removeNativeData(adSlot2.getId());
            return false;
        } else {
            bannerListener = getMsgViewByOpentype(application, adSlot2, adContentImpl);
        }
        if (bannerListener == null) {
            adSlot2.reportFailure(StringDecoder.decode(new byte[]{}, 59), StringDecoder2.decode(new byte[]{}, 105));
            Logger2.logInfo(this.TAG, StringDecoder2.decode(new byte[]{}, 87));
            removeNativeData(adSlot2.getId());
            return false;
        }
        show(adSlot2, activityAdHost, bannerListener);
        return true;
    }

    /**
     * Only event code 1 reaches the view, as a click; other codes and ids with no live view do
     * nothing.
     */
    public void eventCallBack(int i, int i2, Object obj) {
        BannerListener bannerListener = this.nativeViewArray.get(i);
        if (i2 == 1 && bannerListener != null) {
            bannerListener.onClick();
        }
    }

    /**
     * Negative ids return null; SparseArray.get also returns null for ids that were never stored.
     */
    public BannerListener getBaseNativeViewById(int i) {
        if (i >= 0) {
            return this.nativeViewArray.get(i);
        }
        return null;
    }

    public Object getNativeDataById(int i) {
        if (i >= 0) {
            return this.nativeDataArray.get(i);
        }
        return null;
    }

    /**
     * Wraps the content in a template view; any Throwable, including a failed cast to
     * AdContentImpl, is printed and gives false.
     */
    public boolean openEmbeddedAd(AdContent adContent, ActivityAdHost activityAdHost) {
        try {
            show(adContent.getSlot(), activityAdHost, new NativeTemplateAdView(AdManager.getManager().getApplication(), (AdContentImpl) adContent));
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int i, BannerListener bannerListener) {
        if (i >= 0) {
            this.nativeViewArray.put(i, bannerListener);
        }
    }

    /**
     * Negative ids and ids that already have content are ignored, so a second put never replaces
     * the first. A value that is not AdContent throws ClassCastException.
     */
    public void putNativeData(int i, Object obj) {
        if (i >= 0 && this.nativeDataArray.get(i) == null) {
            this.nativeDataArray.put(i, (AdContent) obj);
        }
    }

    public void removeBaseNativeView(int i) {
        if (i >= 0) {
            this.nativeViewArray.remove(i);
        }
    }

    /**
     * No id range check is made here; an id with no stored content only logs a warning.
     */
    public void removeNativeData(int i) {
        Logger2.logWarning(this.TAG, StringDecoder.decode(new byte[]{}, 150));
        if (this.nativeDataArray.get(i) != null) {
            // Logs the array size before and after removal, so each successful call should show a
            // drop of one.
            Logger2.logWarning(this.TAG, StringDecoder2.decode(new byte[]{}, 99) + i + StringDecoder.decode(new byte[]{}, 198) + this.nativeDataArray.size());
            this.nativeDataArray.remove(i);
            Logger2.logWarning(this.TAG, StringDecoder2.decode(new byte[]{}, 194) + this.nativeDataArray.size());
            return;
        }
        Logger2.logWarning(this.TAG, StringDecoder.decode(new byte[]{}, 100) + i);
    }

    /**
     * Dismisses any earlier splash before creating a new one, so the field tracks at most one
     * splash at a time. The new splash always binds through a manager callback, not an activity
     * host.
     */
    public void showNatSplash(AdContent adContent) {
        NativeSplashView baseNativeAdView = this.nativeSplashView;
        if (baseNativeAdView != null) {
            baseNativeAdView.onDismiss();
        }
        AdSlot2 slot = adContent.getSlot();
        this.nativeSplashView = new NativeSplashView(AdManager.getManager().getApplication(), (AdContentImpl) adContent);
        show(slot, AdCore.getManager().createAdCallback(slot), this.nativeSplashView);
    }
}
