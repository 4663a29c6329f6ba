package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** A wallet's pay page inside the pay activity: runs the pay, then hands the result code back to the activity. */
public abstract class BaseFragment extends Fragment {
    public static final int CODE_CANCEL = 0;
    public static final int CODE_FAIL = -1;

    public ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ProgressDialog(getActivity());
    }

    public abstract void onPay(String order, String payType, String channelId);

    public abstract void onQuery(String payloadSDK);

    /** Asks for the order's result after the delay, then again every interval until the page is gone. */
    public void queryResult(final String payType, long delay, final long interval) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                onQuery(payType);
                handler.postDelayed(this, interval);
            }
        }, delay);
    }

    public void callbackErrorcode(int code) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(code);
            activity.finish();
        }
    }
}
