/*
 * Opens the fileeu activity on a local game page and drives its JavaScript bridge directly:
 * starting the game hides the tll view, an exit call made from a background thread shows a confirm
 * dialog once the main looper runs, and closing the web view finishes the activity.
 */
package com.caltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jh.jgds.mi.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.bridge.SdkBridge;
import app.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class fileeuTest {
    static final String PAGE = "file:///android_asset/game.html";

    @Test
    public void gamePageLoadsAndItsBridgeAnswers() throws Exception {
        // the page address under the extra name the activity reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), fileeu.class)
                .putExtra(StringDecoder.decode(new byte[0], 9), PAGE);
        fileeu game = Robolectric.buildActivity(fileeu.class, intent).setup().get();
        // This WebView type keeps a platform WebView in its view field, and the shadow is taken of
        // that inner view.
        ShadowWebView web = shadowOf(((WebView) game.findViewById(R.id.z9f)).view);
        assertEquals(PAGE, web.getLastLoadedUrl());
        fileeu.AdJsBridge bridge = (fileeu.AdJsBridge) web.getJavascriptInterface(StringDecoder.decode(new byte[0], 14));

        bridge.startGame();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, game.findViewById(R.id.tll).getVisibility());

        // the page's bridge calls arrive on a background thread; the game's start made the SDK bridge on the main one
        SdkBridge.getInstance();
        // Calling exitGame on its own thread and joining it mirrors page script calls, which do
        // not come on the main thread; the idle after it runs whatever the call posted.
        Thread page = new Thread(bridge::exitGame);
        page.start();
        page.join();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(confirm.isShowing());

        bridge.closeWebView();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }
}
