/*
 * Drives the overlay of an interstitial video ad: it inflates a layout template chosen by the ad's
 * template type, fills it with the ad's brand, summary, button, ad mark and icon, and sends taps
 * on to a caller-supplied InterstitialVideoView.d listener. inflateAdView must run before
 * bindAdInfo or setMuted, because it fills the view fields they use, and it registers this object
 * as the video view's callback. Progress callbacks store position and duration, which drive the
 * countdown text and the skip check. Skip, close and end-of-video paths either hide the video and
 * call the listener's a(), or finish the ad. When AdTemplates.isSupportedTemplate is true,
 * progress updates are ignored, skip is never offered and stopPlayback does nothing.
 */
package ad.interstitial.video;

import ad.report.MonitorReporter;
import app.netutil.ImageUtils;
import app.runtime.AdTemplates;
import app.runtime.LayoutKeyResolver;
import app.runtime.ResourceIdUtils;
import app.runtime.ViewUtils;

import a.a.a.a.a.o.a_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Instances receive the video view's playback callbacks once inflateAdView registers them through
 * setOnVideoAdListener.
 */
public class InterstitialVideoAd implements a_2.i1I111ii_2 {
    public Context context;
    public InterstitialVideoView videoView;
    public InterstitialVideoView.d videoListener;
    public TextView countdownText;
    public ImageView muteButton;
    public View rootView;
    public MonitorReporter<BaseAdInfo> adHelper;
    public BaseAdInfo adInfo;
    public ImageView closeButton;
    public TextView brandText;
    public TextView summaryText;
    public TextView adMarkText;
    public ImageView iconImage;
    public ViewGroup clickContainer;
    public TextView actionButton;
    /**
     * Last position and duration from the progress callback, in milliseconds, as read by
     * isSkipButtonVisible.
     */
    public long currentPositionMs;
    public long durationMs;

    public InterstitialVideoAd(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView = videoView;
        this.adInfo = adInfo;
        // Reports ad events such as SKIP from the countdown tap handler, using a decoded tag.
        this.adHelper = new MonitorReporter<>(context, StringDecoder.decode(new byte[]{}, 71));
    }

