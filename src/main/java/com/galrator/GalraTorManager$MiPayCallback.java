/*
 * Maps the result code of a Xiaomi payment onto the pending PayOrder's status and code, then hands
 * the order to the manager's exitProcess. A not-logged-in result is handled differently: it opens
 * a login whose callback sends the same MiBuyInfo again. Because the retry callback passes false,
 * this login-and-retry chain runs at most once per order.
 */
package com.galrator;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.strings.StringCipher;
import app.strings.StringDecoder;
import app.runtime.Logger2;
import gamesdk.core.task.manager.PayOrder;

public class GalraTorManager$MiPayCallback implements OnPayProcessListener {

    public final GalraTorManager manager;

    public final PayOrder factory;

    /**
     * When false, a -102 result starts no login, and the switch sets no code or status on the
     * order for that case.
     */
    public final boolean retry;

    public final Activity activity;

    public final MiBuyInfo info;

    /**
     * All five values are kept so the login retry can rebuild the same payment call without
     * looking anything up again.
     */
    public GalraTorManager$MiPayCallback(GalraTorManager manager, PayOrder factory, boolean retry,
                                      Activity activity, MiBuyInfo info) {
        this.manager = manager;
        this.factory = factory;
        this.retry = retry;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void finishPayProcess(int result) {
        String LABEL = StringCipher.decode(new byte[] { }, 250);
        String PREFIX = StringDecoder.decode(new byte[] { }, 187);
        Logger2.logDebug(LABEL, PREFIX + result);
        // The result is logged before branching, so every outcome, including an ignored -102,
        // leaves a trace.
        switch (result) {
            case -102:
                // Not logged in: log in first, then pay again once without a further retry.
                if (retry) {
                    GalraTorManager.bridgeLogin(manager, activity, new GalraTorManager$MiPayCallback$PayLoginRetryCallback(this));
                }
                break;

            // Both of these codes close the order with code 2, which keeps them apart from the
            // generic failure code 1.
            case -18004:
            case -12:
                factory.setStatus(StringCipher.decode(new byte[] { }, 154));
                factory.setCode(2);
                manager.exitProcess(factory);
                break;

            // For success the order is closed with code 0 first. Xiaomi is then told that the
            // order id from getExtras was delivered.
            case 0:
                factory.setStatus(StringDecoder.decode(new byte[] { }, 233));
                factory.setCode(0);
                manager.exitProcess(factory);
                GalraTorManager.bridgeReportOrder(manager, factory.getExtras(), StringDecoder.decode(new byte[] { }, 176), true);
                break;

            // Any other result code closes the order as failed with code 1.
            default:
                factory.setStatus(StringDecoder.decode(new byte[] { }, 191));
                factory.setCode(1);
                manager.exitProcess(factory);
                break;
        }
    }
}
