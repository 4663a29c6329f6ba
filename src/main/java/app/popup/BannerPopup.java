/*
 * Shows an ad's prompt as an overlay view above the current top activity and relays its button
 * clicks and window attach/detach events to an optional callback. The constructor registers the
 * instance with ObserverRegistry, so every BannerPopup created also receives observer calls such
 * as dismissIf. show builds the view, wraps it in an OverlayWindow kept in host and adds it.
 * dismiss removes that overlay and clears host, so a repeated dismiss does nothing.
 */
package app.popup;

import app.common.ActivityManager2;
import ads.sdk.core.impl.internal.lifecycle.ObserverRegistry;
import ads.sdk.core.impl.internal.lifecycle.PopupObserver;

import app.ad.exposure.OverlayWindow;
import ads.popup.cache.PopAdInfo;
import app.runtime.ActivityUtils;

import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

public class BannerPopup implements PopupController, PopupObserver {

    /**
     * Overlay from the latest successful show; null before any show and after dismiss.
     */
    public OverlayWindow host;

    public BannerPopup() {
        ObserverRegistry.getInstance().register(this);
    }

    /**
     * Decoded text surrounds the ad's brand; a null or empty brand adds nothing between the
     * pieces.
     */
    public final String buildTitle(PopAdInfo adInfo) {
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 59))
                .append(StringDecoder.decode(new byte[]{}, 151))
                .append(TextUtils.isEmpty(adInfo.getBrand()) ? "" : adInfo.getBrand())
                .append(SecondaryStringDecoder.decode(new byte[]{}, 200))
                .append(SecondaryStringDecoder.decode(new byte[]{}, 135))
                .toString();
    }

    @Override
    public void show(PopAdInfo adInfo, Callback callback) {
        Activity topActivity = ActivityManager2.getInstance().getTopActivity();
        // With no top activity, or one being destroyed, nothing is shown and the callback gets no
        // events.
        if (topActivity == null || ActivityUtils.isActivityDestroyed(topActivity)) {
            return;
        }
        ActivatePopupStyleViewB views = ActivatePopupStyleViewB.a(topActivity);
        views.setImage(adInfo.getIconUrl());
        views.setTitle(buildTitle(adInfo));
        views.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOpenClicked(v);
                }
            }
        });
        views.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancelClicked(v);
                }
            }
        });
        // onShown and onDismissed track the view's window attachment, whatever attaches or
        // detaches it, not the button clicks.
        views.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (callback != null) {
                    callback.onShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
        // The ad's exposure time goes to OverlayWindow together with the view.
        host = OverlayWindow.create(views, adInfo.getPopExposedTimeMillis());
        host.addOverlay();
    }

    @Override
    public void dismiss() {
        if (host != null) {
            host.removeOverlay();
            host = null;
        }
    }

    @Override
    public void dismissIf(boolean appForeground) {
        // Only a true argument removes the overlay; false leaves it as it is.
        if (appForeground) {
            dismiss();
        }
    }
}
