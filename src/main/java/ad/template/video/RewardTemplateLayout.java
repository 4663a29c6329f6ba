/*
 * Abstract reward-ad template layout that adds orientation-dependent sizing for its bottom panel,
 * the row holding the five-elements view, and the top controls. Subclasses supply every child
 * through the abstract getters, and each block skips a view the subclass returns as null.
 * setScreenOrientation first delegates to the superclass, then makes these three adjustments in
 * turn, writing new layout params back to each view. Portrait is tested explicitly, so any other
 * orientation value gets the landscape sizes.
 */
package ad.template.video;

import app.runtime.ResourceIdUtils;
import app.device.DeviceInfo;
import app.reward.template.view.RewardContentViews;

import app.strings.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;
import java.util.List;

public abstract class RewardTemplateLayout
        extends BaseTemplateView {

    public RewardTemplateLayout(Context context) {
        super(context);
    }

    public RewardTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        super.setScreenOrientation(orientation);

        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            ViewGroup.LayoutParams params = bottomContentView.getLayoutParams();
            // The cast needs the panel to sit directly in a RelativeLayout; a null is cast without
            // error and replaced below with full-width, wrap-content params.
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) params;
            if (rlParams == null) {
                rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            Context context = getContext();
            Drawable bg;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait width is the screen width less a 14.5 dp gutter on each side. For
                // example, a 1080 px screen at density 2 gives 1080 - 2 * 29 = 1022 px, while
                // landscape uses a fixed 436.4 dp instead.
                rlParams.width = DeviceInfo.getScreenWidth(context) - DeviceInfo.dp2px(getContext(), 14.5f) * 2;
                rlParams.bottomMargin = DeviceInfo.dp2px(getContext(), 50.9f);
                // The panel background drawable is looked up by a resource name decoded at run
                // time, and the portrait and landscape branches use different names.
                bg = getResources().getDrawable(ResourceIdUtils.getDrawableId(StringDecoder.decode(new byte[]{}, 104)));
            } else {
                rlParams.width = DeviceInfo.dp2px(context, 436.4f);
                rlParams.bottomMargin = DeviceInfo.dp2px(getContext(), 16.7f);
                bg = getResources().getDrawable(ResourceIdUtils.getDrawableId(StringDecoder.decode(new byte[]{}, 201)));
            }

            bottomContentView.setLayoutParams(rlParams);
            bottomContentView.setBackground(bg);
        }

        LinearLayout fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // Height and margins go on the parent of the five-elements view, not on the view
            // itself, and that parent must also be held in a RelativeLayout for the cast below.
            ViewGroup fiveElementsParentView = (ViewGroup) fiveElementsView.getParent();

            ViewGroup.LayoutParams lp = fiveElementsParentView.getLayoutParams();
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) lp;
            if (rlParams == null) {
                rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait gives the row 41.45 dp of height with 14.5 dp side margins, the same
                // gutter as the bottom panel; landscape shrinks it to 29.1 dp with 21.8 dp
                // margins.
                rlParams.height = DeviceInfo.dp2px(getContext(), 41.45f);
                rlParams.leftMargin = DeviceInfo.dp2px(getContext(), 14.5f);
                rlParams.rightMargin = DeviceInfo.dp2px(getContext(), 14.5f);
            } else {
                rlParams.height = DeviceInfo.dp2px(getContext(), 29.1f);
                rlParams.leftMargin = DeviceInfo.dp2px(getContext(), 21.8f);
                rlParams.rightMargin = DeviceInfo.dp2px(getContext(), 21.8f);
            }
            fiveElementsParentView.setLayoutParams(rlParams);
        }

        // Top margin of the volume button and the skip countdown depends on orientation.
        List<View> topSubViews = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        // Either view may be null and is then skipped. A view without params gets full-width,
        // wrap-content ones before its top margin is set.
        for (int i = 0; i < topSubViews.size(); i++) {
            View practiceBtnView = topSubViews.get(i);
            if (practiceBtnView == null) {
                continue;
            }

            RelativeLayout.LayoutParams topViewParams = (RelativeLayout.LayoutParams) practiceBtnView.getLayoutParams();
            if (topViewParams == null) {
                topViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Context context = getContext();
            topViewParams.topMargin = orientation == Configuration.ORIENTATION_PORTRAIT ? DeviceInfo.dp2px(context, 29.8f) : DeviceInfo.dp2px(context, 21.8f);
            practiceBtnView.setLayoutParams(topViewParams);
        }
    }

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract RewardContentViews getEndPageView();

    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }
}
