/*
 * Connects the Xiaomi game center SDK to the host's BaseChannel. init reads the product code and
 * app id, registers the exit hook and a lifecycle listener, and starts a task every 200 ms; when
 * that task is done, checkLoginState either logs in or hides the banner. pay logs in first when
 * needed, builds a MiBuyInfo in startPurchase and leaves the result to MiPayCallback. A successful
 * login stores uid and session id, sets loggedIn and starts reportAnalytics, which posts signed
 * values over HTTP and turns the reply into a tracking event. The static bridge methods let the
 * inner classes and MiPayCallback reach fields and methods.
 */
package com.galrator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.channel.BaseChannel;
import com.evtelin.TrackingHub;
import app.util.PrefsStore;
import com.payinfo.PayExtras;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import app.strings.StringCipher;
import app.strings.StringDecoder;
import gamesdk.core.base.app.runtime.AppRuntime;
import gamesdk.core.base.app.config.LaunchConfig;
import app.util.HandlerUtils;
import app.runtime.Logger2;
import app.monitor.task.QuerySigner;
import gamesdk.core.task.PaidOrderPoller;
import app.monitor.task.PollTask;
import app.monitor.task.TaskCallback;
import app.ui.dialog.PayManager;
import gamesdk.core.task.manager.PayOrder;
import gamesdk.core.task.account.AccountInfo;
import gamesdk.core.task.account.AccountStore;
import gamesdk.core.view.ad.AdViewFactory;
import host.support.common.launch.LaunchHelper;
import host.support.common.graphics.AssetDrawable;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class GalraTorManager extends BaseChannel {

    /**
     * Target URL for reportAnalytics, reached through getConfigValue; it is assigned once, when
     * the class loads.
     */
    public static String configValue = StringCipher.decode(new byte[] { }, 11);

    // Decoded once at class load; the results are not kept.
    static {
        StringDecoder.decode(new byte[] { }, 146);
        StringDecoder.decode(new byte[] { }, 156);
    }

    /**
     * Read from PayManager config in init with a configured substring removed. reportAnalytics
     * sends it as one of its three parameters.
     */
    public String productCode = null;
    /**
     * Passed as the second argument to QuerySigner.signQuery when reportAnalytics signs its
     * parameters.
     */
    public String appId = null;
    /**
     * True while a failed login's onFailure is waiting out its one-second delay. Further failures
     * in that window get no callback.
     */
    public boolean loginInProgress = false;
    /**
     * uid and sessionId hold the values from the last successful login; reportAnalytics sends
     * both.
     */
    public String uid = null;
    public String sessionId = null;
    /**
     * Set to true only after a successful miLogin. pay checks it to decide whether to log in
     * first, and exitTask checks it to decide between the Xiaomi exit dialog and ending the
     * process.
     */
    public boolean loggedIn = false;
    /**
     * Gates showBanner. It is cleared when the poll task finds no login is needed, or when
     * verifyAndLogin runs on an activity that matches neither main activity name.
     */
    public boolean enabled = true;
    public FrameLayout bannerContainer;
    /**
     * Single-thread scheduler that init uses to run taskRunner every 200 ms.
     */
    public ScheduledExecutorService exitExecutor = Executors.newScheduledThreadPool(1);

    /**
     * Created on first use in startPolling; release cancels it.
     */
    public PaidOrderPoller pollTask;
    /**
     * release shuts this executor down, and any later call to release returns at its first check.
     */
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);
    public PollTask taskRunner = new PollTask();
    /**
     * True while the Xiaomi exit dialog is showing, so exitTask ignores repeated exit requests
     * until onExit clears it. A resumed activity also clears it.
     */
    public boolean paused;
    /**
     * Registered in init. Any status change, whatever the value of i, sets the stop request on
     * taskRunner.
     */
    public AppRuntime.LifecycleListener activityListener = new AppRuntime.LifecycleListener() {

        @Override
        public void onStatus(int i) {
            Logger2.logDebug(StringCipher.decode(new byte[] { }, 39), StringDecoder.decode(new byte[] { }, 137));
            bridgeGetTaskRunner(GalraTorManager.this).setStopRequested(true);
        }
    };

    @Override
    public void onActivityResume(Activity activity) {
        super.onActivityResume(activity);
        // Clears paused, so an exit request after resuming can open the dialog again even if
        // onExit was never delivered.
        paused = false;
    }

    @Override
    public void onActivityRestart(Activity activity) {
        super.onActivityRestart(activity);
        if (paused) {
            paused = false;
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);
    }

    /**
     * Result hook for loginWithCallback. onSuccess receives an empty string on the UI thread.
     * onFailure receives the Xiaomi result code and a message ending in that code, one second
     * after the failure.
     */
    public interface LoginCallback {
        void onSuccess(String data);

        void onFailure(int error, String message);
    }

    @Override
    public String getChannelName() {
        return StringCipher.decode(new byte[] { }, 229);
    }

    /**
     * Fixed channel type and code values reported to the host framework.
     */
    @Override
    public int getChannelType() {
        return 3;
    }

    @Override
    public int getChannelCode() {
        return 106;
    }

    @Override
    public boolean init(Context context) {
        // Returns early once initialised, so the registrations and scheduling below happen only
        // once initSdk has succeeded.
        if (isInitialized()) {
            return true;
        }

        productCode = PayManager.getInstance().getConfigValue(StringCipher.decode(new byte[] { }, 108));
        appId = PayManager.getInstance().getConfigValue(StringDecoder.decode(new byte[] { }, 203));
        // Removes every occurrence of a configured substring from the product code. Null and empty
        // values are left as they are.
        if (productCode != null && productCode.length() > 0) {
            String toRemove = StringCipher.decode(new byte[] { }, 186);
            productCode = productCode.replace(toRemove, "");
        }

        // Same trimming for the app id with its own configured substring; the result becomes the
        // signing key.
        if (appId != null && appId.length() > 0) {
            String toRemove = StringDecoder.decode(new byte[] { }, 70);
            appId = appId.replace(toRemove, "");
        }
        // Tells the Xiaomi SDK the user has agreed, using the runtime's current activity.
        MiCommplatform.getInstance().onUserAgreed(AppRuntime.getInstance().getActivity());
        // exitTask becomes the handler that PayManager uses for the game's exit request.
        PayManager.getInstance().setOpenExitGameCallback(exitTask);
        AppRuntime.getInstance().addLifecycleListener(activityListener);
        // Installs the completion callback on taskRunner before the task is scheduled, so the
        // callback is in place for its first run.
        checkLoginState();
        // The first run starts at once, and each later run starts 200 ms after the previous one
        // ends. The future is handed to the task.
        ScheduledFuture future = exitExecutor.scheduleWithFixedDelay(taskRunner, 0, 200, TimeUnit.MILLISECONDS);
        taskRunner.setFuture(future);
        // Shows the banner 2 s later, unless enabled has been cleared by then.
        scheduleLoginDelayed();
        // These steps run before initSdk, so they have happened even when it returns false;
        // finishInit runs only on true.
        boolean ret = initSdk(context);
        if (ret) {
            finishInit();
        }
        return ret;
    }

    // Once the poll task is done, either log in on the launcher activity or hide the banner.
    public final void checkLoginState() {
        // Only installs the callback. It fires when taskRunner reports done, which depends on the
        // scheduling that init starts afterwards.
        taskRunner.setCallback(new TaskCallback() {

            @Override
            public void onDone() {
                boolean islogin = LaunchHelper.needLogin();
                Logger2.logDebug(StringCipher.decode(new byte[] { }, 158), StringCipher.decode(new byte[] { }, 147) +
                        islogin);
                // needLogin true re-enables the banner, undoing any earlier clear, and checks the
                // current activity before logging in.
                if (islogin) {
                    bridgeSetEnabled(GalraTorManager.this, true);
                    Activity activity = AppRuntime.getInstance().getActivity();
                    bridgeVerifyAndLogin(GalraTorManager.this, activity);
                } else {
                    bridgeSetEnabled(GalraTorManager.this, false);
                    bridgeHideBanner(GalraTorManager.this);
                }
            }
        });
    }

    @Override
    public void pay(Activity activity, final PayOrder factory) {
        // Before init has completed, the order is closed at once with code -2 and nothing is sent
        // to Xiaomi.
        if (!isInitialized()) {
            Logger2.logDebug(StringCipher.decode(new byte[] { }, 159), StringCipher.decode(new byte[] { }, 136));
            factory.setCode(-2);
            exitProcess(factory);
            return;
        }

        // When logged in, the purchase starts directly. Otherwise a login runs first, then a
        // purchase on success or an order closed with code 1 on failure.
        if (loggedIn) {
            String message = StringCipher.decode(new byte[] { }, 146);
            Logger2.logDebug(StringDecoder.decode(new byte[] { }, 30), message);
            startPurchase(activity, factory, true);
        } else if (!loggedIn) {
            String message = StringCipher.decode(new byte[] { }, 37);
            Logger2.logDebug(StringCipher.decode(new byte[] { }, 69), message);
            loginWithCallback(activity, new LoginCallback() {

                @Override
                public void onSuccess(String data) {
                    // Runs on the UI thread, because loginWithCallback posts onSuccess through
                    // runOnUiThread.
                    bridgeBuyItem(GalraTorManager.this, activity, factory, true);
                }

                @Override
                public void onFailure(int error, String errorMessage) {
                    factory.setStatus(StringCipher.decode(new byte[] { }, 119));
                    factory.setCode(1);
                    GalraTorManager.this.exitProcess(factory);
                }
            });
        }
    }

    /**
     * Builds a MiBuyInfo for one unit. The order's author becomes the Xiaomi product code,
     * getExtras becomes the CP order id, and the user info string is built from PayExtras parts
     * and the order label.
     */
    public final void startPurchase(Activity activity, final PayOrder factory, boolean retry) {
        String DEBUG_PRODUCT = StringDecoder.decode(new byte[] { }, 37);
        Logger2.logDebug(DEBUG_PRODUCT, StringCipher.decode(new byte[] { }, 182) + factory);
        final String code = factory.getAuthor();
        // Without an author value the order ends with code -3 before any Xiaomi call.
        if (code == null) {
            factory.setCode(-3);
            exitProcess(factory);
            return;
        }

        // Joined as prefix, separator, middle, separator, label, with two separators that can
        // differ.
        String extraInfo = PayExtras.getPrefix() + StringCipher.decode(new byte[] { }, 127) +
                PayExtras.getMiddle() + StringCipher.decode(new byte[] { }, 188) + factory.getLabel();
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(factory.getExtras());
        miBuyInfo.setProductCode(code);
        miBuyInfo.setCount(1);
        miBuyInfo.setCpUserInfo(extraInfo);
        String DEBUG_EXTRAS = StringDecoder.decode(new byte[] { }, 113);
        Logger2.logDebug(DEBUG_EXTRAS, StringCipher.decode(new byte[] { }, 30) + factory.getExtras());
        String DEBUG_EXTRA = StringDecoder.decode(new byte[] { }, 86);
        Logger2.logDebug(DEBUG_EXTRA, StringDecoder.decode(new byte[] { }, 90) + extraInfo);
        // Always passes retry true, so the first not-logged-in payment result triggers one login
        // and one more payment attempt.
        payWithCallback(activity, factory, miBuyInfo, true);
    }

    public final void startPolling() {
        // The poller object is created once. Each later call schedules that same object again, and
        // setFuture receives the newest future.
        if (pollTask == null) {
            pollTask = new PaidOrderPoller();
        }
        // First run 8 s after the call, then 1 s after each run ends.
        ScheduledFuture future = pollExecutor.scheduleWithFixedDelay(pollTask, 8, 1, TimeUnit.SECONDS);
        pollTask.setFuture(future);
    }

    /**
     * Starts polling and sends a tracking event before opening the Xiaomi login. Each outcome is
     * handled in finishLoginProcess on the thread where the SDK delivers it.
     */
    public final void loginWithCallback(Activity activity, final LoginCallback callback) {
        Logger2.logDebug(StringDecoder.decode(new byte[] { }, 46), StringDecoder.decode(new byte[] { }, 72));
        startPolling();
        Logger2.logDebug(StringCipher.decode(new byte[] { }, 86), StringDecoder.decode(new byte[] { }, 229));
        String LOGIN_LABEL = StringCipher.decode(new byte[] { }, 220);
        TrackingHub.getInstance().event(AppRuntime.getInstance().getManager(), LOGIN_LABEL);

        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int result, MiAccountInfo info) {
                Logger2.logDebug(StringCipher.decode(new byte[] { }, 22), StringCipher.decode(new byte[] { }, 216) +
                        result);
                switch (result) {
                    // This result changes no state and calls neither onSuccess nor onFailure.
                    case -18006:
                        break;
                    case 0: {
                        Logger2.logDebug(StringCipher.decode(new byte[] { }, 60), StringDecoder.decode(new byte[] { }, 0));
                        // The account is cached in AccountStore only when info has a non-empty
                        // uid.
                        if (info != null && !TextUtils.isEmpty(info.getUid())) {
                            AccountInfo cache = new AccountInfo();
                            cache.setUid((info.getUid()));
                            cache.setNickname((info.getNikename()));
                            String DEBUG_CACHE = StringDecoder.decode(new byte[] { }, 68);
                            Logger2.logDebug(DEBUG_CACHE, StringCipher.decode(new byte[] { }, 135) +
                                    cache.toString());
                            AccountStore.getInstance().setAccount(cache);
                        }
                        bridgeHideBanner(GalraTorManager.this);
                        String tag = StringCipher.decode(new byte[] { }, 239);
                        Logger2.logDebug(tag, StringCipher.decode(new byte[] { }, 17));
                        String eventName = StringDecoder.decode(new byte[] { }, 124);
                        TrackingHub.getInstance().event(AppRuntime.getInstance().getManager(), eventName);
                        // uid, session id and loggedIn are set before onSuccess is posted and
                        // before reportAnalytics reads them on its own thread.
                        bridgeSetUid(GalraTorManager.this, info.getUid());
                        bridgeSetSessionId(GalraTorManager.this, info.getSessionId());
                        bridgeSetLoggedIn(GalraTorManager.this, true);
                        // onSuccess is posted to the UI thread, so follow-ups such as pay's
                        // purchase run there.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess("");
                                }
                            }
                        });
                        bridgeReportAnalytics(GalraTorManager.this);
                        break;
                    }
                    default :
                        // Only the first failure while none is pending gets a callback. Failures
                        // during the one-second wait, and failures with a null callback, are
                        // dropped.
                        if (callback != null && !bridgeIsLoginInProgress(GalraTorManager.this)) {
                            bridgeSetLoginInProgress(GalraTorManager.this, true);
                            HandlerUtils.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // The flag is cleared before calling back, so a login started
                                    // from onFailure, as in verifyAndLogin, can report its own
                                    // failure.
                                    bridgeSetLoginInProgress(GalraTorManager.this, false);
                                    callback.onFailure(result, StringDecoder.decode(new byte[] { }, 10) +
                                            result);
                                }
                            }, 1000L);
                        }
                }
            }
        });
    }

    /**
     * Looks up the package and queries activities for an intent with a configured action and
     * category, restricted to that package. It returns the first match's class name, or null when
     * the package is not found.
     */
    public final String resolveMainActivity(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return null;
        }
        Intent intent = new Intent(StringCipher.decode(new byte[] { }, 100), null);
        intent.addCategory(StringCipher.decode(new byte[] { }, 123));
        intent.setPackage(packageInfo.packageName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : list) {
            Logger2.logDebug(StringDecoder.decode(new byte[] { }, 7), StringCipher.decode(new byte[] { }, 176) + info);
        }
        // Takes the first entry of the query result; every entry was logged just above.
        ResolveInfo info = list.iterator().next();
        if (info != null) {
            ActivityInfo activityInfo = info.activityInfo;
            String activityPackage = activityInfo.packageName;
            return activityInfo.name;
        }
        return null;
    }

    public final void verifyAndLogin(final Activity activity) {
        // With a null or finishing activity it only logs; neither login nor banner state changes.
        if (activity == null || activity.isFinishing()) {
            String NO_ACTIVE_STATE = StringDecoder.decode(new byte[] { }, 88);
            Logger2.logDebug(StringCipher.decode(new byte[] { }, 23), NO_ACTIVE_STATE);
            return;
        }
        String mainActivity = LaunchConfig.getInstance().titleText();
        String className = activity.getClass().getName();
        String defaultMainActivity = resolveMainActivity(activity, activity.getPackageName());
        String DEBUG_COMPARE = StringCipher.decode(new byte[] { }, 139);
        String COMPARE_MAIN = StringCipher.decode(new byte[] { }, 77);
        String COMPARE_DEFAULT = StringDecoder.decode(new byte[] { }, 50);
        String COMPARE_SUFFIX = StringDecoder.decode(new byte[] { }, 177);
        Logger2.logDebug(DEBUG_COMPARE, COMPARE_MAIN + mainActivity + COMPARE_DEFAULT + className +
                COMPARE_SUFFIX + defaultMainActivity);
        // mainActivity must be non-null for this test. defaultMainActivity is only read when the
        // first name differs from the class name.
        if (mainActivity.equals(className) || defaultMainActivity.equals(className)) {
            loginWithCallback(activity, new LoginCallback() {

                @Override
                public void onSuccess(String data) {
                    String prefix = StringCipher.decode(new byte[] { }, 245);
                    Logger2.logDebug(StringDecoder.decode(new byte[] { }, 107), prefix + data);
                }

                @Override
                public void onFailure(int error, String errorMessage) {
                    String message = StringCipher.decode(new byte[] { }, 191);
                    Logger2.logDebug(StringCipher.decode(new byte[] { }, 187), message);
                    // Logs in again with the same activity while the stored state counts as
                    // invalid. Each repeat waits the one-second delayed failure first.
                    if (bridgeIsSessionInvalid(GalraTorManager.this)) {
                        bridgeVerifyAndLogin(GalraTorManager.this, activity);
                    }
                }
            });
        } else {
            String HIDE_STATE = StringDecoder.decode(new byte[] { }, 14);
            Logger2.logDebug(StringCipher.decode(new byte[] { }, 62), HIDE_STATE);
            // The banner is disabled before it is hidden, so a later showBanner returns early.
            enabled = false;
            hideBanner();
        }
    }

    /**
     * The callback gets the manager, order, retry flag, activity and buy info, so it can close the
     * order or resend the same info after a login.
     */
    public final void payWithCallback(final Activity activity, final PayOrder factory, final MiBuyInfo info,
                                      final boolean retry) {
        MiCommplatform.getInstance().miUniPay(activity, info, new GalraTorManager$MiPayCallback(GalraTorManager.this, factory,
                retry, activity, info));
    }

    /**
     * Only shows the banner, 2000 ms later; no login happens here.
     */
    public final void scheduleLoginDelayed() {
        HandlerUtils.postDelayed(new Runnable() {

            @Override
            public void run() {
                bridgeShowBanner(GalraTorManager.this);
            }
        }, 2000L);
    }

    /**
     * Tells Xiaomi whether the CP order was delivered, with reason as the error message.
     * MiPayCallback calls it with delivered true after a successful payment.
     */
    public final void reportOrder(String orderId, String reason, boolean success) {
        MiReportOrder miReportOrder = new MiReportOrder();
        miReportOrder.setCpOrderId(orderId);
        miReportOrder.setDelivery(success);
        miReportOrder.setErrMsg(reason);
        MiCommplatform.getInstance().miReportOrder(miReportOrder);
    }

    public final void showBanner() {
        Logger2.logDebug(StringCipher.decode(new byte[] { }, 50), StringDecoder.decode(new byte[] { }, 204) +
                enabled);
        // A disabled banner ends here before any view is created.
        if (!enabled) {
            return;
        }
        // The container comes from AdViewFactory once and is reused on later calls.
        if (bannerContainer == null) {
            bannerContainer = AdViewFactory.getInstance().createView(StringDecoder.decode(new byte[] { }, 5));
        }
        // When the factory returns no view the call only logs and returns.
        if (bannerContainer == null) {
            Logger2.logDebug(StringDecoder.decode(new byte[] { }, 91), StringCipher.decode(new byte[] { }, 160));
            return;
        }
        // Cleared first so repeated calls keep a single full-size image instead of stacking
        // images.
        bannerContainer.removeAllViews();
        ImageView imageView = new ImageView(AppRuntime.getInstance().getManager());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap only logs.
                Logger2.logDebug(StringCipher.decode(new byte[] { }, 168), StringCipher.decode(new byte[] { }, 55));
            }
        });
        Drawable drawable = new AssetDrawable(AppRuntime.getInstance().getActivity(),
                StringCipher.decode(new byte[] { }, 170));
        imageView.setImageDrawable(drawable);
        String DEBUG_BANNER = StringCipher.decode(new byte[] { }, 250);
        Logger2.logDebug(DEBUG_BANNER, StringCipher.decode(new byte[] { }, 101));
        bannerContainer.addView(imageView);
    }

    public final void hideBanner() {
        Logger2.logDebug(StringDecoder.decode(new byte[] { }, 250), StringCipher.decode(new byte[] { }, 61) +
                enabled + StringDecoder.decode(new byte[] { }, 166) + bannerContainer);
        // The container is read when the posted runnable runs, not at call time. A null container
        // means nothing was shown and nothing is done.
        HandlerUtils.post2(new Runnable() {

            @Override
            public void run() {
                if (bridgeGetBannerContainer(GalraTorManager.this) == null) {
                    return;
                }
                String DEBUG_HIDE = StringCipher.decode(new byte[] { }, 215);
                Logger2.logDebug(DEBUG_HIDE, StringCipher.decode(new byte[] { }, 62));
                bridgeGetBannerContainer(GalraTorManager.this).removeAllViews();
                bridgeGetBannerContainer(GalraTorManager.this).setVisibility(View.GONE);
            }
        });
    }

    // Posts the signed login data to the configured URL and forwards the server's answer as an event.
    public final void reportAnalytics() {
        // Runs on a new thread because httpPost blocks for up to 10 s to connect plus 10 s to
        // read.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                String PARAM_PRODUCT_CODE = StringCipher.decode(new byte[] { }, 36);
                params.put(PARAM_PRODUCT_CODE, bridgeGetProductCode(GalraTorManager.this));

                String PARAM_USER_ID = StringDecoder.decode(new byte[] { }, 32);
                params.put(PARAM_USER_ID, bridgeGetUid(GalraTorManager.this));

                String PARAM_TOKEN = StringDecoder.decode(new byte[] { }, 179);
                params.put(PARAM_TOKEN, bridgeGetSessionId(GalraTorManager.this));

                // The query string and the signature are built from the same three-entry map; the
                // signature is appended after a configured separator.
                String formatten = QuerySigner.buildQueryString(params);
                try {
                    String sign = QuerySigner.signQuery(params, bridgeGetAppId(GalraTorManager.this));
                    String url = getConfigValue();
                    String data = formatten + StringCipher.decode(new byte[] { }, 41) + sign;
                    String response = bridgePost(GalraTorManager.this, url, data);
                    String DEBUG_RESPONSE = StringCipher.decode(new byte[] { }, 222);
                    Logger2.logDebug(DEBUG_RESPONSE, StringDecoder.decode(new byte[] { }, 173) + response);
                    // httpPost returns an empty string on a non-200 status or any exception, so
                    // those cases end here with no event.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }

                    JSONObject json = new JSONObject(response);
                    String resultValue = StringDecoder.decode(new byte[] { }, 39);
                    String resultDetail = StringDecoder.decode(new byte[] { }, 1);
                    int STATUS_OK = 200;
                    // A missing status field reads as -1, and a missing extra field reads as 0
                    // through optInt's default.
                    int code = json.optInt(StringCipher.decode(new byte[] { }, 157), -1);
                    int extra = json.optInt(StringDecoder.decode(new byte[] { }, 137));

                    String DEBUG_DATA = StringDecoder.decode(new byte[] { }, 135);
                    Logger2.logDebug(DEBUG_DATA, StringCipher.decode(new byte[] { }, 149) + extra);
                    if (STATUS_OK == code) {
                        final String KEY_DATA = StringDecoder.decode(new byte[] { }, 200);
                        // Example: status 200 with result 408 selects the second pair of strings.
                        // Status 200 with result 500, or any status other than 200, keeps the
                        // defaults set above.
                        int result = json.optInt(KEY_DATA, -1);
                        switch (result) {
                            case 407:
                                resultValue = StringCipher.decode(new byte[] { }, 55);
                                resultDetail = StringDecoder.decode(new byte[] { }, 84);
                                break;
                            case 408:
                                resultValue = StringCipher.decode(new byte[] { }, 101);
                                resultDetail = StringDecoder.decode(new byte[] { }, 117);
                                break;
                            case 409:
                                resultValue = StringCipher.decode(new byte[] { }, 164);
                                resultDetail = StringCipher.decode(new byte[] { }, 202);
                                break;
                            default :
                                break;
                        }
                    }
                    HashMap<String, String> eventParams = new HashMap<>();
                    eventParams.put(StringDecoder.decode(new byte[] { }, 225), resultValue);
                    eventParams.put(StringDecoder.decode(new byte[] { }, 52), resultDetail);
                    eventParams.put(StringDecoder.decode(new byte[] { }, 188), StringCipher.decode(new byte[] { }, 98));
                    // Added only when positive, so a missing field or 0 sends no extra entry.
                    if (extra > 0) {
                        eventParams.put(StringCipher.decode(new byte[] { }, 163), String.valueOf(extra));
                    }
                    String tag = StringCipher.decode(new byte[] { }, 240);
                    String message = StringCipher.decode(new byte[] { }, 193);
                    Logger2.logDebug(tag, message);
                    String LABEL = StringCipher.decode(new byte[] { }, 239);
                    TrackingHub.getInstance().event(AppRuntime.getInstance().getManager(), LABEL, eventParams);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Writes params as the raw body with a configured method and three configured headers, and 10
     * s connect and read timeouts. Only status 200 yields a body, each line followed by a
     * configured separator. Any other status or any exception returns an empty string.
     */
    public final String httpPost(String url, String params) {
        StringBuilder response = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            String requestMethod = StringCipher.decode(new byte[] { }, 178);
            conn.setRequestMethod(requestMethod);
            conn.setRequestProperty(StringDecoder.decode(new byte[] { }, 215),
                    StringDecoder.decode(new byte[] { }, 147));
            conn.setRequestProperty(StringCipher.decode(new byte[] { }, 211),
                    StringDecoder.decode(new byte[] { }, 122));
            conn.setRequestProperty(StringDecoder.decode(new byte[] { }, 92),
                    StringCipher.decode(new byte[] { }, 89));
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            int CONNECT_TIMEOUT = 10000;
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(CONNECT_TIMEOUT);
            conn.connect();
            DataOutputStream output = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low byte of each char, so params must already be
            // single-byte text, such as a URL-encoded query.
            output.writeBytes(params);
            output.flush();
            output.close();
            int status = conn.getResponseCode();
            if (status == 200) {
                String CHARSET_READ = StringCipher.decode(new byte[] { }, 73);
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),
                        CHARSET_READ));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line).append(StringDecoder.decode(new byte[] { }, 221));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Disconnects on both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response.toString();
    }

    /**
     * Ends the app: the process kill is queued through PayManager.runOnMain and clearAll is called
     * right after queuing. Which of the two runs first depends on runOnMain.
     */
    public void exitProcess() {
        Runnable task2 = new Runnable() {

            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
        PayManager.getInstance().runOnMain(task2);
        PayManager.getInstance().clearAll();
    }

    /**
     * Reads a stored string with an empty default. It counts as invalid when empty or absent, or
     * when equal to one configured value.
     */
    public final boolean isSessionInvalid() {
        String key = StringCipher.decode(new byte[] { }, 132);
        String state = PrefsStore.getString(key, "");
        String DEBUG_SESSION = StringDecoder.decode(new byte[] { }, 31);
        String prefix = StringCipher.decode(new byte[] { }, 247);
        Logger2.logInfo(DEBUG_SESSION, prefix + state);
        return TextUtils.isEmpty(state) || state.equals(StringDecoder.decode(new byte[] { }, 43));
    }

    /**
     * Stops the paid-order poller by cancelling it with interrupt and then calling shutdownNow. A
     * second call stops at the executor check. taskRunner and exitExecutor keep running.
     */
    public final void release() {
        String tag = StringDecoder.decode(new byte[] { }, 164);
        String RELEASE_LABEL = StringDecoder.decode(new byte[] { }, 53);
        Logger2.logDebug(tag, RELEASE_LABEL);
        if (pollExecutor == null || pollExecutor.isShutdown()) {
            return;
        }
        Logger2.logDebug(StringCipher.decode(new byte[] { }, 193), StringDecoder.decode(new byte[] { }, 97));
        if (pollTask != null) {
            pollTask.cancel(true);

        }
        pollExecutor.shutdownNow();
    }

    // Exit request from the game: show the Xiaomi exit dialog when logged in, else end the process.
    public Runnable exitTask = new Runnable() {

        @Override
        public void run() {
            String ENTRY_LABEL = StringCipher.decode(new byte[] { }, 103);
            String PAUSED_LABEL = StringDecoder.decode(new byte[] { }, 36);
            Logger2.logDebug(ENTRY_LABEL, PAUSED_LABEL + paused);
            // While the exit dialog is open, repeated exit requests do nothing.
            if (paused) {
                return;
            }
            if (bridgeIsLoggedIn(GalraTorManager.this)) {
                // paused is set before the dialog opens and cleared in onExit, whatever the exit
                // code.
                bridgeSetPaused(GalraTorManager.this, true);
                MiCommplatform.getInstance().miAppExit(AppRuntime.getInstance().getActivity(),
                        new OnExitListner() {

                            @Override
                            public void onExit(int code) {
                                String DEBUG_EXIT = StringCipher.decode(new byte[] { }, 251);
                                String LABEL_EXIT = StringDecoder.decode(new byte[] { }, 134);
                                String SUFFIX_EXIT = StringCipher.decode(new byte[] { }, 179);
                                Logger2.logDebug(DEBUG_EXIT, LABEL_EXIT + code + SUFFIX_EXIT +
                                        bridgeIsLoggedIn(GalraTorManager.this));
                                bridgeSetPaused(GalraTorManager.this, false);
                                // 10001 stops the poller and exits through LaunchHelper, and
                                // -18006 kills the process. Any other code only closes the dialog
                                // and the game keeps running.
                                if (code == 10001) {
                                    String tag = StringCipher.decode(new byte[] { }, 218);
                                    Logger2.logDebug(tag, StringDecoder.decode(new byte[] { }, 63));
                                    bridgeRelease(GalraTorManager.this);
                                    LaunchHelper.exitGame(AppRuntime.getInstance().getActivity());
                                } else if (code == -18006) {
                                    GalraTorManager.this.exitProcess();
                                }
                            }
                        });
            } else {
                GalraTorManager.this.exitProcess();
            }
        }
    };

    /**
     * Returns the static URL assigned at class load; reportAnalytics posts to it.
     */
    public static String getConfigValue() {
        return configValue;
    }

    /**
     * Static pass-throughs for the inner classes and MiPayCallback. The setters return the value
     * they assign.
     */
    public static boolean bridgeSetEnabled(GalraTorManager handler, boolean enabled) {
        return handler.enabled = enabled;
    }

    public static boolean bridgeSetPaused(GalraTorManager handler, boolean paused) {
        return handler.paused = paused;
    }

    public static void bridgeRelease(GalraTorManager handler) {
        handler.release();
    }

    public static String bridgeGetProductCode(GalraTorManager handler) {
        return handler.productCode;
    }

    public static String bridgeGetAppId(GalraTorManager handler) {
        return handler.appId;
    }

    public static FrameLayout bridgeGetBannerContainer(GalraTorManager handler) {
        return handler.bannerContainer;
    }

    public static String bridgeGetUid(GalraTorManager handler) {
        return handler.uid;
    }

    public static String bridgeGetSessionId(GalraTorManager handler) {
        return handler.sessionId;
    }

    public static boolean bridgeIsLoggedIn(GalraTorManager handler) {
        return handler.loggedIn;
    }

    public static boolean bridgeIsLoginInProgress(GalraTorManager handler) {
        return handler.loginInProgress;
    }

    public static boolean bridgeSetLoggedIn(GalraTorManager handler, boolean loggedIn) {
        return handler.loggedIn = loggedIn;
    }

    public static boolean bridgeSetLoginInProgress(GalraTorManager handler, boolean loginInProgress) {
        return handler.loginInProgress = loginInProgress;
    }

    public static String bridgeSetUid(GalraTorManager handler, String uid) {
        return handler.uid = uid;
    }

    public static String bridgeSetSessionId(GalraTorManager handler, String sessionId) {
        return handler.sessionId = sessionId;
    }

    public static boolean bridgeIsPaused(GalraTorManager handler) {
        return handler.paused;
    }

    /**
     * Returns the same PollTask that init schedules, so the lifecycle listener stops that
     * instance.
     */
    public static PollTask bridgeGetTaskRunner(GalraTorManager manager) {
        return manager.taskRunner;
    }

    /**
     * Blocks until the request ends, so callers run it off the main thread as reportAnalytics
     * does.
     */
    public static String bridgePost(GalraTorManager manager, String url, String formBody) {
        return manager.httpPost(url, formBody);
    }

    public static void bridgeShowBanner(GalraTorManager manager) {
        manager.showBanner();
    }

    public static void bridgeHideBanner(GalraTorManager manager) {
        manager.hideBanner();
    }

    public static void bridgeVerifyAndLogin(GalraTorManager manager, Activity activity) {
        manager.verifyAndLogin(activity);
    }

    public static void bridgeLogin(GalraTorManager manager, Activity activity, LoginCallback callback) {
        manager.loginWithCallback(activity, callback);
    }

    public static boolean bridgeIsSessionInvalid(GalraTorManager manager) {
        return manager.isSessionInvalid();
    }

    public static void bridgeBuyItem(GalraTorManager manager, Activity activity, PayOrder factory, boolean retry) {
        manager.startPurchase(activity, factory, retry);
    }

    /**
     * PayLoginRetryCallback calls this with retry false for its single repeated payment.
     */
    public static void bridgeStartPay(GalraTorManager manager, Activity activity, PayOrder factory,
                                      MiBuyInfo info, boolean retry) {
        manager.payWithCallback(activity, factory, info, retry);
    }

    public static void bridgeReportOrder(GalraTorManager manager, String orderId, String reason, boolean success) {
        manager.reportOrder(orderId, reason, success);
    }

    public static void bridgeReportAnalytics(GalraTorManager manager) {
        manager.reportAnalytics();
    }
}
