/*
 * Shows a remaining-time countdown and a mute icon over an ad video, and tracks playback through
 * the player's callbacks. inflateViews builds the views once and registers this object with the
 * player. Each progress callback then stores position and duration, rewrites the countdown text,
 * and adds a suffix when the ad info allows skipping. The icon toggles mute through setMuted,
 * which updates both the player and the icon.
 */
package app.ad.skip;

import app.runtime.ResourceIdUtils;
import app.runtime.ViewUtils;

import a.a.a.a.a.o.a_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 跳过倒计时视图
 * 管理倒计时和静音按钮的显示
 */
public class SkipCountdownView implements View.OnClickListener, a_2.i1I111ii_2 {
    public Context context;
    public View countdownContainer;
    public TextView countdownText;
    public ImageView skipIcon;
    public a_2 adPlayer;
    /**
     * Duration and position are in milliseconds, as last reported by a(int,int); both stay 0 until
     * the first progress callback.
     */
    public long duration;
    public long currentPosition;
    /**
     * Set by onVideoEnd and cleared by onVideoStart, so isSkipAvailable returns true after
     * playback ends whatever the position.
     */
    public boolean videoEnded;
    
    public SkipCountdownView(Context context, a_2 adPlayer) {
        this.context = context;
        this.adPlayer = adPlayer;
    }
    
    /**
     * 设置倒计时点击监听器
     * @param listener 点击监听器
     */
    public void setCountdownClickListener(View.OnClickListener listener) {
        // Has effect only after inflateViews has found the countdown text; before that the
        // listener is silently dropped.
        if (countdownText != null) {
            countdownText.setOnClickListener(listener);
        }
    }
    
    /**
     * 注入视图到容器中
     * @param container 容器视图
     */
    public void inflateViews(ViewGroup container) {
        // Views are inflated only once; later calls return early and do not register with the
        // player again.
        if (this.countdownContainer != null) {
            return;
        }
        
        // 倒计时和静音按钮
        int containerId = ResourceIdUtils.getLayoutResId(StringDecoder.decode(new byte[]{}, 59));
        this.countdownContainer = ViewUtils.inflate2(context, containerId, container);
        int countdownTextId = ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 116));
        this.countdownText = (TextView)ViewUtils.findSubviewClickable(countdownContainer, countdownTextId, ClickAreaType.TYPE_COUNTDOWN);
        
        // 静音按钮
        int skipIconId = ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 238));
        this.skipIcon = (ImageView)ViewUtils.findSubview(countdownContainer, skipIconId);
        skipIcon.setOnClickListener(this);  // 点击切换静音
        
        // 设置监听器
        adPlayer.setOnVideoAdListener(this);
    }

    @Override
    public void a() {
    }

    /**
     * 更新倒计时显示
     * @param progress 当前进度
     * @param duration 总时长
     */
    @Override
    public void a(int progress, int duration) {
        currentPosition = progress;
        this.duration = duration;
        
        // 剩余秒数
        int remainingMillis = Math.max(duration - progress, 0);
        // Negative remaining time is clamped to 0, then rounded to whole seconds: duration 15000
        // and progress 4400 leave 10600 ms, which rounds to 11.
        long seconds = Math.round(remainingMillis / 1000.0);
        String timeText = seconds + StringDecoder2.decode(new byte[]{}, 165);
        
        // 检查是否可以跳过
        if (canSkip()) {
            // The suffix is added only while canSkip approves, judged on the position and duration
            // just stored above.
            timeText += StringDecoder2.decode(new byte[]{}, 171);
        }
        
        // 更新倒计时显示
        countdownText.setText(timeText);
    }
    
    /**
     * 设置静音状态
     * @param muted 是否静音
     */
    public void setMuted(boolean muted) {
        adPlayer.setMute(muted);
        // The icon is selected while sound is on, so its selected state is the inverse of the mute
        // flag.
        skipIcon.setSelected(!muted);
    }
    
    /**
     * 检查是否可以跳过广告
     * @return 是否可以跳过
     */
    public boolean canSkip() {
        if (adPlayer == null) {
            return false;
        }
        BaseAdInfo adInfo = adPlayer.getAdInfo();
        if (adInfo == null) {
            return false;
        }
        // Judged on the values from the last progress update; with no player or no ad info,
        // skipping is never offered.
        boolean isShowSkipButton = adInfo.isShowSkipButton(currentPosition, duration, 30L, 30L, false);
        return isShowSkipButton;
    }
    
    /**
     * 检查视频是否已结束或已播放30秒
     * @return 跳过是否可用
     */
    public boolean isSkipAvailable() {
        // 30 * 1000L is 30 seconds in the same millisecond units as currentPosition: 29999 gives
        // false and 30000 true, unless the video has ended.
        return videoEnded || (currentPosition >= 30 * 1000L);
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        int iconId = ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 7));
        // Clicks from views whose id differs from this resource id are ignored; a match passes the
        // negation of the player's f field to setMuted.
        if (id == iconId) {
            // 切换静音状态
            setMuted(!adPlayer.f);
        }
    }
    
    @Override
    public void b() {
    }
    
    @Override
    public void b(boolean mute) {
        // Forwards the player's mute callback to setMuted, which also sets mute on the player and
        // updates the icon.
        this.setMuted(mute);
    }
    
    @Override
    public void onVideoResume() {
    }
    
    @Override
    public void onVideoStart() {
        // 视频开始播放时重置状态
        videoEnded = false;
    }
    
    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoEnd() {
        videoEnded = true;
    }
    
    @Override
    public void e() {
        // 隐藏静音按钮
        if (skipIcon != null) {
            // The null check lets this run before inflateViews without failing.
            skipIcon.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void d() {
    }
}
