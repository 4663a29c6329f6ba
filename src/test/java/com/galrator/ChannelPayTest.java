package com.galrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.ui.dialog.PayManager;
import app.ui.dialog.PayManager2;
import app.ui.dialog.PlayerSettings;
import com.pay.data.PayResponse;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChannelPayTest {
    private HttpServer server;
    private final BlockingQueue<String> serverChecks = new ArrayBlockingQueue<>(4);

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login/check", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            serverChecks.add(body.toString("UTF-8"));
            byte[] answer = "{\"code\":200}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // the channel's server check goes to this machine
        GalraTorManager.configValue = "http://127.0.0.1:" + server.getAddress().getPort() + "/login/check";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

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

        // fee item 1 (600) through the default pay type's channel: the channel logs in first, then pays
        PayManager.getInstance().orderPay(1, 600, PayManager.getInstance().getDefaultPayType(), "");
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).getCode());
        assertTrue(MiCommplatform.getInstance().calls.get(1).startsWith("miLogin"));

        MiCommplatform.getInstance().answerNextPay(0);
        PayManager.getInstance().orderPay(1, 600, PayManager.getInstance().getDefaultPayType(), "");
        ShadowLooper.idleMainLooper();
        PlayerSettings paid = results.get(1);
        assertEquals(0, paid.getCode());
        assertTrue(MiCommplatform.getInstance().calls.get(MiCommplatform.getInstance().calls.size() - 1)
                .startsWith("miReportOrder " + paid.getAuthor()));

        // the paid order waits until the game consumes it
        assertTrue(PayManager.getInstance().getUnshippedOrderList().contains(paid.getAuthor()));
        assertTrue(new JSONObject(PayManager.getInstance().consumeOrderLocked(paid.getAuthor())).length() > 0);
        assertEquals(-1, new JSONObject(PayManager.getInstance().getUnshippedOrderList()).length() > 0
                ? -1 : 0);

        // the login was checked with the channel's server
        String check = serverChecks.poll(5, TimeUnit.SECONDS);
        assertTrue(check, check != null && check.contains(MiCommplatform.getInstance().calls.get(1).substring(8)));
    }
}
