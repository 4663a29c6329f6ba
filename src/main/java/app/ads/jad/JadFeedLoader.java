/*
 * Validates a native feed ad request and hands it to an AdSource created on first use. Each
 * rejection is reported both to the caller's AdResponse and to the reporting layer. loadNativeAd
 * checks, in order, the placement id, the request-limit rule from AdConfigProvider, the view size
 * and the match against AdSize, and any failure returns before loading. On success the slot gets
 * the converted placement id, request mode 2 and the matched ad width and height, and the listener
 * is wrapped in FeedListenerWrapper. InstanceHolder holds one instance, created when getInstance
 * first touches it.
 */
package app.ads.jad;

import android.content.Context;
import android.text.TextUtils;

import sdk.jad.core.api.callback.FeedListenerWrapper;
import sdk.jad.core.api.config.RootConfig;
import sdk.jad.core.api.control.AdConfigProvider;
import sdk.jad.core.api.listener.feed.AdResponse;
import sdk.jad.core.api.loader.AdSize;
import sdk.jad.core.api.loader.AdSource;
import sdk.jad.core.api.loader.AdSourceFactory;
import sdk.jad.core.api.loader.BaseAdSource;
import app.ad.model.AdSlot;
import sdk.jad.core.api.model.error.AdErrorFactory;
import sdk.jad.core.api.model.error.JadError;
import sdk.jad.core.api.placement.PlacementIdConverter;
import sdk.jad.core.api.stats.AdReporter;
import app.security.root.AdIdGenerator;
import app.security.root.AdLogger;

@Deprecated
public class JadFeedLoader {

    /**
     * AdSourceFactory creates this on the first load, and later loads reuse it. The size-error
     * reports cast it to BaseAdSource, so the factory's product must be of that type.
     */
    public AdSource adapter;

    public JadFeedLoader() {
    }

    public static JadFeedLoader getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static JadFeedLoader instance = new JadFeedLoader();
    }

    public void loadNativeAd(Context context, AdSlot adRequest, AdResponse listener) {
        if (this.adapter == null) {
            this.adapter = AdSourceFactory.getInstance().create();
        }
        // The same request id is passed to every report and to the load for this call.
        String reqId = AdIdGenerator.newRequestId();
        if (TextUtils.isEmpty(adRequest.getPlacementId())) {
            AdLogger.error("[load] JadFeed native Ad placementId is null");
            if (null != listener) {
                listener.nativeAdDidFail(null,
                        AdErrorFactory.create(20011, "placement id is null"));
            }
            reportMissingPlacementId(reqId, adRequest);
            return;
        }
        adRequest.setConvertedPlacementId(PlacementIdConverter.convert(adRequest.getPlacementId()));
        adRequest.setRequestMode(2);
        // This runs before the size checks, so a blocked placement fails with the rule's error
        // code even if its size is also wrong.
        if (isRequestLimited(reqId, adRequest, listener))
            return;

        float viewWidth = adRequest.getWidth();
        float viewHeight = adRequest.getHeight();
        // Example: width 300 and height 0 fails here with -700 and a size report, before
        // AdSize.match is tried.
        if (viewWidth <= 0 || viewHeight <= 0) {
            AdLogger.error("[load] JadFeed err height or width (" + viewWidth + " , " + viewHeight + ")");
            if (null != listener) {
                listener.nativeAdDidFail(null,
                        AdErrorFactory.create(-700, "Jad wrong height or width"));
            }
            ((BaseAdSource) this.adapter).reportSizeError(reqId,
                    adRequest.getTag(), adRequest.getPlacementId(), RootConfig.AdType.FEED, (int) viewWidth, (int) viewHeight);
            return;
        }
        // This only logs. A height of 500 is flagged, but the load carries on.
        warnIfOversized(viewHeight, viewWidth);

        // Height is passed before width here. ILLEGAL_SIZE means no supported size matched, which
        // gives the same -700 error as a non-positive size.
        AdSize downloadSize = AdSize.match(adRequest.getHeight(), adRequest.getWidth());
        if (AdSize.ILLEGAL_SIZE == downloadSize) {
            AdLogger.error("[load] JadFeed native Ad Size is illegal");
            if (null != listener) {
                listener.nativeAdDidFail(null,
                        AdErrorFactory.create(-700, "Jad wrong height or width"));
            }
            ((BaseAdSource) this.adapter).reportSizeError(reqId,
                    adRequest.getTag(), adRequest.getPlacementId(), RootConfig.AdType.FEED, (int) adRequest.getWidth(),
                    (int) adRequest.getHeight());
            return;
        }
        // The requested dimensions are replaced by those of the matched size, so the source loads
        // a supported size rather than the raw view size.
        adRequest.setAdWidth(downloadSize.getWidth());
        adRequest.setAdHeight(downloadSize.getHeight());
        this.adapter.load(context, adRequest, new FeedListenerWrapper(listener), reqId, RootConfig.AdType.FEED);
    }

    public void reportMissingPlacementId(String reqId, AdSlot adRequest) {
        AdReporter.reportLoadError(reqId,
                AdReporter.LOAD_ERROR,
                20011
                , "placement id is null",
                adRequest.getTag());
    }

    /**
     * Resolves a rule id for the slot's ad type, asks whether the placement is blocked under that
     * rule and returns the answer. The failure callback and the request-error report happen only
     * when a listener is present, and both carry the rule's error code.
     */
    public final boolean isRequestLimited(String reqId, AdSlot adRequest, AdResponse listener) {
        int configId = AdConfigProvider.getInstance().resolveRule(true, adRequest.getAdType());
        boolean limited = AdConfigProvider.getInstance().isBlocked(configId, adRequest.getPlacementId());
        if (limited && listener != null) {
            listener.nativeAdDidFail(
                    null,
                    new JadError(
                            Integer.valueOf(AdConfigProvider.getInstance().getErrorCode(configId)),
                            "request error"));
            AdReporter.reportRequestError(reqId,
                    AdReporter.REQUEST_ERROR,
                    AdConfigProvider.getInstance().getErrorCode(configId),
                    "request error");
        }
        return limited;
    }

    public final void warnIfOversized(float viewHeight, float viewWidth) {
        if (viewHeight > 400) {
            AdLogger.error("\u26a0\ufe0f\u4f20\u5165\u7684\u5c3a\u5bf8\u4e3a\uff08" + viewHeight + "" + viewWidth + "");
        }
    }

}
