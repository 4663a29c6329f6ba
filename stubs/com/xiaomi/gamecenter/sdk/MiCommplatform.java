package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the game-centre pay and login service (no account, wallet or server here).
 * Login signs in at once with an account made from the request (the calling app's package).
 * Pay always answers unpaid (the user cancelled), unless a test's own call to {@link #answerNextPay} sets
 * the answer of the next pay. Order reports are kept; the exit dialog answers "exit".
 */
public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = -18004;
    public static final int EXIT_CONFIRMED = 10001;
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public final List<String> calls = new ArrayList<>();
    private Integer nextPayAnswer;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** For tests only: the code the next pay answers with (then pay answers unpaid again). */
    public synchronized void answerNextPay(int code) {
        nextPayAnswer = code;
    }

    public synchronized void onUserAgreed(Activity activity) {
        calls.add("onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String pkg = activity == null ? "unknown" : activity.getPackageName();
        String uid = String.valueOf(Math.abs((long) pkg.hashCode()));
        MiAccountInfo account = new MiAccountInfo(uid, "player" + uid, UUID.randomUUID().toString());
        synchronized (this) {
            calls.add("miLogin " + uid);
        }
        listener.finishLoginProcess(LOGIN_SUCCESS, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        int code;
        synchronized (this) {
            code = nextPayAnswer == null ? PAY_CANCEL : nextPayAnswer;
            nextPayAnswer = null;
            calls.add("miUniPay " + info + " -> " + code);
        }
        Log.d(TAG, "pay " + info + " answers " + code);
        listener.finishPayProcess(code);
    }

    public synchronized void miReportOrder(MiReportOrder order) {
        calls.add("miReportOrder " + order);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        synchronized (this) {
            calls.add("miAppExit");
        }
        listener.onExit(EXIT_CONFIRMED);
    }
}
