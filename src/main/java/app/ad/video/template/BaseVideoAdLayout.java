/*
 * Abstract interstitial video-ad layout whose subclasses supply the child views while this class
 * sizes and clips them. After inflation it calls initViews, then on API 21 and up rounds the
 * corners of the ad container and the app icon. Every measure pass resizes the image/video
 * container to a fixed aspect ratio of its measured width. setScreenOrientation stores the
 * orientation, sets the container width from the subclass's portrait or landscape value, and flips
 * the video background. getImageView and getVideoView create their view on the first call and swap
 * it into that container.
 */
package app.ad.video.template;

import app.runtime.ResourceIdUtils;
import app.base.common.shared.lib.runtime.RoundedOutlineProvider;
import app.device.DeviceInfo;
import app.ad.interstitial.template.InterstitialTemplateViews;

import android.content.Context;
import android.content.res.Configuration;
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

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.strings.StringDecoder;

public abstract class BaseVideoAdLayout
        extends RelativeLayout
        implements InterstitialTemplateViews {

    /**
     * Cached by getImageView and getVideoView; each stays null until its getter first runs.
     */
    public ImageView imageView;
    public VideoTemplateView videoView;
    /**
     * Last orientation given to setScreenOrientation; getVideoView hands it to a newly created
     * video view.
     */
    public int screenOrientation;

    public BaseVideoAdLayout(Context context) {
        super(context);
    }

    public BaseVideoAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initViews();

    /**
     * Defaults to false, which gives the wide 16:9 box; a subclass that returns true gets the tall
     * box.
     */
    public boolean isLandscape() {
        return false;
    }

    // Sizes the image/video container to a 16:9 (or 9:16) ratio of its measured width.
    public void adjustImageVideoSize() {
        ViewGroup videoImageContainer = getImageVideoContainer();
        if (videoImageContainer == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = videoImageContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a measured width of 900 px, the height is 900 * 9 / 16 = 506, since integer
        // division drops the .25, or 900 * 16 / 9 = 1600 when isLandscape is true. A zero width
        // gives a zero height.
        int limitWidth = videoImageContainer.getMeasuredWidth();
        boolean isLandscape = isLandscape();
        layoutParams.width = limitWidth;
        layoutParams.height = isLandscape ? (limitWidth * 16 / 9) : (limitWidth * 9 / 16);

        videoImageContainer.setLayoutParams(layoutParams);
    }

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
        return DeviceInfo.dp2px(getContext(), 13.1f);
    }

    /**
     * Rounds the ad container with a 6.54 dp radius, and does nothing when the subclass has no
     * container.
     */
    public void applyAdContainerClip() {
        ViewGroup mainContainer = getAdContainer();
        if (mainContainer == null) {
            return;
        }

        mainContainer.setOutlineProvider(new RoundedOutlineProvider(DeviceInfo.dp2px(getContext(), 6.54f)));
        mainContainer.setClipToOutline(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initViews();

        // Outline clipping needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // initViews has to run first because both clips read their views through the subclass
            // getters.
            applyAdContainerClip();
            applyAppIconClip();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This runs after the superclass has measured the children, so the container's measured
        // width is current. setLayoutParams requests a new layout, so the new height is applied on
        // a later pass.
        adjustImageVideoSize();
    }

    @Override
    public ViewGroup get() {
        return this;
    }

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract ViewGroup getBottomContentView();

    public int getScreenOrientation() {
        return screenOrientation;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // The value is stored before any null check, so getScreenOrientation and later video views
        // see it even when there is no container.
        screenOrientation = orientation;

        ViewGroup container = getAdContainer();
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Only portrait uses the portrait width; landscape and any other value use
        // getLandscapeAdContainerWidth. Only the width changes, and the height is left as it was.
        int width = screenOrientation == Configuration.ORIENTATION_PORTRAIT ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        params.width = width;

        container.setLayoutParams(params);

        ImageView backgroundView = getVideoBackgroundView();
        if (backgroundView == null) {
            return;
        }
        ViewGroup.LayoutParams bgParams = backgroundView.getLayoutParams();
        // The background's params are used as returned, so the background must already have params
        // when this runs.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bgParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            bgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            bgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bgParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        backgroundView.setLayoutParams(bgParams);
    }

    public abstract int getPortraitAdContainerWidth();

    public abstract int getLandscapeAdContainerWidth();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    // Lazily creates the image view and puts it in place of the container's content.
    @Override
    public ImageView getImageView() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return null;
        }

        // The view is created once per instance; later calls return the cached view without adding
        // it again, even if getVideoView has since cleared the container.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tags the image with the picture click area, stored under a resource key whose name
            // is decoded at run time.
            imageView.setTag(ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 226)), ClickAreaType.TYPE_PICTURE.getTag());

            // Clearing the container first means the image view and the video view never share it;
            // whichever getter creates its view last owns it.
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }

        return imageView;
    }

    // Lazily creates the video view and puts it in place of the container's content.
    @Override
    public VideoTemplateView getVideoView() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return null;
        }

        if (videoView == null) {
            videoView = new VideoTemplateView(getContext());
            // The new video view takes the orientation stored at this moment, and
            // setScreenOrientation does not pass later changes on to it.
            videoView.applyScreenOrientation(getScreenOrientation());
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }

        return videoView;
    }

}