    /**
     * 绑定 AdInfo 到视图
     */
    public void bindAdInfo(BaseAdInfo adInfo) {
        // Reads from the argument rather than the adInfo field, so the views must already exist
        // from inflateAdView.
        brandText.setText(adInfo.getBrand());
        summaryText.setText(adInfo.getSummary());
        actionButton.setText(adInfo.getButtonName());
        adMarkText.setText(adInfo.getAdMark());
        ViewUtils.truncateWhenLaidOut(actionButton);
        String iconPath = adInfo.getIconLocalPath();
        // With no local icon path the icon view keeps whatever image it already had.
        if (!TextUtils.isEmpty(iconPath)) {
            Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath, ImageUtils.getDecodeOptions());
            // The decoded icon goes through BitmapUtil.a with a 30 dp size and HalfType.ALL before
            // it is shown.
            iconBitmap = BitmapUtil.a(iconBitmap, ImageUtils.dpToPx(context, 30), BitmapUtil.HalfType.ALL);
            iconImage.setImageBitmap(iconBitmap);
        }
    }

    /**
     * Only the optional tap targets go through this helper; a template lacking one of them leaves
     * it without a listener instead of failing.
     */
    public final void setClickListenerIfPresent(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int currentPosition, int duration) {
        // Template-driven ads keep their stored position unchanged, so skip checks see no
        // progress.
        if (AdTemplates.isSupportedTemplate(this.adInfo)) {
            return;
        }
        this.currentPositionMs = currentPosition;
        this.durationMs = duration;

        // 更新倒计时文字
        long remainingMs = Math.max(duration - currentPosition, 0);
        // Seconds are rounded to the nearest whole number, e.g. duration 15000 and position 3200
        // give 11800 ms, 11.8 s and "12"; a position past the end is clamped to "0".
        String timeText = String.valueOf(Math.round((double) Math.round(remainingMs / 1000.0)));
        String countdownText = timeText;

        // A suffix is appended only while skipping is allowed, so the same view shows either a
        // bare count or the count plus the skip text.
        if (isSkipButtonVisible()) {
            countdownText += StringDecoder2.decode(new byte[]{}, 204);
        }
        this.countdownText.setText(countdownText);
    }

    @Override
    public void b() {
        // This callback ends the ad outright instead of going through the skip-mode check in
        // handleSkip.
        finishAd();
    }

    @Override
    public void b(boolean muted) {
        setMuted(muted);
    }

    public void setMuted(boolean mute) {
    // Set mute state before updating button UI
        videoView.setMute(mute);
        // The button is selected while sound is on, so its selected state is the inverse of mute.
        muteButton.setSelected(!mute);
    }

    /**
     * Each call builds a new listener that sends the tapped view to the listener's a(View), and it
     * reads videoListener at tap time, so a listener set later still gets clicks.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InterstitialVideoAd.this.videoListener != null) {
                    InterstitialVideoAd.this.videoListener.a(v);
                }
            }
        };
    }

    public final boolean isSkipButtonVisible() {
        if (AdTemplates.isSupportedTemplate(this.adInfo)) {
            return false;
        }
        // Passes a 5-second threshold and whether more than 5000 ms have played; e.g. at 6000 ms
        // the flag is true, and just after onVideoStart it is false.
        return this.adInfo != null && this.adInfo.isShowSkipButton(
                this.currentPositionMs,
                this.durationMs,
                5L,
                this.currentPositionMs > 5000L
        );
    }

    public final void handleSkip() {
        // Skip mode 0 with a non-template ad hides the video and hands control to the listener's
        // a(); any other mode, or a template ad, ends the ad through finishAd.
        if (BaseAdInfo.getSkipMode(this.adInfo, 5) == 0 && !AdTemplates.isSupportedTemplate(this.adInfo)) {
            if (this.videoView != null) {
                this.videoView.k();
                this.videoView.setVisibility(View.GONE);
            }
            if (this.videoListener != null) {
                this.videoListener.a();
            }
        } else {
            finishAd();
        }
    }

    public final void stopPlayback() {
        if (this.videoView != null && !AdTemplates.isSupportedTemplate(this.adInfo)) {
            this.videoView.k();
            this.videoView.p();
        }
    }

    public final void finishAd() {
        if (this.videoListener != null) {
            // This calls the listener's onVideoEnd, not this class's own, so it does not loop back
            // into handleSkip.
            this.videoListener.onVideoEnd();
        }
        stopPlayback();
        // When rewardAutoSkip holds, the listener's a(View) is also called with a null view after
        // playback stops.
        if (adInfo.rewardAutoSkip() && this.videoListener != null) {
            this.videoListener.a(null);
        }
    }

    /**
     * 加载广告布局模板
     */
    public void inflateAdView(ViewGroup container) {
        // Repeated calls keep the first inflated views and listeners.
        if (rootView != null) {
            return;
        }
        int templateId = LayoutKeyResolver.getDescResByKey(adInfo.getTemplateType());
        rootView = ViewUtils.inflate2(context, templateId, container);
        clickContainer = (ViewGroup) ViewUtils.findSubviewClickable(
            rootView,
            ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 236)),
            ClickAreaType.TYPE_OTHER
        );
        countdownText = (TextView) ViewUtils.findSubviewClickable(
            rootView,
            ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 217)),
            ClickAreaType.TYPE_COUNTDOWN
        );
        // Mute, countdown and close views are used directly below, so the chosen template must
        // contain them.
        muteButton = (ImageView) ViewUtils.findSubview(
            rootView,
            ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 100))
        );
        brandText = (TextView) ViewUtils.findSubviewClickable(
            rootView,
            ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 55)),
            ClickAreaType.TYPE_BRAND
        );
        summaryText = (TextView) ViewUtils.findSubviewClickable(
            rootView,
            ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 50)),
            ClickAreaType.TYPE_SUMMARY
        );
        adMarkText = (TextView) ViewUtils.findSubviewClickable(
            rootView,
            ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 110)),
            ClickAreaType.TYPE_ADMARK
        );
        actionButton = (TextView) ViewUtils.findSubviewClickable(
            rootView,
            ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 112)),
            ClickAreaType.TYPE_BUTTON
        );
        iconImage = (ImageView) ViewUtils.findSubviewClickable(
            rootView,
            ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 102)),
            ClickAreaType.TYPE_ICON
        );
        closeButton = (ImageView) ViewUtils.findSubview(
            rootView,
            ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 9))
        );
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by passing the negation of the video view's f field to setMuted.
                setMuted(!videoView.f);
            }
        });
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the countdown skips and logs a SKIP event only when skipping is
                // allowed; otherwise it counts as an ordinary ad click.
                if (isSkipButtonVisible()) {
                    handleSkip();
                    adHelper.reportEvent(AdEvent.SKIP, adInfo);
                } else {
                    if (videoListener != null) {
                        videoListener.a(v);
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the video and calls the listener's a() whatever the skip mode.
                videoView.k();
                videoView.setVisibility(View.GONE);
                if (videoListener != null) {
                    videoListener.a();
                }
            }
        });

        // Registered only after every view lookup, so callbacks such as a(int, int) find
        // countdownText already set.
        videoView.setOnVideoAdListener(this);
        setClickListenerIfPresent(clickContainer, createClickListener());
        setClickListenerIfPresent(brandText, createClickListener());
        setClickListenerIfPresent(summaryText, createClickListener());
        setClickListenerIfPresent(adMarkText, createClickListener());
        setClickListenerIfPresent(actionButton, createClickListener());
        setClickListenerIfPresent(iconImage, createClickListener());
    }

    public void setVideoListener(InterstitialVideoView.d listener) {
        this.videoListener = listener;
    }

    @Override
    public void onVideoEnd() {
        handleSkip();
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        // Only the position is reset; durationMs keeps its last value until the next progress
        // callback.
        this.currentPositionMs = 0L;
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
        // The null check lets this callback run before inflateAdView has looked up the mute
        // button.
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }
}
