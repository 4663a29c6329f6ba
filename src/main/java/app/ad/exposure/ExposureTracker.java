/*
 * Polls an ad view on a Handler and reports one impression once at least half its height has
 * stayed on screen for requiredExposureMs. Each run() checks the view through isVisibleEnough(),
 * records the first visible moment, and reposts itself every tenth of TimeUnits.SECOND_MILLIS
 * until TimeUnits.isExpired says the span has elapsed. It then sets adReported and calls the
 * listener. A failed check clears the start time, so the span must be continuous. The constructor
 * posts nothing, so a caller has to post this runnable on the handler to start polling.
 */
package app.ad.exposure;

import app.runtime.Logger2;
import app.runtime.TimeUnits;
import app.strings.StringDecoder2;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;

/**
 * 广告曝光追踪器
 * <p>
 * 通过 Handler 轮询检测 View 的可见情况，持续满足条件达到指定时长后回调 onAdShow
 */
public class ExposureTracker implements Runnable {

    // 广告曝光接口
    public interface OnAdShowListener {
        void onAdShow();
    }

    // 配置常量
    public final int requiredExposureMs = TimeUnits.SECOND_MILLIS / 2; //曝光所需时长
    public Handler handler;
    public OnAdShowListener adShowListener;

    public View adView;

    // 状态变量
    public long firstExposureTime = 0;
    /**
     * Once true, run() returns at its top, so there is no further polling and no second report.
     */
    public boolean adReported = false;


    public ExposureTracker(Handler handler, View adView, OnAdShowListener adShowListener) {
        this.handler = handler;
        this.adShowListener = adShowListener;
        this.adView = adView;
    }


    /**
     * 检查 View 是否附加到窗口
     * API 19 及以上使用 isAttachedToWindow，低版本使用 getWindowToken 判断
     */
    public final boolean isViewAttached(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            // 兼容低版本
            return view.getWindowToken() != null;
        }
    }

    /**
     * 上报广告曝光
     */
    public final void notifyShow() {
        adShowListener.onAdShow();
    }

    /**
     * 检查 View 的可见高度是否达到 threshold 比例
     * View 所在窗口不可见、未附加到窗口或完全不可见时返回 false
     */
    public final boolean isVisibleEnough(View view, double threshold) {
        // 1. 检查 View 是否为 null
        if (view == null) {
            return false;
        }

        // 2. 检查窗口可见性和附加状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KITKAT the else branch uses isViewAttached, which falls back to checking the
            // window token.
            if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                return false;
            }
        } else {
            if (view.getWindowVisibility() != View.VISIBLE || !isViewAttached(view)) {
                return false;
            }
        }

        // 检查可见区域高度是否达到 View 高度的 threshold 比例
        Rect rect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(rect);

        if (!isVisible) {
            return false; // View 完全不可见
        }

        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();

        if (viewHeight <= 0 || viewWidth <= 0) {
            return false; // View 尺寸无效
        }

        // Only the visible height is compared; width is only checked to be positive. Example: a
        // 400px tall view with 250px showing passes threshold 0.5 because 250 >= 200, while 150px
        // showing fails.
        int visibleHeight = rect.bottom - rect.top;
        return visibleHeight >= viewHeight * threshold;
    }


    /**
     * 核心检测逻辑
     */
    @Override
    public void run() {
        if (adReported) {
            return; // 已经上报，停止轮询
        }

        // 3. 主动检测 View 状态
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 234));

        // A null view clears the start time and returns without reposting, so polling stops until
        // the runnable is posted again.
        View view = adView;
        if (view == null) {
            firstExposureTime = 0;
            return;
        }

        boolean isVisibleEnough = isVisibleEnough(view, 0.5);

        if (isVisibleEnough) {
            // View 满足曝光条件
            long now = System.currentTimeMillis();
            // Zero means no visible streak yet, so only the first visible poll of a streak sets
            // the start time.
            if (firstExposureTime == 0) {
                firstExposureTime = now;
            }

            if (TimeUnits.isExpired(firstExposureTime, requiredExposureMs)) {
                // 达到曝光时长，上报
                handler.removeCallbacks(this);
                adReported = true;
                notifyShow();
            } else {
                // 继续监测
                handler.postDelayed(this, TimeUnits.SECOND_MILLIS / 10);
            }
        } else {
            // View 不满足条件，重置状态继续监测
            handler.postDelayed(this, TimeUnits.SECOND_MILLIS / 10);
            // Clearing the start time means that briefly leaving view restarts the full required
            // span.
            firstExposureTime = 0;
            adReported = false;
        }
    }
}
