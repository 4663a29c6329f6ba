/*
 * Shows an ad's prompt in a Dialog over the top activity that the user cannot cancel, sized close
 * to screen width, and closes it after the ad's exposure time. Like BannerPopup, it registers with
 * ObserverRegistry on construction and forwards open/cancel clicks and the dialog's show/dismiss
 * events to the optional callback. The dialog field ties show, the delayed close and dismiss
 * together: dismiss acts only on a dialog that is showing, then clears the field.
 */
package app.popup;

import app.common.ActivityManager2;
import ads.sdk.core.impl.internal.lifecycle.ObserverRegistry;
import ads.sdk.core.impl.internal.lifecycle.PopupObserver;

import ads.popup.cache.PopAdInfo;
import app.runtime.ActivityUtils;
import app.runtime.AppContextHolder;
import app.runtime.ResourceIdUtils;
import app.device.DeviceInfo;

import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

public class DialogPopup implements PopupController, PopupObserver {

    /**
     * Dialog from the latest show; null before show and after dismiss.
     */
    public Dialog dialog;

    public DialogPopup() {
        ObserverRegistry.getInstance().register(this);
    }

    public final String buildTitle(PopAdInfo adInfo) {
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 60))
                .append(StringDecoder.decode(new byte[]{}, 24))
                .append(TextUtils.isEmpty(adInfo.getBrand()) ? "" : adInfo.getBrand())
                .append(StringDecoder.decode(new byte[]{}, 15))
                .append(StringDecoder.decode(new byte[]{}, 136))
                .toString();
    }

    @Override
    public void show(PopAdInfo adInfo, Callback callback) {
        // Unlike BannerPopup, a null adInfo is rejected here before any view is built.
        if (adInfo == null) {
            return;
        }
        Activity topActivity = ActivityManager2.getInstance().getTopActivity();
        if (topActivity == null || ActivityUtils.isActivityDestroyed(topActivity)) {
            return;
        }
        ActivatePopupStyleViewA views = ActivatePopupStyleViewA.a(topActivity);
        views.setTitle(buildTitle(adInfo));
        views.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancelClicked(v);
                }
            }
        });
        views.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOpenClicked(v);
                }
            }
        });
        // Timed close after the ad's exposure time runs dismiss(), which does nothing if the
        // dialog is already gone or not showing.
        views.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, adInfo.getPopExposedTimeMillis());

        // The theme is looked up by a decoded style name through ResourceIdUtils.
        dialog = new Dialog(topActivity, ResourceIdUtils.getStyleResId(SecondaryStringDecoder.decode(new byte[]{}, 81)));
        dialog.setContentView(views);
        // Listeners are attached before show() so the first show and its later dismissal both
        // reach the callback.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (callback != null) {
                    callback.onShown();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
        // Window size is set before show() so the dialog first appears at this width.
        applyLayout(dialog);
        // With outside touches and back both disabled, the dialog closes only through dismiss, the
        // timer included.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Makes the dialog window as wide as the screen size reported by DeviceInfo minus a 12dp margin on each side, with wrapped height. **/
    public final void applyLayout(Dialog dialog) {
        // Without a window or its attributes the dialog keeps its default size.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        // Example: a minimum screen size of 1080 and dp2px returning 36 for 12dp give 1080 - 72 =
        // 1008 pixels of width.
        layoutParams.width = DeviceInfo.getScreenMinSize(AppContextHolder.getApplication()) - DeviceInfo.dp2px(AppContextHolder.getApplication(), 12f) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // A dialog that closed some other way keeps its reference here, because the field is
        // cleared only after this call dismisses it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void dismissIf(boolean appForeground) {
        // Only a true argument closes the dialog; false leaves it open.
        if (appForeground) {
            dismiss();
        }
    }
}
