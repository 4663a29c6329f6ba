/*
 * Loads one template ad per slot through the mediation SDK and shows it once the slot lays out its
 * view. loadAd takes the current activity and inflates a detached container, then
 * showTemplateAdContainer starts an MMAdTemplate load into that container. On success the ad is
 * wrapped in an AdContentImpl, cached in adViews by slot id, and given a release callback and a
 * layout handler. When the slot lays the content out, the handler stretches the slot's container,
 * records it in adContainers and calls showTemplateAd, which takes the cached content out and
 * shows it. adViews, adContainers and currentAdId are shared state keyed by slot id, and
 * releaseContainer, removeAd and the release callback clear it.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.jgds.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import adsdk.core.ads.manager.AdCore;
import ad.manager.core.AdSlot2;
import ad.manager.core.ActivityAdHost;
import app.ad.view.AdContent;
import app.ad.view.AdContentImpl;
import app.ad.view.AdViewWrapper;
import app.core.ui.ViewUtils;
import app.runtime.Logger2;
import app.util.MainThreadRunner;
import adsdk.bridge.core.AdManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;

public class TemplateAdController {

    /**
     * Activity captured by the most recent loadAd and passed on to create the SDK template object.
     */
    public Activity activity;
    /**
     * Loaded content waiting to be shown, keyed by slot id; onTemplateAdLoaded puts entries here
     * and showTemplateAd removes them, so each loaded ad is shown from here at most once.
     */
    public SparseArray<AdContentImpl> adViews = new SparseArray<>();
    /**
     * Containers of ads that have been laid out, keyed by slot id, kept so releaseContainer can
     * detach them later.
     */
    public SparseArray<ViewGroup> adContainers = new SparseArray<>();

    /**
     * Id of the slot laid out most recently; layoutAd ignores repeat calls for this id. It starts
     * at -2, so a slot with any other id counts as new on its first layout.
     */
    public int currentAdId = -2;

    public final void loadAd(AdSlot2 adSlot) {
        activity = AdManager.getInstance().getCurrentActivity();
        // Without a current activity nothing is inflated or loaded; the slot is only told of the
        // failure.
        if (activity == null) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 13),
                    StringDecoder2.decode(new byte[]{}, 215));
            adSlot.reportFailure(StringDecoder.decode(new byte[]{}, 36),
                    StringDecoder.decode(new byte[]{}, 146), "", "");
            return;
        }
        String slotId = StringDecoder.decode(new byte[]{}, 197) + adSlot.getSlotId();
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 150), slotId);

        // The layout is inflated with no parent, so the container found in it stays detached until
        // the SDK renders into it.
        ViewGroup container = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.mi_template_msg, null, false)
                .findViewById(R.id.q9_);
        showTemplateAdContainer(activity, adSlot, container);
    }

    public void removeAd(AdSlot2 adSlot) {
        try {
            // Drops both cached entries for the slot without detaching any view; exceptions raised
            // here are caught and dropped.
            int adId = adSlot.getId();
            adViews.remove(adId);
            adContainers.remove(adId);
        } catch (Exception ignored) {}
    }

    public boolean hasPermissions(String... permissions) {
        return true;
    }

    public void hideAd(AdSlot2 adSlot) {
        releaseContainer(adSlot);
    }

    /**
     * Detaches the slot's laid-out container from its parent and forgets it; a null slot only
     * produces the log line.
     */
    public final void releaseContainer(AdSlot2 adSlot) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 46));
        if (adSlot != null) {
            ViewUtils.removeView(adContainers.get(adSlot.getId()));
            adContainers.remove(adSlot.getId());
        }
    }

    public void notifyViewReady(AdSlot2 adSlot, ActivityAdHost handle) {
    }

    public final void showTemplateAdContainer(Activity activity, final AdSlot2 adSlot, final ViewGroup container) {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 244));

        // onCreate is called right after construction and before load is requested.
        final MMAdTemplate templateAd = new MMAdTemplate(activity, adSlot.getPlacementId());
        templateAd.onCreate();

        // Asks for a single ad at 1080 by 1920 pixels.
        final MMAdConfig config = new MMAdConfig();
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.adCount = 1;

        container.setPadding(1, 1, 1, 1);
        // The container goes into the config, so the SDK renders the template into this view.
        config.setTemplateContainer(container);

        templateAd.load(config, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                // Error code, external code and message are logged, then passed to the slot, with
                // the code as its own argument and the other two joined in the last.
                String errorInfo = StringDecoder2.decode(new byte[]{}, 122) + error.errorCode
                        + StringDecoder2.decode(new byte[]{}, 111) + error.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 19) + error.errorMessage;
                Logger2.logError(StringDecoder2.decode(new byte[]{}, 177), errorInfo);

                adSlot.reportError(StringDecoder.decode(new byte[]{}, 115), "",
                        String.valueOf(error.errorCode),
                        StringDecoder.decode(new byte[]{}, 10) + error.externalErrorCode
                                + StringDecoder.decode(new byte[]{}, 238) + error.errorMessage);
                // Any container already recorded for this slot is also detached and forgotten.
                releaseContainer(adSlot);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> templates) {
                // The slot is marked loaded before the list is checked, so an empty or null result
                // still marks it loaded and then reports an error.
                adSlot.markLoaded();

                // Only the first template is used, which matches adCount set to 1.
                if (templates != null && templates.size() > 0 && templates.get(0) != null) {
                    final MMTemplateAd template = templates.get(0);
                    AdContentImpl adContent = new AdContentImpl(AdManager.getInstance().getApplication(), adSlot);
                    // The bundled logo is copied as a mutable RGB_565 bitmap, which takes 2 bytes
                    // per pixel.
                    adContent.setCoverImage(BitmapFactory.decodeResource(
                            AdManager.getInstance().getApplication().getResources(),
                            R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                    // showTemplateAd later casts the content's getView() result to MMTemplateAd.
                    adContent.setExtra(template);
                    adContent.setSubtitle(StringDecoder2.decode(new byte[]{}, 110));
                    adContent.setAdView(container);

                    // Cached before the callbacks are bound and the content is handed to the slot,
                    // so showTemplateAd can find it when layout happens.
                    adViews.put(adSlot.getId(), adContent);

                    registerDestroyCallback(adSlot, template);
                    bindRenderCallback(adSlot, adContent);

                    adSlot.setAdContent(adContent);
                    String loadedMsg = StringDecoder.decode(new byte[]{}, 46) + adSlot.getId();
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 137), loadedMsg);
                } else {
                    Logger2.logError(StringDecoder.decode(new byte[]{}, 104),
                            StringDecoder.decode(new byte[]{}, 161));
                    adSlot.reportError(StringDecoder.decode(new byte[]{}, 98),
                            StringDecoder2.decode(new byte[]{}, 90), "", "");
                }
            }
        });
    }

    /**
     * When the slot is released, its container entry is forgotten and the SDK template object is
     * destroyed; both steps are skipped for null.
     */
    public final void registerDestroyCallback(final AdSlot2 adSlot, final MMTemplateAd template) {
        adSlot.addReleaseCallback(new AdSlot2.ReleaseCallback() {
            @Override
            public void onRelease() {
                if (adSlot != null) {
                    adContainers.remove(adSlot.getId());
                }
                if (template != null) {
                    template.destroy();
                }
            }
        });
    }

    /**
     * Installs the handler the slot calls when it lays the ad out; the ad is shown from this
     * layout step rather than from the load callback.
     */
    public final void bindRenderCallback(final AdSlot2 adSlot, AdContentImpl adContent) {
        adContent.setLayoutHandler(new AdContent.AdLayoutHandler() {
            @Override
            public void layoutAd(AdViewWrapper viewWrapper,
                                 List<View> clickableViews,
                                 FrameLayout.LayoutParams layoutParams) {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 223));
                // Example: slot 5 laid out twice; the first call sets currentAdId to 5 and shows
                // the ad, the second sees 5 and does nothing; a later layout of slot 7 shows
                // again.
                if (currentAdId != adSlot.getId()) {
                    // Stretch the slot container to full screen
                    fillLayout(adSlot);
                    currentAdId = adSlot.getId();
                    // The wrapper's view must be a ViewGroup, otherwise this cast throws
                    // ClassCastException.
                    ViewGroup container = (ViewGroup) viewWrapper.getView();
                    adContainers.put(adSlot.getId(), container);
                    showTemplateAd(adSlot, container);
                }
            }
        });
    }

    /**
     * Needs content cached by onTemplateAdLoaded for this slot id; the entry is removed before
     * showing, so a second call for the same id finds nothing.
     */
    public final void showTemplateAd(final AdSlot2 adSlot, ViewGroup container) {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 15));
        AdContentImpl adContent = adViews.get(adSlot.getId());
        adViews.remove(adSlot.getId());
        MMTemplateAd template = (MMTemplateAd) adContent.getView();
        // A new interaction listener is created for each show, bound to this slot.
        template.showAd(new TemplateInteractionListener(this, adSlot));
    }

    /**
     * For any container name except the one reserved name compared here, resizes the manager's
     * FrameLayout for that name to MATCH_PARENT in both directions; the reserved name keeps its
     * size.
     */
    public final void fillLayout(AdSlot2 adSlot) {
        String slotName = adSlot.getContainerName();
        if (!StringDecoder.decode(new byte[]{}, 53).equals(slotName)) {
            FrameLayout container = AdCore.getManager().getContainer(slotName);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(params);
        }
    }

    /**
     * Posts loadAd through MainThreadRunner, so inflation and the SDK load start on the main
     * thread.
     */
    public void loadAdOnUiThread(final AdSlot2 adSlot) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadAd(adSlot);
            }
        });
    }
}
