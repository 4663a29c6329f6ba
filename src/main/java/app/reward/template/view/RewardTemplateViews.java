/*
 * Defines accessors for the main reward template screen: the page and ad containers, the image or
 * video area, the bottom content, video playback controls such as the video view, skip countdown,
 * volume button and progress bar, and app details views, plus a screen orientation setter. The end
 * page is reached as a nested RewardContentViews, so one object gives access to both pages.
 */
package app.reward.template.view;

import ad.template.video.TemplateVideoView;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface RewardTemplateViews {

    void setScreenOrientation(int orientation);

    ViewGroup getMainPageView();

    EventRecordRelativeLayout getAdContainer();

    FrameLayout getImageVideoContainer();

    ViewGroup getBottomContentView();

    int getAppIconRoundingRadius();

    /**
     * Returns the end page's accessors as a separate RewardContentViews, which has its own
     * container and orientation setter.
     */
    RewardContentViews getEndPageView();
    HandGuideBtn getHandGuideView();
    
    TemplateVideoView getVideoView();

    TextView getDspView();

    /**
     * Countdown view shown before the skip option becomes available.
     */
    RewardSkipCountDownView getSkipCountDownView();

    ImageView getVolumeBtnView();

    RelativeLayout getAnimView();

    ProgressBar getVideoProgressView();

    ViewFlipper getAppIconView();

    TextView getSummaryView();

    MimoTemplateMarkView getMarkView();

    TextView getBrandView();

    MimoTemplateScoreView getScoreView();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateFiveElementsView getFiveElementsView();

    TextView getDownloadView();

}
