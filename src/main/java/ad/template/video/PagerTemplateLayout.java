/*
 * Abstract relative layout for a paged reward template that acts as its own ad container and gets
 * every child view from subclasses through abstract getters. Once inflation finishes, it calls the
 * subclass's initViews and, on API 21 and up, clips the app icon to a rounded outline.
 * setScreenOrientation stores the orientation and makes the video background fill the height in
 * landscape or the width otherwise.
 */
package ad.template.video;

import app.base.common.shared.lib.runtime.RoundedOutlineProvider;
import app.device.DeviceInfo;
import app.reward.template.view.RewardContentViews;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public abstract class PagerTemplateLayout
        extends EventRecordRelativeLayout
        implements RewardContentViews {

    /**
     * Holds the last value passed to setScreenOrientation and stays 0 until that call.
     */
    public int orientation;

    public PagerTemplateLayout(Context context) {
        super(context);
    }

    public PagerTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initViews();

    public int getOrientation() {
        return orientation;
    }

    /**
     * Does nothing when the subclass has no icon view. Otherwise it installs a rounded outline
     * whose radius comes from getAppIconRoundingRadius, so a subclass can change the corner size
     * by overriding that method.
     */
    public void applyAppIconClip() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView == null) {
            return;
        }

        appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
        appIconView.setClipToOutline(true);
    }

    @Override
    public int getAppIconRoundingRadius() {
        // Converts 15.3 dp to pixels for this context's display, so the corners look the same size
        // across densities.
        return DeviceInfo.dp2px(getContext(), 15.3f);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // initViews runs before the clip so that the subclass has found its children;
        // applyAppIconClip reads the icon through getAppIconView and skips the clip if it is still
        // null.
        initViews();

        // Outline clipping needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconClip();
        }
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    @Override
    public void setScreenOrientation(int orientation) {
        // The value is stored before the null check, so getOrientation reports it even when there
        // is no background view.
        this.orientation = orientation;

        ImageView backgroundView = getVideoBackgroundView();
        if (backgroundView == null) {
            return;
        }
        ViewGroup.LayoutParams bgParams = backgroundView.getLayoutParams();
        // Only landscape takes this branch; portrait and any other value, such as undefined, make
        // the background fill the width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bgParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            bgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            bgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bgParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        backgroundView.setLayoutParams(bgParams);
    }

}
