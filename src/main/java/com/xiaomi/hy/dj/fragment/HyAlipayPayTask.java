/*
 * Calls the wallet's pay with payInfo and posts one of three runnables to the UI thread, chosen by
 * the answer's resultStatus: the paid query, the cancel callback or the fail callback. The wallet
 * class and method are looked up by reflection from decoded names at run time.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.hy.dj.model.PayResult;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class HyAlipayPayTask implements Runnable {
    public final HyAlipayFragment fragment;
    public final String payInfo;
    public final String payType;

    public HyAlipayPayTask(HyAlipayFragment fragment, String payInfo, String payType) {
        this.fragment = fragment;
        this.payInfo = payInfo;
        this.payType = payType;
    }

    @Override
    public void run() {
        try {

            Class payTaskClass = Class.forName(StringDecoder2.decodeData(new byte[]{}, 30));
            Constructor payTaskConstructor = payTaskClass.getConstructor(new Class[]{Activity.class});
            // The wallet class is built with the fragment's activity. Its (String, boolean) method
            // is then called with payInfo and true, and its string answer is parsed by PayResult.
            Object o = payTaskConstructor.newInstance(new Object[]{this.fragment.getActivity()});

            Method PayV2 = payTaskClass.getMethod(StringDecoder2.decodeData(new byte[]{}, 202), new Class[]{String.class, Boolean.TYPE});
            String msg = (String) PayV2.invoke(o, new Object[]{this.payInfo, Boolean.valueOf(true)});

            PayResult payResult = new PayResult(msg);
            String resultStatus = payResult.getResultStatus();

            Logger.d(Logger.DEF_TAG, StringDecoder2.decodeData(new byte[]{}, 223) + payResult.toString());

            if (resultStatus.equals(StringDecoder.decodeData(new byte[]{}, 235))) {
                this.fragment.getActivity().runOnUiThread(new HyAlipayPaidQuery(this));
            } else if (resultStatus.equals(StringDecoder.decodeData(new byte[]{}, 113))) {
                this.fragment.getActivity().runOnUiThread(new HyAlipayCancelCallback(this));
            } else {
                this.fragment.getActivity().runOnUiThread(new HyAlipayFailCallback(this));
            }
        } catch (Exception e) {
            // Any failure, such as a missing wallet class or a fragment with no activity when
            // posting, is only logged, so none of the three runnables is posted.
            e.printStackTrace();
            Logger.e(StringDecoder2.decodeData(new byte[]{}, 255), StringDecoder.decodeData(new byte[]{}, 6));
        }
    }
}
