/*
 * Video player view for the ad templates; it inflates its own layout, which holds a texture video
 * view over a background image. Both children send clicks to one optional listener, which also
 * receives mute changes, set through setTemplateVideoListener. After the superclass's handling,
 * applyScreenOrientation makes the background image fill the height in landscape or the width
 * otherwise.
 */
package app.ad.video.template;

import app.runtime.ResourceIdUtils;
import app.runtime.ViewUtils;
import app.base.common.shared.lib.click.AdSlot;

import ad.player.AbstractVideoTemplateView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.strings.StringDecoder2;

@SuppressLint("ClickableViewAccessibility")
public class VideoTemplateView extends AbstractVideoTemplateView {

    public View contentView;
    public TextureVideoView videoView;
    public ImageView backgroundImageView;

    public VideoListener listener;

    public VideoTemplateView(Context context) {
        super(context);
    }

    @Override
    public void createViews(Context context) {
        // Inflates the layout into this view, then finds the video and background views in it,
        // each registered with its click area type; all three are looked up by resource names
        // decoded at run time.
        contentView = ViewUtils.inflate2(context, ResourceIdUtils.getLayoutResId(StringDecoder2.decode(new byte[]{}, 218)), this);

        videoView = (TextureVideoView) ViewUtils.findSubviewClickable(contentView, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 59)), ClickAreaType.TYPE_VIDEO);

        backgroundImageView = (ImageView) ViewUtils.findSubviewClickable(contentView, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 233)), ClickAreaType.TYPE_PICTURE);

        AdSlot.setOnClickListener(backgroundImageView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may still be null if setTemplateVideoListener has not been called,
                // and then the click is dropped.
                if (listener != null) {
                    listener.onViewClick(v);
                }
            }
        });

        AdSlot.setOnClickListener(videoView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewClick(v);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoView;
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        // The mute is applied before notifying, so the listener sees the state already changed.
        setMute(isMute);

        if (listener != null) {
            listener.onMuteChanged(isMute);
        }
    }

    @Override
    public void applyScreenOrientation(int screenOrientation) {
        super.applyScreenOrientation(screenOrientation);

        // Needs createViews to have set the background first, and the cast requires its params to
        // be FrameLayout params.
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            bgParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            bgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            bgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bgParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(bgParams);
    }

    public void setTemplateVideoListener(VideoListener listener) {
        // Replaces any earlier listener; passing null stops both click and mute callbacks.
        this.listener = listener;
    }

    public interface VideoListener {

        void onViewClick(View view);

        void onMuteChanged(boolean isMute);

    }

}
