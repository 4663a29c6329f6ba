/*
 * Video view for ad templates that inflates a layout holding a texture-based player and a
 * background image. initView looks up both views by resource id and tags each with a click area
 * type, video or picture. Mute changes are applied to this view first and then passed to an
 * optional listener. Orientation changes resize the background image so that it fills the screen
 * height in landscape and the screen width in portrait.
 */
package ad.template.video;

import ad.player.AbstractVideoTemplateView;

import app.base.common.shared.lib.click.AdSlot;
import app.runtime.ResourceIdUtils;
import app.runtime.ViewUtils;

import app.strings.StringCipher;
import app.strings.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends AbstractVideoTemplateView {
    /**
     * Root of the inflated layout, which is attached to this view.
     */
    public View container;
    public ImageView backgroundImageView;
    public TextureVideoView textureVideoView;
    /**
     * Optional and may be null; it receives each mute change after it has been applied.
     */
    public MuteListener muteListener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        // The mute state is applied before the listener is notified, so the listener always sees
        // the new state in effect.
        setMute(isMute);
        if (muteListener != null) {
            muteListener.onMuteChanged(isMute);
        }
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
        super.onScreenOrientationChanged(orientation);
        // This requires initView to have run, and the cast assumes the image sits directly in a
        // FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else { // 竖屏
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(params);
    }

    @Override
    public void initView(Context context) {
        // Passing this as the parent attaches the inflated layout to this view.
        container = ViewUtils.inflate(context, ResourceIdUtils.getLayoutId(StringDecoder.decode(new byte[]{}, 172)), this);
        // The player is looked up together with TYPE_VIDEO and the background image with
        // TYPE_PICTURE, so each view is recorded with its own click area type.
        textureVideoView = (TextureVideoView) ViewUtils.findClickableView(container,
                ResourceIdUtils.getId(StringCipher.decode(new byte[]{}, 65)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findClickableView(container,
                ResourceIdUtils.getId(StringCipher.decode(new byte[]{}, 139)),
                ClickAreaType.TYPE_PICTURE);
        AdSlot.setClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    /**
     * Setting a listener replaces any earlier one, and passing null stops the forwarding.
     */
    public void setTemplateVideoListener(MuteListener listener) {
        this.muteListener = listener;
    }

    public interface MuteListener {
        void onMuteChanged(boolean isMute);
    }
}
