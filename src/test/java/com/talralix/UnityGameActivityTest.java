/*
 * Calls the game-facing methods of UnityGameActivity directly, as the game engine would, and
 * checks the answers recorded in UnityPlayer.MESSAGES, the list that collects what
 * UnitySendMessage receives. Each test starts a fresh activity with an emptied message list.
 * settle runs queued main-thread work, and received polls the list, because several answers come
 * from other threads or are posted with a delay. Local HTTP servers, the channel client's recorded
 * calls, the analytics listener and Robolectric shadows for intents, toasts and the package
 * manager take the place of the outside services.
 */
package com.talralix;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.TextView;

import com.braratra.WebViewActivity2;
import com.jh.jgds.mi.R;

import com.remoteconfig.RemoteConfig;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.stats.AppSettings;
import app.update.dialog.IdCardValidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each job group called on the game activity as the game calls it, read back from what reaches UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {
    /**
     * Kept so that stop can drive the activity through pause, stop and destroy.
     */
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity game;

    @Before
    public void start() {
        // MESSAGES is static and outlives each activity, so it is emptied before setup to keep one
        // test's answers out of the next.
        UnityPlayer.MESSAGES.clear();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        game = controller.get();
        settle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    /**
     * Three rounds of running every UI-thread task, delayed ones included, so work posted by a
     * task from an earlier round also runs.
     */
    private static void settle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    // The messages the game received that contain the given text, waiting a little for answers from other threads
    private static List<String> received(String part) throws InterruptedException {
        List<String> found = new ArrayList<>();
        // At most 50 rounds with a 20 ms sleep after each empty one, so it gives up after about a
        // second plus settle time and returns an empty list.
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            settle();
            // Scans a copy, because other threads may append answers while the list is being read.
            for (String m : new ArrayList<>(UnityPlayer.MESSAGES)) {
                if (m.contains(part)) {
                    found.add(m);
                }
            }
            if (found.isEmpty()) {
                Thread.sleep(20);
            }
        }
        return found;
    }

    @Test
    public void placementAdAnswersTheGame() throws Exception {
        // no ad of the position was loaded: the game hears that none opened
        game.openAd("placement-test");
        // The expected answer is "false", then a StringDecoder fragment, then the position name,
        // joined together.
        assertFalse(received("false" + StringDecoder.decode(new byte[0], 5) + "placement-test").isEmpty());
    }

    @Test
    public void theSameAdAskedTwiceWithinASecondOpensOnce() throws Exception {
        game.openAd("twice-test");
        game.openAd("twice-test");
        // Both calls fall within a second, so exactly one answer naming the position may arrive.
        assertEquals(1, received("twice-test").size());
    }

    @Test
    public void payAgainstTheChannelStaysUnpaid() throws Exception {
        // The answer for a payment left unpaid: two decoded fragments joined by a bar.
        String unpaid = StringDecoder.decode(new byte[0], 195) + "|" + StringDecoder2.decode(new byte[0], 254);
        List<String> channel = MiCommplatform.getInstance().calls;
        game.orderPay(1);
        assertFalse(received(unpaid).isEmpty());
        // The channel client's most recent call names fee id 1's product, gems_60.
        assertTrue(channel.get(channel.size() - 1).contains("gems_60"));
        UnityPlayer.MESSAGES.clear();
        // fee item 2 through pay type 3
        game.orderPayWithType(2, 0, 3, "player-2");
        assertFalse(received(unpaid).isEmpty());
        // Fee item 2 reaches the channel as gems_330.
        assertTrue(channel.get(channel.size() - 1).contains("gems_330"));
        // an unknown fee id stops before the channel
        int calls = channel.size();
        game.orderPay(99);
        settle();
        // An unknown fee id adds no channel call, and the pay list stays empty.
        assertEquals(calls, channel.size());
        assertEquals(0, game.GetPayList().length);
    }

    @Test
    public void loginAnswersTheGame() throws Exception {
        game.login(0);
        assertFalse(received(StringDecoder.decode(new byte[0], 50) + "|" + StringDecoder2.decode(new byte[0], 226)).isEmpty());
    }

    @Test
    public void gameSystemBindGoesToTheGameServerAndItsAnswerBack() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the
        // game-server URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Echoes the request path and body, so each answer shows which endpoint was called and
            // with what data.
            byte[] answer = (exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            game.setGameSystemUrl("http://127.0.0.1:" + server.getAddress().getPort());
            game.gameSystemBind("user-9", "13800000000", "parent", "e1", "e2", 1);
            // The bind goes to /bind, and its body is a JSON array that starts with the user id
            // and the phone number.
            assertFalse(received("/bind [\"user-9\",\"13800000000\"").isEmpty());
            game.reportUserData("level-7");
            // Stores user data and then asks for it back; the answer must be the /userData request
            // carrying the stored value.
            game.getReportUserData();
            assertFalse(received("/userData [\"level-7\"]").isEmpty());
        } finally {
            // Stopped with no delay even when an assertion fails, so that the port is released.
            server.stop(0);
        }
    }

    @Test
    public void realNameCertificationAnswersTheGame() throws Exception {
        game.certification("Zhang San", "11010519491231002X");
        // The answer must contain whatever IdCardValidator itself returns for the same number, so
        // the test follows the validator.
        assertFalse(received(IdCardValidator.validate("11010519491231002X")).isEmpty());
    }

    @Test
    public void customEventsReachTheAnalytics() {
        String tracked = StringDecoder2.decode(new byte[]{}, 196);
        ArrayList<String> events = new ArrayList<>();
        events.add(tracked);
        // The name is registered through reportEvents and a listener is added before the event is
        // sent; the listener records key and attributes concatenated.
        AppSettings.getInstance().reportEvents(events);
        final List<String> heard = new ArrayList<>();
        AppSettings.getInstance().addListener((key, attributes) -> heard.add(key + attributes));
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "7");
        game.TJCustomEvent(tracked, params);
        settle();
        // The listener heard exactly one event: the name followed by the map's text, {level=7}.
        assertEquals("[" + tracked + "{level=7}]", heard.toString());
    }

    @Test
    public void switchesComeFromTheRemoteConfig() {
        RemoteConfig.values.put("switch-a", "on");
        assertEquals("on", game.getCustomSwitch("switch-a"));
        // A key missing from RemoteConfig.values gives an empty string rather than null.
        assertEquals("", game.getCustomSwitch("switch-missing"));
    }

    @Test
    public void cdKeyAnswersWithTheKey() throws Exception {
        game.useCDKey("KEY-2024");
        assertFalse(received("KEY-2024").isEmpty());
    }

    @Test
    public void deviceAndAppInfoAnswerTheGame() {
        assertEquals(game.getPackageName(), game.getPkgName());
        // Sets the secure ANDROID_ID, which getAppKey must return unchanged.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "4f2a");
        assertEquals("4f2a", game.getAppKey());
        game.showToast("toast-1");
        settle();
        assertEquals("toast-1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cashInviteAndPvpServicesAnswerWhatTheCallSent() throws Exception {
        game.netCashGetUserInfo("open-7", "token-7");
        assertFalse(received("open-7").isEmpty());
        game.pvpGameStart("match-3");
        assertFalse(received("match-3").isEmpty());
        game.inviteBindWX("wx-code", "ac", "user-5", "pw");
        assertFalse(received("user-5").isEmpty());
    }

    @Test
    public void updateInfoReachesTheGameAndLinksOpen() throws Exception {
        // The payload on NativeBridge carries the update link that gameHolidays passes on to the
        // game.
        com.bridge.NativeBridge.payload = "http://127.0.0.1/update.apk";
        game.gameHolidays();
        assertFalse(received("update.apk").isEmpty());
        game.openUrl("http://127.0.0.1/page");
        settle();
        // openUrl's intent is read from the application's shadow, which is where the started
        // activity was recorded.
        Intent opened = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/page", opened.getDataString());

        game.openActivityWeb("http://127.0.0.1/notice", "Notice");
        settle();
        Intent page = shadowOf(game.getApplication()).getNextStartedActivity();
        // Building the web page from the started intent shows openActivityWeb's title in the l2n
        // view.
        WebViewActivity2 shown = Robolectric.buildActivity(WebViewActivity2.class, page).setup().get();
        assertEquals("Notice", ((TextView) shown.findViewById(R.id.l2n)).getText().toString());

        // the store page of the game the call names
        ComponentName store = new ComponentName("com.store", "com.store.Details");
        // Registers an activity that handles ACTION_VIEW for market: links, so the store intent
        // resolves.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(store, market);
        game.openMarket("com.other.game");
        settle();
        assertEquals("market://details?id=com.other.game", shadowOf(game.getApplication()).getNextStartedActivity().getDataString());
    }
}
