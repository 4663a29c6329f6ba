/*
 * Receives the outcome of one queued ad request: either the parsed ads or the error details.
 */
package ads.loader.queue;

import ad.error.AdErrorInfo;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public interface AdLoadCallback {

    void onAdsLoaded(List<BaseAdInfo> ads);

    void onAdFailed(AdErrorInfo info);
}
