/*
 * Declares typed accessors for the parts of an interstitial ad layout, so callers work with these
 * typed parts instead of a concrete layout class. Alongside the views, it exposes the app icon's
 * rounding radius and a setter for screen orientation.
 */
package app.ad.interstitial.template;

import app.ad.video.template.VideoTemplateView;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface InterstitialTemplateViews {
    ViewGroup get();
    ImageView getImageView();
    FrameLayout getImageVideoContainer();
    VideoTemplateView getVideoView();
    ImageView getVideoBackgroundView();
    ProgressBar getVideoProgressView();
    ImageView getVolumeBtnView();
    ImageView getCloseBtnView();
    /**
     * The app icon comes back as a ViewFlipper rather than an ImageView, so it is a container that
     * shows one child at a time.
     */
    ViewFlipper getAppIconView();
    TextView getBrandView();
    TextView getSummaryView();
    TextView getDspView();
    TextView getDownloadView();
    ViewGroup getBottomContentView();
    MimoTemplateAppInfoView getAppInfoView();
    MimoTemplateScoreView getScoreView();
    MimoTemplateMarkView getMarkView();
    MimoTemplateFiveElementsView getFiveElementsView();
    InterstitialSkipCountDownView getSkipCountDownView();
    EventRecordRelativeLayout getAdContainer();
    /**
     * Returned as a plain int with no unit stated here.
     */
    int getAppIconRoundingRadius();
    /**
     * Orientation is a plain int, so the implementing class decides which values it accepts.
     */
    void setScreenOrientation(int orientation);
}
