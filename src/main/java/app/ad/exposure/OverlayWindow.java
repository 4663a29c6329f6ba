/*
 * Shows a given View as a wrap-content, non-focusable application window at the bottom centre of
 * the Activity that hosts it, and can take it down again after a delay. create sets the view and
 * display time. addOverlay finds the Activity from the view, gets and caches its WindowManager,
 * adds the view once with the shared layout params raised by offsetY, and schedules removeOverlay
 * on the main thread when delayMillis is positive. The attached flag keeps adds and removes from
 * repeating.
 */
package app.ad.exposure;

import app.runtime.ActivityUtils;
import app.runtime.AppContextHolder;
import app.device.DeviceInfo;
import app.runtime.Logger2;
import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * 通过 WindowManager 在底部居中展示一个悬浮 View，可在指定时间后移除
 */
public class OverlayWindow {
    /**
     * Built during field initialization, before the constructor body runs; addOverlay changes this
     * same object, so width, height and y set for one add carry into later adds.
     */
    public final LayoutParams layoutParams = createLayoutParams();
    /**
     * The Activity lookup starts from this view, so addOverlay and removeOverlay only log and
     * return while it is null.
     */
    public View anchorView;
    /**
     * Cached from the first Activity passed to getWindowManager; later calls reuse it even if the
     * view is then hosted by another Activity.
     */
    public WindowManager windowManager;
    //默认偏移量
    public int offsetY;
    /**
     * Zero or negative turns off automatic removal; the overlay then stays until removeOverlay is
     * called.
     */
    public long delayMillis;
    /**
     * Set only after addView returns and cleared only after removeView returns, so a view is never
     * added twice or removed before it was added through this object.
     */
    public boolean attached;

    /**
     * offsetY later becomes params.y, which under BOTTOM gravity lifts the window up from the
     * bottom edge.
     */
    public OverlayWindow() {
        this.offsetY = DeviceInfo.dp2px(AppContextHolder.getApplication(), 30f);
    }

    public static OverlayWindow create(View anchorView, long displayTime) {
        OverlayWindow overlayWindow = new OverlayWindow();
        overlayWindow.anchorView = anchorView;
        overlayWindow.delayMillis = displayTime;
        return overlayWindow;
    }

    public LayoutParams createLayoutParams() {
        LayoutParams params = new LayoutParams();
        params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_LAYOUT_INSET_DECOR | LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // TYPE_APPLICATION windows need an Activity window token, which is why the WindowManager
        // is taken from the view's Activity rather than the application.
        params.type = LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public final WindowManager getWindowManager(Activity activity) {
        if (windowManager == null) {
            // Looked up only on the first call; the service name comes from StringDecoder.
            windowManager = (WindowManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 56));
        }
        return windowManager;
    }

    public void removeOverlay() {
        if (anchorView == null) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 96));
            return;
        }
        Activity activity = ActivityUtils.getActivityFromView(anchorView);
        // A destroyed Activity or a view without one ends the call with a log, since its window
        // can no longer be changed.
        if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 191), SecondaryStringDecoder.decode(new byte[]{}, 228));
            return;
        }
        WindowManager windowManager = getWindowManager(activity);
        if (windowManager == null) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 33));
            return;
        }
        // If removeView throws, attached stays true, so a later call tries the removal again.
        if (attached) {
            try {
                windowManager.removeView(anchorView);
                attached = false;
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(SecondaryStringDecoder.decode(new byte[]{}, 69), SecondaryStringDecoder.decode(new byte[]{}, 21), e);
            }
        }
    }

    public void addOverlay() {
        if (anchorView == null) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 191), SecondaryStringDecoder.decode(new byte[]{}, 28));
            return;
        }
        Activity activity = ActivityUtils.getActivityFromView(anchorView);
        if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 14), SecondaryStringDecoder.decode(new byte[]{}, 197));
            return;
        }
        WindowManager windowManager = getWindowManager(activity);
        if (windowManager == null) {
            Logger2.logError(SecondaryStringDecoder.decode(new byte[]{}, 147), SecondaryStringDecoder.decode(new byte[]{}, 248));
            return;
        }
        if (!attached) {
            try {
                LayoutParams overlayParams;
                // When the view already has layout params, their width and height replace the
                // WRAP_CONTENT defaults in the shared params.
                ViewGroup.LayoutParams spLayoutParams = anchorView.getLayoutParams();
                if (spLayoutParams != null) {
                    overlayParams = this.layoutParams;
                    overlayParams.width = spLayoutParams.width;
                    overlayParams.height = spLayoutParams.height;
                }
                overlayParams = this.layoutParams;
                overlayParams.y = this.offsetY;
                windowManager.addView(anchorView, overlayParams);
                // Left false if addView throws, so a later addOverlay can try again.
                attached = true;
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(SecondaryStringDecoder.decode(new byte[]{}, 22), SecondaryStringDecoder.decode(new byte[]{}, 45), e);
            }
        }
        // Scheduled outside the attached check, so every call with a positive delay queues its own
        // removeOverlay, and each of those acts only if the view is still attached.
        if(delayMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeOverlay();
                }
            }, delayMillis);
        }
    }
}
