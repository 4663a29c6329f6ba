/*
 * Declares the callbacks an ad view uses to report video start, pause, resume and end, clicks,
 * reports with an id, and readiness.
 */
package app.ad.interstitial.template;

import android.view.View;

public interface AdViewCallback {
    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoEnd();

    void onViewClick(View adView);
    void onViewReport(View adView, String id);
    void onViewClickWithUrl(View adView, String url);
    void onViewReady();
}
