/*
 * An adapter over AdActionHandler with several names for each action. The three check methods call
 * checkClickArea, and the three report methods call onAdClick with the given area. The
 * one-argument handleClick calls onAdClick with a null area. release, destroy and cancel each call
 * unregisterAllReceivers.
 */
package adsdk.core.internal.runtime.impl.action;

import ad.report.MonitorReporter;

import android.content.Context;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** The ad views' name for the click handler: checks the clicked area, then runs the ad's click action. */
public class AdClickReporter<T extends BaseAdInfo> extends AdActionHandler<T> {
    public AdClickReporter(Context context, MonitorReporter<T> reporter) {
        super(context, reporter);
    }

    public boolean canClick(T ad, ClickAreaType area) {
        return checkClickArea(ad, area);
    }

    public boolean isClickAllowed(T ad, ClickAreaType area) {
        return checkClickArea(ad, area);
    }

    public boolean canHandleClick(T ad, ClickAreaType area) {
        return checkClickArea(ad, area);
    }

    public void reportClick(T ad, ClickAreaType area) {
        onAdClick(ad, area);
    }

    public void handleClick(T ad, ClickAreaType area) {
        onAdClick(ad, area);
    }

    public void recordClick(T ad, ClickAreaType area) {
        onAdClick(ad, area);
    }

    /**
     * Passes no click area at all, unlike the two-argument overload.
     */
    public void handleClick(T ad) {
        onAdClick(ad, null);
    }

    /**
     * release, destroy and cancel are interchangeable, and each one unregisters every receiver the
     * base handler holds.
     */
    public void release() {
        unregisterAllReceivers();
    }

    public void destroy() {
        unregisterAllReceivers();
    }

    public void cancel() {
        unregisterAllReceivers();
    }
}
