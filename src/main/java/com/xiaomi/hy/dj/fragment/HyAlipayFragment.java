/*
 * Logs and starts an Alipay payment on a new background thread through HyAlipayPayTask, and
 * handles payment status queries. onPay and onQuery override the payment and query hooks of
 * BaseFragment; onQuery reports an error code and calls back with it when the payload matches one
 * fixed value.
 */
package com.xiaomi.hy.dj.fragment;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class HyAlipayFragment extends BaseFragment {

    public static final String TAG = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPay(final String order, final String payType, final String channelId) {
        Logger.e(Logger.DEF_TAG, StringDecoder.decodeData(new byte[]{}, 223) + payType
                + StringDecoder2.decodeData(new byte[]{}, 53) + channelId);
        Runnable payRunnable = new HyAlipayPayTask(this, order, payType);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onQuery(String payloadSDK) {
        Logger.d(Logger.DEF_TAG, StringDecoder2.decodeData(new byte[]{}, 41) + payloadSDK);
        // payloadSDK must be non-null, because equals is called on it; any payload other than the
        // matched constant does nothing beyond the first log line.
        if (payloadSDK.equals(StringDecoder.decodeData(new byte[]{}, 200))) {
            Logger.d(Logger.DEF_TAG, StringDecoder2.decodeData(new byte[]{}, 238));
            // The same code, 169, goes both to the reporter and to the error callback.
            ReporterUtils.getInstance().report(169);
            callbackErrorcode(169);
        }
    }
}
