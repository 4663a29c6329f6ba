package sdk.jad.core.api.loader;

import android.content.Context;

import app.ad.model.AdSlot;
import sdk.jad.core.api.callback.FeedListenerWrapper;
import sdk.jad.core.api.config.RootConfig;
import sdk.jad.core.api.stats.AdReporter;

/** Stand-in for the JD ad SDK's ad source: no ad server here, a load serves the request itself back as the placeholder ad. */
public class BaseAdSource implements AdSource {
    @Override
    public void load(Context context, AdSlot request, FeedListenerWrapper listener, String requestId, RootConfig.AdType adType) {
        request.setRequestId(requestId);
        listener.onLoaded(request);
    }

    public void reportSizeError(String requestId, String tag, String placementId, RootConfig.AdType adType, int width, int height) {
        AdReporter.reportLoadError(requestId, AdReporter.LOAD_ERROR, -700, placementId + " " + adType + " " + width + "x" + height, tag);
    }
}
