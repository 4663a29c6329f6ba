/*
 * The constructor runs two build hooks, initView and then createViews, and subclasses supply the
 * background image and the TextureVideoView that do the work. setMute and setVideoPath act on that
 * video view, and the view only records the mute flag when the video view is missing. A
 * configuration change reaches the subclass through applyScreenOrientation.
 */
package ad.player;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * Base of the template ads' video views: builds the subclass's views, plays the ad video in its TextureVideoView
 * over a background image, and hands on mute and screen-orientation changes.
 */
public abstract class AbstractVideoTemplateView extends FrameLayout {
    /**
     * Starts true, so a new view is muted until setMute(false) is called.
     */
    public boolean mute = true;

    /**
     * The hooks run inside this constructor, before the subclass's own field initializers, so
     * fields a hook sets can be overwritten when the subclass constructor continues.
     */
    public AbstractVideoTemplateView(Context context) {
        super(context);
        initView(context);
        createViews(context);
    }

    public void initView(Context context) {
    }

    public void createViews(Context context) {
    }

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void onMuteChanged(boolean isMute) {
        setMute(isMute);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        // The flag is stored even when no video view exists yet, but nothing here re-applies it
        // once a video view appears.
        if (getTextureVideoView() != null) {
            getTextureVideoView().setMute(mute);
        }
    }

    public void setVideoPath(String path) {
        if (getTextureVideoView() != null) {
            getTextureVideoView().setVideoPath(path);
        }
    }

    public void onScreenOrientationChanged(int orientation) {
        applyScreenOrientation(orientation);
    }

    public void applyScreenOrientation(int orientation) {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onScreenOrientationChanged(newConfig.orientation);
    }
}
