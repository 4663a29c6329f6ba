/*
 * Receives the template ad's interaction callbacks for one slot and forwards them to it. Clicks
 * open the slot's URL, shows are reported through AdInfoReporter, render failures and errors are
 * reported as failures, and dismissal is handed to DismissRunnable on the main thread. Every
 * callback logs before acting.
 */
package app.ads.interstitial;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.info.report.AdInfoReporter;
import ad.manager.core.AdSlot2;
import app.runtime.Logger2;
import app.util.MainThreadRunner;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class TemplateInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {

    /**
     * The slot every callback reports to; DismissRunnable reads it too.
     */
    public final AdSlot2 slot;

    public TemplateInteractionListener(TemplateAdController controller, AdSlot2 slot) {
        this.slot = slot;
    }

    @Override
    public void onAdClicked() {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 242));
        slot.openUrl();
    }

    @Override
    public void onAdDismissed() {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 104));
        // The slot's dismiss handling is posted to the main thread instead of running inside this
        // callback.
        MainThreadRunner.runOnMainThread(new DismissRunnable(this));
    }

    @Override
    public void onAdLoaded() {
        // Only logs; load success was already handled by the controller's load listener.
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 119));
    }

    @Override
    public void onAdRenderFailed() {
        Logger2.logError(StringDecoder.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 172));
        slot.reportFailure(StringDecoder.decode(new byte[]{}, 181),
                StringDecoder2.decode(new byte[]{}, 66), "", "");
    }

    @Override
    public void onAdShow() {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 253));
        AdInfoReporter.reportShow(slot);
    }

    @Override
    public void onError(MMAdError error) {
        // Code, external code and message are logged together; the failure report carries the code
        // as its own argument and the external code plus message in the last one.
        String errorInfo = StringDecoder2.decode(new byte[]{}, 103) + error.errorCode
                + StringDecoder.decode(new byte[]{}, 167) + error.externalErrorCode
                + StringDecoder.decode(new byte[]{}, 73) + error.errorMessage;
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 111), errorInfo);

        slot.reportFailure(StringDecoder2.decode(new byte[]{}, 135), "",
                String.valueOf(error.errorCode),
                StringDecoder.decode(new byte[]{}, 158) + error.externalErrorCode
                        + StringDecoder2.decode(new byte[]{}, 48) + error.errorMessage);
    }
}
