/*
 * Hosts a full-screen web game page in an activity, keeping a splash image and a simulated
 * progress bar up until the page says it is ready, then revealing the web view. Page script
 * reaches native code through the AdJsBridge object registered in onCreate, whose methods mostly
 * log and forward to the SdkBridge singleton for ads, level events, agreements, exit and
 * analytics. Native code talks back by evaluating script through sendEventToJs, callScript and
 * reportAdState, and receives ad events over EventBus in adEvent. onCreate records a launch time
 * through PrefsHelper, and reportDuration turns a stored time into an elapsed-milliseconds
 * analytics event. The adClosed flag keeps onPause and onDestroy from reporting again once the
 * back key or closeWebView has already reported and finished.
 */
package com.caltatix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jh.jgds.mi.R;
import com.qq.e.base.IInApp;
import com.tencent.smtt.sdk.WebView;

import app.strings.StringTableRoot;
import app.strings.StringDecoder;
import sdk.web.engine.client.BrowserSettings;
import app.webview.callback.DefaultWebViewClient;
import app.webview.callback.ValueCallback2;
import sdk.web.engine.client.PrefKeys;
import app.web.view.Cancellable;
import app.web.view.CancellableRequest;
import app.web.view.UrlHolder;
import app.web.view.AbstractHandler;
import app.bridge.SdkBridge;
import app.bridge.AdData;
import app.config.xml.PromoConfig;
import app.util.PrefsHelper;
import sdk.game.support.util.common.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class fileeu extends Activity implements IInApp {
    /**
     * Set in onCreate and set to null after it is destroyed on the back, close and error-dialog
     * paths. sendEventToJs, showWebView and handler message 1 test it for null; callScript and
     * reportAdState do not.
     */
    public WebView webView;
    /**
     * Holds whichever dialog was built last, load error or exit confirmation; button handlers
     * dismiss it through getDialog, so a newer dialog replaces the one they reach.
     */
    public AlertDialog dialog = null;//弹框对象
    /**
     * Decides whether a load error shows the blocking dialog; true until the page calls
     * setIsShowExtTip.
     */
    public boolean showExtTip = true;
    /**
     * Static, so it outlives a single activity instance; it keeps the last name passed to openAd,
     * and onBackPressed closes that ad when it is non-empty.
     */
    public static String adId = "";
    /**
     * Filled from the page-ready message in h5SendMessageToJava and sent as the page field by
     * reportDuration; it stays empty if that message never arrives.
     */
    public String currentPage = "";
    /**
     * Covers the screen until showWebView hides it; finish makes it visible again so it shows
     * during the exit animation.
     */
    public ImageView splashImage;
    /**
     * Set true only by closeWebView and onBackPressed, which report duration themselves; onPause
     * and onDestroy then skip their own report, so that exit is counted once.
     */
    public boolean adClosed = false;
    public ProgressBar progressBar = null;

    /**
     * Set to this in onCreate; bridge methods use it to run UI work with runOnUiThread.
     */
    public Activity hostActivity = null;

    static {
        // Runs once when the class is loaded, before any instance is created.
        StringDecoder.decode(new byte[]{}, 108);
    }

    @Override
    public void finish() {
        // overridePendingTransition has to come right after finish to replace the system exit
        // animation with the app's two animations.
        super.finish();
        //覆盖系统默认的退出动画
        splashImage.setVisibility(View.VISIBLE);
        overridePendingTransition(R.anim.pa3,R.anim.elj);
    }
    /**
     * Posts to the web view's own queue, so bridge callbacks off the UI thread can call it and the
     * visibility change still runs on the UI thread. Does nothing once the web view is null.
     */
    public void showWebView() {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.VISIBLE);
                    splashImage.setVisibility(View.GONE);
                }
            });
        }
    }
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Drops any queued duplicate so only one polling chain runs at a time.
                    handler.removeMessages(1);
                    if (webView == null) {
                        return;
                    }
                    webView.evaluateJavascript(StringTableRoot.decode(new byte[]{}, 162), new ValueCallback2<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.debug(StringDecoder.decode(new byte[0], 183), StringTableRoot.decode(new byte[]{}, 114) + value);
                            // The script result comes back as a string; on a match the page is
                            // revealed and polling stops, otherwise the same message is queued
                            // again 300 ms later, so polling continues until the page answers.
                            if (value.equals(StringDecoder.decode(new byte[0], 72))) {
                                //(注意该方法是在UI线程中调用)
                                showWebView();

                                handler.removeMessages(1);
                            } else {
                                handler.sendEmptyMessageDelayed(1, 300);
                            }
                        }
                    });
                    break;
                case 2:
                    handler.removeMessages(2);
                    // A one-element array lets the anonymous TimerTask change the counter, since
                    // captured locals must be effectively final.
                    final int[] count = {0};
                    getProgressBar(fileeu.this).setProgress(count[0]);
                    // 设置一个计时器，每隔400毫秒执行一次任务
                    Timer timer = new Timer();
                    // The Timer thread starts at once (new Date()) and adds 1 every 400 ms, so
                    // reaching 100 takes about 100 × 0.4 s = 40 s; cancel stops this task at 100.
                    // A page-ready message can set the bar to 100 and hide it earlier.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            count[0]++;
                            getProgressBar(fileeu.this).setProgress(count[0]);
                            if (getProgressBar(fileeu.this).getProgress() >= 100) {
                                getProgressBar(fileeu.this).setProgress(100);
                                cancel(); // 达到100时取消计时器
                            }
                        }
                    }, new Date(), 400);
                    break;
                case 3:
                    int progress = getProgressBar(fileeu.this).getProgress();
                    Log.d(StringDecoder.decode(new byte[0], 235), StringDecoder.decode(new byte[0], 85) + progress);

                    // Arrays again so the task can change them. The bar resumes from its current
                    // value and gains 5 each second: from 40 it needs 12 ticks to pass 100, and
                    // ProgressBar clamps any higher value to its maximum.
                    int[] cnt = {progress};
                    int[] loaded = {0};
                    Timer timer2 = new Timer();
                    // 设置定时器，每秒更新加载条
                    timer2.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            cnt[0] += 5; // 更新加载条进度
                            if (loaded[0] >= 100) {
                                getProgressBar(fileeu.this).setProgress(100); // 加载结束，进度设为100
                                cancel(); // 停止定时器

                            }
                            getProgressBar(fileeu.this).setProgress(cnt[0]);
                        }
                    }, new Date(), 1000);
                    break;

            }


        }
    };

    /**
     * Web view client for the hosted page: it keeps link clicks from navigating, logs page start
     * and finish, and turns load errors into a page event plus an optional blocking dialog.
     */
    public class AdWebViewClient extends PrefKeys {

        /**
         * Returning true for every URL tells the web view the host handled it, and nothing else is
         * done here, so links inside the page are not followed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d(StringTableRoot.decode(new byte[]{}, 5), StringDecoder.decode(new byte[0], 249));
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringTableRoot.decode(new byte[]{}, 78), StringTableRoot.decode(new byte[]{}, 148));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringTableRoot.decode(new byte[]{}, 89), StringTableRoot.decode(new byte[]{}, 192));
        }

        /**
         * Older error callback with a numeric code and text. The description is passed to the page
         * first, then, if showExtTip is set, a dialog lets the user quit or stay.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(StringDecoder.decode(new byte[0], 8), StringTableRoot.decode(new byte[]{}, 178) + description);
            sendEventToJs(StringTableRoot.decode(new byte[]{}, 243), description);
            if (isShowExtTip(fileeu.this)) {
                dialog = new AlertDialog.Builder(fileeu.this)//创建dialog
                        .setTitle(StringDecoder.decode(new byte[0], 179))//标题
                        .setMessage(StringTableRoot.decode(new byte[]{}, 67))//内容
                        .setIcon(R.drawable.zq)//图标
                        .setPositiveButton(StringTableRoot.decode(new byte[]{}, 171), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Teardown order: detach child views, destroy, then null the field
                                // so later lifecycle events skip sendEventToJs. adClosed is not
                                // set here, so the onPause and onDestroy that follow finish still
                                // report duration.
                                webView.removeAllViews();
                                webView.destroy();
                                webView = null;

                                fileeu.this.finish();
                                getDialog(fileeu.this).dismiss();
                            }
                        }).setNegativeButton(StringDecoder.decode(new byte[0], 86), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button only logs; AlertDialog buttons dismiss the
                                // dialog on their own, so the user stays on the failed page.
                                Log.d(StringTableRoot.decode(new byte[]{}, 36), StringDecoder.decode(new byte[0], 36));

                            }
                        }).create();
                // Neither an outside touch nor the back key can close the dialog, so the user must
                // pick a button.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                Log.d(StringDecoder.decode(new byte[0], 8), StringTableRoot.decode(new byte[]{}, 162));

            }


        }

        /**
         * Newer error callback that receives a request and an error object. It follows the same
         * flow as the older overload but passes error.toString() to the page.
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, UrlHolder request, AbstractHandler error) {
            Log.d(StringDecoder.decode(new byte[0], 179), StringTableRoot.decode(new byte[]{}, 207) + error);
            sendEventToJs(StringDecoder.decode(new byte[0], 130), error.toString());
            if (isShowExtTip(fileeu.this)) {
                dialog = new AlertDialog.Builder(fileeu.this)//创建dialog
                        .setTitle(StringDecoder.decode(new byte[0], 248))//标题
                        .setMessage(StringDecoder.decode(new byte[0], 205))//内容
                        .setIcon(R.drawable.zq)//图标
                        .setPositiveButton(StringDecoder.decode(new byte[0], 123), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                webView.removeAllViews();
                                webView.destroy();
                                webView = null;
                                fileeu.this.finish();
                                getDialog(fileeu.this).dismiss();
                            }
                        }).setNegativeButton(StringDecoder.decode(new byte[0], 104), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(StringDecoder.decode(new byte[0], 57), StringDecoder.decode(new byte[0], 189));
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                Log.d(StringTableRoot.decode(new byte[]{}, 126), StringDecoder.decode(new byte[0], 98));
            }


        }


    }

    public final class AdJsBridge {


        @JavascriptInterface
        public void openAd(String adName) {
            LogUtil.info(StringTableRoot.decode(new byte[]{}, 177), StringTableRoot.decode(new byte[]{}, 49) + adName);
            // Remembers the ad name before opening it, so a later back press can close it.
            adId = adName;
            SdkBridge.getInstance().openAd(adName);
        }

        @JavascriptInterface
        public String isAdReady(String adName) {
            LogUtil.info(StringDecoder.decode(new byte[0], 49), StringTableRoot.decode(new byte[0], 170) + adName);
            boolean available = SdkBridge.getInstance().isAdReady(adName);
            // Returns one of two fixed strings rather than a boolean, so the page compares text.
            return available ? StringTableRoot.decode(new byte[]{}, 86) : StringTableRoot.decode(new byte[]{}, 30);
        }

        @JavascriptInterface
        public void closeAd(String adName) {
            LogUtil.info(StringDecoder.decode(new byte[0], 70), StringDecoder.decode(new byte[0], 156) + adName);
            SdkBridge.getInstance().closeAd(adName);
        }

        /**
         * H5调用Java方法
         * method 需要调用的方法名
         * params 各参数的值
         * callBack 各参数的类型
         */
        @JavascriptInterface
        public String h5CallJavaMethod(String method, String params, String callBack) {


            HashMap<String, Object> params2 = PrefsHelper.parseStringMap(params);
            HashMap<String, Object> callBack2 = PrefsHelper.parseStringMap(callBack);

            // The -1 is overwritten by doMethod's result before it is read.
            Object res = -1;
            List<Map<String, Object>> param = new ArrayList<>();


            for (int index = 0; index < params2.size(); index++) {
                Map<String, Object> item = new HashMap<>();

                String keyType = (String) callBack2.get(StringTableRoot.decode(new byte[]{}, 137) + (index + 1));

                // Only three type names are recognised, mapping to String, Integer and Boolean;
                // any other name leaves the item with its value but no Class entry.
                if (keyType.equals(StringTableRoot.decode(new byte[]{}, 242))) {
                    item.put(StringTableRoot.decode(new byte[]{}, 115), String.class);

                } else if (keyType.equals(StringTableRoot.decode(new byte[]{}, 3))) {

                    item.put(StringTableRoot.decode(new byte[]{}, 188), Integer.class);

                } else if (keyType.equals(StringDecoder.decode(new byte[0], 67))) {

                    item.put(StringTableRoot.decode(new byte[]{}, 114), Boolean.class);
                }

                item.put(StringTableRoot.decode(new byte[]{}, 50), params2.get(StringTableRoot.decode(new byte[0], 218) + (index + 1)));
                param.add(item);
            }
            res = SdkBridge.getInstance().doMethod(method, param);

            LogUtil.info(StringTableRoot.decode(new byte[]{}, 63), StringTableRoot.decode(new byte[]{}, 139) + res);
            // A null result is returned as null, not as the text "null"; any other result is
            // turned into text by string concatenation.
            return res != null ? res + "" : null;
        }

        /**
         * H5传参数时的接口
         */
        @JavascriptInterface
        public void h5SendMessageToJava(String msg) {

            LogUtil.info(StringTableRoot.decode(new byte[]{}, 131), StringTableRoot.decode(new byte[]{}, 204) + msg);
            // 把 String 转换为 hash map
            final HashMap<String, Object> params = PrefsHelper.parseStringMap(msg);
            getHostActivity(fileeu.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ready message with extra data: finish and hide the bar, reveal the page,
                    // then report how long loading took. Example: a stored time of 5 000 and a
                    // current time of 12 000 put "7000" into the map before it is sent as a custom
                    // event.
                    if (params.containsKey(StringDecoder.decode(new byte[0], 232))) {

                        getProgressBar(fileeu.this).setProgress(100);
                        getProgressBar(fileeu.this).setVisibility(View.INVISIBLE);
                        showWebView();
                        long nowTime = System.currentTimeMillis();

                        long startT = PrefsHelper.getLong(StringTableRoot.decode(new byte[]{}, 115), StringTableRoot.decode(new byte[]{}, 53), 0);
                        long duration = nowTime - startT;


                        params.put(StringTableRoot.decode(new byte[]{}, 29), duration + "");
                        // The duration is added and one key is removed before the map becomes
                        // JSON, so the event carries the page's own fields plus the duration.
                        params.remove(StringDecoder.decode(new byte[0], 25));
                        JSONObject parameters = new JSONObject(params);

                        // The cast needs the value under this key to be a String or absent;
                        // reportDuration later sends it as the page.
                        currentPage = (String) params.get(StringTableRoot.decode(new byte[]{}, 69));

                        LogUtil.info(StringTableRoot.decode(new byte[]{}, 138), StringTableRoot.decode(new byte[]{}, 36) + startT + StringTableRoot.decode(new byte[]{}, 45) + nowTime + StringTableRoot.decode(new byte[]{}, 107) + duration + StringTableRoot.decode(new byte[]{}, 129) + parameters.toString());
                        SdkBridge.getInstance().TJCustomEvent(StringDecoder.decode(new byte[0], 109), parameters.toString());

                    } else if (params.containsKey(StringTableRoot.decode(new byte[]{}, 59))) {
                        LogUtil.info(StringDecoder.decode(new byte[0], 56), StringTableRoot.decode(new byte[]{}, 232));
                        getProgressBar(fileeu.this).setProgress(100);
                        getProgressBar(fileeu.this).setVisibility(View.INVISIBLE);
                        showWebView();
                    }
                }
            });

        }


        /**
         * 退出游戏，SDK 不支持退出时先弹框确认
         */
        @JavascriptInterface
        public void exitGame() {
            LogUtil.info(StringTableRoot.decode(new byte[]{}, 181), StringDecoder.decode(new byte[0], 116));

            if (SdkBridge.getInstance().isSupportExit()) {
                SdkBridge.getInstance().openExitGame();
            } else {
                getHostActivity(fileeu.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog = new AlertDialog.Builder(fileeu.this)//创建dialog
                                .setTitle(StringDecoder.decode(new byte[0], 65))//标题
                                .setMessage(StringTableRoot.decode(new byte[]{}, 241))//内容
                                .setIcon(R.drawable.zq)//图标
                                .setPositiveButton(StringTableRoot.decode(new byte[]{}, 54), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The page is told about the choice before the SDK exits
                                        // the application.
                                        sendEventToJs(StringTableRoot.decode(new byte[]{}, 244), StringTableRoot.decode(new byte[]{}, 106));
                                        SdkBridge.getInstance().applicationExit();
                                    }
                                }).setNegativeButton(StringTableRoot.decode(new byte[]{}, 155), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling tells the page, then dismisses the dialog
                                        // stored in the field.
                                        sendEventToJs(StringDecoder.decode(new byte[0], 153), StringDecoder.decode(new byte[0], 182));
                                        getDialog(fileeu.this).dismiss();
                                    }
                                }).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
            }

        }

        /**
         * 通用参数
         */

        @JavascriptInterface
        public void setCommonParameter(String _params) {
            // The raw string is handed to the SDK without parsing.
            LogUtil.info(StringTableRoot.decode(new byte[]{}, 161), StringDecoder.decode(new byte[0], 60) + _params);
            SdkBridge.getInstance().setCommonParameter(_params);
        }


        /**
         * @param num 代表是否需要展示弹框 0 不需要  1 需要
         */
        @JavascriptInterface
        public void setIsShowExtTip(int num) {
            // Only 1 turns the error dialog on; 0 or any other value, such as 2, turns it off.
            showExtTip = num == 1;
            LogUtil.debug(StringTableRoot.decode(new byte[]{}, 203), StringDecoder.decode(new byte[0], 138) + isShowExtTip(fileeu.this));
        }


        @JavascriptInterface
        public void openYsAd(String _exData, int favoriteId, int adType, int placementId, int _num) {
            LogUtil.info(StringDecoder.decode(new byte[0], 227), StringTableRoot.decode(new byte[]{}, 11) + _exData);
            // Forwards the extra data, favoriteId, placementId and count to the SDK.
            SdkBridge.getInstance().openYsAd(_exData, favoriteId, placementId, _num);
        }


        @JavascriptInterface
        public void openPrivacyPolicy() {
            LogUtil.info(StringDecoder.decode(new byte[0], 65), StringDecoder.decode(new byte[0], 18));
            SdkBridge.getInstance().openPrivacyPolicy();
        }

        @JavascriptInterface
        public void openUserAgreement() {
            LogUtil.info(StringTableRoot.decode(new byte[]{}, 96), StringDecoder.decode(new byte[0], 251));
            SdkBridge.getInstance().openUserAgreement();
        }

        @JavascriptInterface
        public void openUserAgreementByWeb() {
            LogUtil.info(StringDecoder.decode(new byte[0], 241), StringDecoder.decode(new byte[0], 172));
            SdkBridge.getInstance().openUserAgreementByWeb();
        }

        @JavascriptInterface
        public void openUserAgreementNoCompany() {
            LogUtil.info(StringTableRoot.decode(new byte[]{}, 183), StringDecoder.decode(new byte[0], 7));
            SdkBridge.getInstance().openUserAgreementNoCompany();
        }

        @JavascriptInterface
        public void startGame() {
            LogUtil.info(StringTableRoot.decode(new byte[]{}, 107), StringDecoder.decode(new byte[0], 8));
            showWebView();

        }

        /**
         * 闯关游戏上报事件
         */
        @JavascriptInterface
        public void startLevel(String level) {
            LogUtil.info(StringDecoder.decode(new byte[0], 110), StringDecoder.decode(new byte[0], 248) + level);
            SdkBridge.getInstance().startLevel(level);
        }

        @JavascriptInterface
        public void finishLevel(String level, String score) {
            LogUtil.info(StringDecoder.decode(new byte[0], 136), StringTableRoot.decode(new byte[]{}, 31) + level + StringDecoder.decode(new byte[0], 162) + score);
            SdkBridge.getInstance().finishLevel(level, score);
        }

        @JavascriptInterface
        public void failLevel(String level, String cause) {
            LogUtil.info(StringDecoder.decode(new byte[0], 215), StringTableRoot.decode(new byte[]{}, 115) + level + StringTableRoot.decode(new byte[]{}, 11) + cause);
            SdkBridge.getInstance().failLevel(level, cause);
        }

        @JavascriptInterface
        public String isMoreGameBtn() {
            LogUtil.info(StringTableRoot.decode(new byte[]{}, 57), StringTableRoot.decode(new byte[]{}, 49));
            boolean available = SdkBridge.getInstance().isMoreGameBtn();
            // Lower-cased so the page can compare against lower-case text whatever case the
            // constants have.
            return (available ? StringDecoder.decode(new byte[0], 44) : StringTableRoot.decode(new byte[]{}, 250)).toLowerCase();
        }

        @JavascriptInterface
        public void moreGame() {
            LogUtil.info(StringDecoder.decode(new byte[0], 111), StringDecoder.decode(new byte[0], 249));
            SdkBridge.getInstance().openMoreGame();
        }


        @JavascriptInterface
        public void tjCustomEvent(String id, String name) {
            LogUtil.info(StringDecoder.decode(new byte[0], 35), StringDecoder.decode(new byte[0], 85) + id + StringTableRoot.decode(new byte[]{}, 52) + name);
            SdkBridge.getInstance().TJCustomEvent(id, name);
        }

        @JavascriptInterface
        public void closeWebView() {
            LogUtil.info(StringTableRoot.decode(new byte[]{}, 19), StringDecoder.decode(new byte[0], 51));

            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        sendEventToJs(StringDecoder.decode(new byte[0], 247), StringTableRoot.decode(new byte[]{}, 15));
                        webView.removeAllViews();
                        webView.destroy();
                        webView = null;
                        reportDuration(StringDecoder.decode(new byte[0], 234));
                        adClosed = true;
                        fileeu.this.finish();

                    }
                });

            }
        }
    }

    /**
     * Static accessors and setters that take the instance explicitly; inner classes and timer
     * tasks use them to reach fields of fileeu.this. Each setter returns the value it assigned.
     */
    public static Activity getHostActivity(fileeu instance) {
        return instance.hostActivity;
    }


    public static WebView setWebView(fileeu instance, WebView value) {
        return instance.webView = value;
    }


    public static boolean isShowExtTip(fileeu instance) {
        return instance.showExtTip;
    }

    public static String setCurrentPage(fileeu instance, String value) {
        return instance.currentPage = value;
    }

    public static ImageView getSplashImage(fileeu instance) {
        return instance.splashImage;
    }

    public static AlertDialog getDialog(fileeu instance) {
        return instance.dialog;
    }


    public static boolean setAdClosed(fileeu instance, boolean value) {
        return instance.adClosed = value;
    }

    public static ProgressBar getProgressBar(fileeu instance) {
        return instance.progressBar;
    }

    public static boolean setShowExtTip(fileeu instance, boolean value) {
        return instance.showExtTip = value;
    }

    public static WebView getWebView(fileeu instance) {
        return instance.webView;
    }

    public static AlertDialog setDialog(fileeu instance, AlertDialog value) {
        return instance.dialog = value;
    }


    /**
     * Wraps the given text between a fixed prefix and suffix and evaluates it; the callback only
     * logs. It does not test webView, so it must run only while the view exists.
     */
    public void callScript( String script) {
        webView.evaluateJavascript(StringDecoder.decode(new byte[0], 8) + script + StringDecoder.decode(new byte[0], 170), new ValueCallback2<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.debug(StringTableRoot.decode(new byte[]{}, 124), StringDecoder.decode(new byte[0], 133));
            }
        });
    }
    // 除法，结果按四舍五入保留 scale 位小数
    public double safeDivide(double x, double y, int scale) {
        // Going through Double.toString uses the short decimal form of each double rather than its
        // exact binary expansion. Example: 1080 / 2340 at scale 1 is 0.4615…, which HALF_UP rounds
        // to 0.5. A zero y makes divide throw ArithmeticException.
        BigDecimal xValue = new BigDecimal(Double.toString(x));
        BigDecimal yValue = new BigDecimal(Double.toString(y));
        BigDecimal result = xValue.divide(yValue, scale, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }
    /**
     * Returns early once the view is destroyed, so lifecycle callbacks after teardown send
     * nothing. Event and data are joined with a separator and placed into the script text
     * unescaped.
     */
    public void sendEventToJs(String event, String data) {
        if (webView == null) {
            return;
        }
        LogUtil.debug(StringTableRoot.decode(new byte[]{}, 219), StringTableRoot.decode(new byte[]{}, 199) + event + StringTableRoot.decode(new byte[]{}, 229) + data);
        String injectJsScripts = event + StringTableRoot.decode(new byte[]{}, 254) + data;
        webView.evaluateJavascript(StringTableRoot.decode(new byte[]{}, 63) + injectJsScripts + StringTableRoot.decode(new byte[]{}, 157), new ValueCallback2<String>() {
            @Override
            public void onReceiveValue(String value) {
                //(注意该方法是在UI线程中调用)
                LogUtil.debug(StringDecoder.decode(new byte[0], 3), StringDecoder.decode(new byte[0], 137));
            }
        });
    }

    /**
     * Elapsed milliseconds since a stored time, sent with the current page and the api tag as one
     * JSON custom event. Example: stored 10 000 and now 70 000 give "60000". Called by
     * closeWebView and onBackPressed, and by onPause and onDestroy only while adClosed is false.
     */
    public void reportDuration(String api) {
        long startT = PrefsHelper.getLong(StringTableRoot.decode(new byte[]{}, 74), StringDecoder.decode(new byte[0], 25), 0);
        long nowTime = System.currentTimeMillis();
        long duration = nowTime - startT;

        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[0], 165), currentPage);
        params.put(StringTableRoot.decode(new byte[]{}, 251), api);

        params.put(StringDecoder.decode(new byte[0], 127), duration + "");

        JSONObject parameters = new JSONObject(params);
        LogUtil.info(StringDecoder.decode(new byte[0], 49), StringDecoder.decode(new byte[0], 231) + startT + StringDecoder.decode(new byte[0], 99) + nowTime + StringTableRoot.decode(new byte[]{}, 234) + duration + StringTableRoot.decode(new byte[]{}, 230) + parameters.toString());
        SdkBridge.getInstance().TJCustomEvent(StringDecoder.decode(new byte[0], 66), parameters.toString());

    }
    /**
     * EventBus delivers this on the main thread between the registration in onCreate and the
     * unregistration in onDestroy. The width field picks the action: 0 runs the name as script; 3
     * reports ad state unless the type equals one fixed value; other widths are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adEvent(AdData adData) {
        if (adData != null) {
            String name = adData.getName();
            String type = adData.getType();
            int position = adData.getPosition();
            LogUtil.info(StringTableRoot.decode(new byte[]{}, 23), StringDecoder.decode(new byte[0], 184) + adData.getWidth() + StringDecoder.decode(new byte[0], 224) + name);
            if (adData.getWidth() == 0) {

                callScript(name);

            } else if (adData.getWidth() == 3) {
                if (!type.equals(StringDecoder.decode(new byte[0], 70))) {
                    LogUtil.info(StringTableRoot.decode(new byte[]{}, 206), StringTableRoot.decode(new byte[]{}, 70) + position);
                    // Position 0 is treated as the start of the ad; any other position is not.
                    if (position == 0) {
                        reportAdState(true, adData);
                    } else {
                        reportAdState(false, adData);
                    }
                }
            }
        }
    }
    /**
     * Embeds adData.toString() in a script and evaluates it. Like callScript, it needs webView to
     * be non-null.
     */
    public void reportAdState(boolean isStart, AdData adData) {
        LogUtil.debug(StringDecoder.decode(new byte[0], 3), StringDecoder.decode(new byte[0], 51) + adData.toString());
        webView.evaluateJavascript(StringTableRoot.decode(new byte[]{}, 90) + adData.toString() + StringTableRoot.decode(new byte[]{}, 202), new ValueCallback2<String>() {
            @Override
            public void onReceiveValue(String value) {
                //(注意该方法是在UI线程中调用)
                LogUtil.debug(StringDecoder.decode(new byte[0], 40), StringTableRoot.decode(new byte[]{}, 199));
            }
        });

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;

        PromoConfig.getInstance().setupWindow(hostActivity);

        // hostActivity is this object, so the unregister(this) in onDestroy removes this same
        // subscriber.
        EventBus.getDefault().register(hostActivity);
        setContentView(R.layout.z81);


        webView = (WebView) findViewById(R.id.z9f);


        splashImage = findViewById(R.id.tll);
        splashImage.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.dw9);
        // Static call; it enables remote debugging for every web view in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(true);//调试网页
        BrowserSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用JavaScript支持。
        settings.setLayoutAlgorithm(BrowserSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置布局算法。
        settings.setDomStorageEnabled(true);//开启DOM存储功能。
        settings.setDatabaseEnabled(true);//开启数据库存储API功能。
        settings.setAllowFileAccess(true);//启用WebView内部的File访问功能。
        settings.setSupportMultipleWindows(false);//设置是否支持多窗口。
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);//保存表单数据
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置JavaScript是否可以打开窗口
        settings.setGeolocationEnabled(true);//设置是否启用地理位置
        settings.setPluginState(BrowserSettings.PluginState.ON);//设置插件状态
        settings.setAllowContentAccess(true);//设置是否使ContentProvider支持
        settings.setBuiltInZoomControls(true);//设置是否可以内置缩放
        settings.setAppCacheMaxSize(Long.MAX_VALUE);//设置应用缓存最大尺寸
        settings.setDatabasePath(getDir(StringDecoder.decode(new byte[0], 195), 0).getPath());//设置数据库存储路径
        settings.setGeolocationDatabasePath(getDir(StringTableRoot.decode(new byte[]{}, 111), 0).getPath());//设置地理位置数据库的路径，网页使用地理位置API时的存储地址
        settings.setAppCachePath(getDir(StringTableRoot.decode(new byte[]{}, 55), 0).getPath());//设置应用缓存路径
        // The plugin state is set a second time here, so ON_DEMAND replaces the ON set earlier.
        settings.setPluginState(BrowserSettings.PluginState.ON_DEMAND);//设置是否启用插件及插件加载方式
        webView.setWebViewClient(new AdWebViewClient());
        // Exposes AdJsBridge under a fixed name to whatever page this web view loads.
        webView.addJavascriptInterface(new AdJsBridge(), StringDecoder.decode(new byte[0], 14));
        // Alert, confirm and before-unload are cancelled and return true, so the page sees them
        // dismissed and no UI appears; prompt is also cancelled but returns false.
        webView.setWebChromeClient(new DefaultWebViewClient() {


            /**
             * javascript警告框
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final Cancellable result) {
                result.cancel();

                return true;
            }


            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final Cancellable result) {
                result.cancel();

                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, CancellableRequest result) {
                result.cancel();

                return false;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, Cancellable result) {
                result.cancel();

                return true;
            }


        });
        // The start URL comes only from the launching intent's extra; without it loadUrl receives
        // null.
        String loadUrl = getIntent().getStringExtra(StringDecoder.decode(new byte[0], 9));
        LogUtil.info(StringTableRoot.decode(new byte[]{}, 88), StringTableRoot.decode(new byte[]{}, 19) + loadUrl);
        webView.loadUrl(loadUrl);

        // The web view is visible at once, but the splash image stays shown until showWebView
        // hides it.
        webView.setVisibility(View.VISIBLE);

        // Starts the simulated progress bar 100 ms after setup.
        handler.sendEmptyMessageDelayed(2, 100);

        //1.设置全面屏
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 28 and up, short side ÷ long side is rounded to one decimal. A 1080 × 2340 screen
        // gives 0.5, below 0.8, so content extends into the cutout on the short edges; 1600 × 1800
        // gives 0.9 and keeps the default. Older versions get the fullscreen window flag instead.
        if (sdkInt >= 28) {
            double ratio = 0.0;
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            if (width < height) {
                ratio = safeDivide(width, height, 1);
            } else {
                ratio = safeDivide(height, width, 1);
            }
            if (ratio < 0.8) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }

        } else {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Immersive sticky mode hides the status and navigation bars, and they hide again after a
        // swipe reveals them.
        if (sdkInt >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        long startRun = System.currentTimeMillis();
        LogUtil.info(StringTableRoot.decode(new byte[]{}, 211), StringTableRoot.decode(new byte[]{}, 55) + startRun);
        // Records the launch time through PrefsHelper.
        PrefsHelper.putLong2(StringDecoder.decode(new byte[0], 177), StringDecoder.decode(new byte[0], 195), startRun);
        if (PromoConfig.getInstance().isImmersiveRestoreEnabled() && sdkInt >= 19) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // An array so the runnable can set it; a new flag, handler and runnable are
                    // created on each visibility change.
                    boolean[] resumed = {false};

                    Handler androidHandler = new Handler();
                    Runnable androidRunnable = new Runnable() {
                        @Override
                        public void run() {
                            resumed[0] = true;
                            PromoConfig.getInstance().setupWindow(getHostActivity(fileeu.this));
                        }
                    };


                    Log.d(StringTableRoot.decode(new byte[]{}, 177), StringDecoder.decode(new byte[0], 136) + visibility + StringDecoder.decode(new byte[0], 143));

                    // 导航栏已隐藏时取消重设，否则 6 秒后重新设置窗口
                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {

                        Log.d(StringDecoder.decode(new byte[0], 69), StringTableRoot.decode(new byte[]{}, 25));
                        if (!resumed[0]) {
                            androidHandler.removeCallbacks(androidRunnable);
                        }
                    } else {
                        Log.d(StringDecoder.decode(new byte[0], 133), StringDecoder.decode(new byte[0], 228));

                        androidHandler.postDelayed(androidRunnable, 6000);
                    }
                }
            });
        }

    }

    // 设置返回键动作
    @Override
    public void onBackPressed() {
        LogUtil.info(StringDecoder.decode(new byte[0], 69), StringTableRoot.decode(new byte[]{}, 126));
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    sendEventToJs(StringTableRoot.decode(new byte[]{}, 111), StringDecoder.decode(new byte[0], 241));

                    webView.removeAllViews();
                    webView.destroy();
                    webView = null;
                    if(adId.length() > 0) {
                        SdkBridge.getInstance().closeAd(adId);
                    }
                    reportDuration(StringTableRoot.decode(new byte[]{}, 195));
                    adClosed = true;
                    fileeu.this.finish();
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called directly only to log; it changes no window state.
        onWindowFocusChanged(true);
        PromoConfig.getInstance().setupWindow(this);
        LogUtil.info(StringDecoder.decode(new byte[0], 161), StringTableRoot.decode(new byte[]{}, 221));
        // Lifecycle callbacks pass their state to the page through sendEventToJs, which sends
        // nothing once the view is gone.
        sendEventToJs(StringTableRoot.decode(new byte[]{}, 115), StringDecoder.decode(new byte[0], 164));
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.info(StringDecoder.decode(new byte[0], 136), StringTableRoot.decode(new byte[]{}, 72));
        sendEventToJs(StringTableRoot.decode(new byte[]{}, 76), StringDecoder.decode(new byte[0], 227));

    }

    @Override
    public void onStop() {
        super.onStop();

        LogUtil.info(StringTableRoot.decode(new byte[]{}, 243), StringDecoder.decode(new byte[0], 144));
        sendEventToJs(StringDecoder.decode(new byte[0], 203), StringTableRoot.decode(new byte[]{}, 54));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.info(StringTableRoot.decode(new byte[]{}, 226), StringTableRoot.decode(new byte[]{}, 195));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so EventBus stops delivering ad events to this
        // instance.
        EventBus.getDefault().unregister(this);
        LogUtil.info(StringTableRoot.decode(new byte[]{}, 220), StringTableRoot.decode(new byte[]{}, 122));
        sendEventToJs(StringDecoder.decode(new byte[0], 62), StringTableRoot.decode(new byte[]{}, 101));
        // Duration is reported here only when no closing path has already reported it.
        if (adClosed) {
            LogUtil.info(StringTableRoot.decode(new byte[]{}, 108), StringDecoder.decode(new byte[0], 44));
        } else {
            reportDuration(StringTableRoot.decode(new byte[]{}, 36));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtil.info(StringDecoder.decode(new byte[0], 141), StringDecoder.decode(new byte[0], 249));
        sendEventToJs(StringTableRoot.decode(new byte[]{}, 246), StringDecoder.decode(new byte[0], 3));
        // Every pause reports duration while adClosed is false, so a pause followed by destroy
        // sends two reports; the back and close paths set the flag first and send only their own.
        if (adClosed) {
            LogUtil.info(StringDecoder.decode(new byte[0], 123), StringDecoder.decode(new byte[0], 238));
        } else {
            reportDuration(StringDecoder.decode(new byte[0], 228));
        }

    }
}
