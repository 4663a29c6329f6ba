package com.galrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ui.dialog.PayManager;
import app.ui.dialog.PayManager2;
import app.ui.dialog.PlayerSettings;
import com.pay.data.PayResponse;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChannelPayTest {
    @Test
    public void payIsUnpaidUntilTheTestSetsItThenTheOrderWaitsForDelivery() throws Exception {
        final List<PlayerSettings> results = new ArrayList<>();
        PayManager.getInstance().setPayResultCallback(new PayManager2.ActionListener() {
            @Override
            public void onOrder(PlayerSettings payParams) {
                results.add(payParams);
            }

            @Override
            public void onPayResponse(PayResponse msg) {
            }
        });
        PayManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.getInstance().activityOnCreate(activity);
        PayManager.getInstance().activityOnResume(activity);
        // the floating banner shows two seconds after the channel's start
        GalraTorManager channel = (GalraTorManager) PayManager2.getSdk().findPlugin(PayManager.getInstance().getDefaultPayType());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, channel.bannerContainer.getChildCount());

        // fee item 1 (600) through the default pay type's channel: the channel logs in first, then pays
        PayManager.getInstance().orderPay(1, 600, PayManager.getInstance().getDefaultPayType(), "");
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).getCode());
        assertTrue(MiCommplatform.getInstance().calls.toString().contains("miLogin"));
        // signed in: the banner is gone
        assertEquals(View.GONE, channel.bannerContainer.getVisibility());

        // "not logged in" from the pay: log in again and pay once more, which the stand-in answers unpaid
        MiCommplatform.getInstance().answerNextPay(-102);
        PayManager.getInstance().orderPay(1, 600, PayManager.getInstance().getDefaultPayType(), "");
        ShadowLooper.idleMainLooper();
        assertEquals(2, results.size());
        assertEquals(2, results.get(1).getCode());
        assertTrue(MiCommplatform.getInstance().calls.get(MiCommplatform.getInstance().calls.size() - 2).startsWith("miLogin"));

        MiCommplatform.getInstance().answerNextPay(0);
        PayManager.getInstance().orderPay(1, 600, PayManager.getInstance().getDefaultPayType(), "");
        ShadowLooper.idleMainLooper();
        PlayerSettings paid = results.get(2);
        assertEquals(0, paid.getCode());
        assertTrue(MiCommplatform.getInstance().calls.get(MiCommplatform.getInstance().calls.size() - 1)
                .startsWith("miReportOrder " + paid.getAuthor()));

        // the paid order waits until the game consumes it
        assertTrue(PayManager.getInstance().getUnshippedOrderList().contains(paid.getAuthor()));
        assertTrue(new JSONObject(PayManager.getInstance().consumeOrderLocked(paid.getAuthor())).length() > 0);
        assertFalse(PayManager.getInstance().getUnshippedOrderList().contains(paid.getAuthor()));

        // no channel for the pay type: the pay fails at once
        PayManager.getInstance().orderPay(1, 600, 99, "");
        assertEquals(-1, results.get(results.size() - 1).getCode());

        // an order map without a pay type is placed through the default one (the read and checked names differ here)
        HashMap<String, String> payInfo = new HashMap<>();
        for (String key : new String[]{StringDecoder.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 1),
                StringDecoder2.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 80),
                StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 232)}) {
            payInfo.put(key, "600");
        }
        int placed = results.size();
        PayManager.getInstance().orderPay(0, payInfo);
        ShadowLooper.idleMainLooper();
        assertEquals(placed + 1, results.size());

        // the game's exit: the channel's exit dialog answers "exit" and the game ends
        PayManager.getInstance().openExitGame();
        assertTrue(MiCommplatform.getInstance().calls.contains("miAppExit"));
        assertTrue(activity.isFinishing());
    }
}
