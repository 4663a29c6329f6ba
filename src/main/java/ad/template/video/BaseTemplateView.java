/*
 * Abstract base layout for reward-ad templates that hands its child widgets to the
 * RewardTemplateViews contract. Subclasses bind those widgets in initViews, which onFinishInflate
 * calls once the layout XML is inflated. Right after that, on API 21 and above, the app icon
 * flipper is clipped to rounded corners. The video view is built on first request and placed into
 * the image/video container. The screen orientation is only stored here, through
 * setScreenOrientation, and read back through getOrientation.
 */
package ad.template.video;

import app.reward.template.view.RewardContentViews;
import app.reward.template.view.RewardTemplateViews;
import app.base.common.shared.lib.runtime.RoundedOutlineProvider;
import app.device.DeviceInfo;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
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

public abstract class BaseTemplateView extends EventRecordRelativeLayout implements RewardTemplateViews {
    /**
     * Holds the last value passed to setScreenOrientation and stays 0 until that is called;
     * nothing in this class applies it to a child view.
     */
    public int orientation;
    /**
     * Stays null until the first getVideoView call, and that same instance is returned on every
     * later call.
     */
    public TemplateVideoView videoView;

    public BaseTemplateView(Context context) {
        super(context);
    }

    public BaseTemplateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseTemplateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Subclasses must resolve their child views here, because applyAppIconOutline runs straight
     * after and reads getAppIconView.
     */
    public abstract void initViews();

    /**
     * Only the app icon flipper is clipped, using the radius from getAppIconRoundingRadius; when a
     * template has no icon view, nothing happens.
     */
    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The template itself is the ad container, so events are recorded on the whole layout.
        return this;
    }

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public int getAppIconRoundingRadius() {
        // The radius is 13.1 dp converted to pixels for the device, so a density of 3 gives about
        // 39 px.
        return DeviceInfo.dp2px(getContext(), 13.1f);
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract RewardContentViews getEndPageView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    // Created lazily and placed into the image/video container on first use
    @Override
    public TemplateVideoView getVideoView() {
        if (this.videoView == null) {
            this.videoView = new TemplateVideoView(getContext());
            // Clearing the container first makes the video view its only child. When the container
            // is null, the video view is still created and returned, but it is never attached.
            FrameLayout imageVideoContainer = getImageVideoContainer();
            if (imageVideoContainer != null) {
                imageVideoContainer.removeAllViews();
                imageVideoContainer.addView(this.videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return this.videoView;
    }

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // View outlines and setClipToOutline only exist from API 21, so older devices keep square
        // icon corners.
        if (Build.VERSION.SDK_INT >= 21) {
            applyAppIconOutline();
        }
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // Only the field is updated; neither the video view nor the layout is told about the
        // change.
        this.orientation = orientation;
    }
}
