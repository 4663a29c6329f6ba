package com.xiaomi.hy.dj.fragment;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.hy.dj.model.PayResult;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class HyAlipayFragment$1 implements Runnable {
    public final HyAlipayFragment fragment;
    public final String payInfo;
    public final String payType;

    public HyAlipayFragment$1(HyAlipayFragment hyAlipayFragment, String str, String str2) {
        this.fragment = hyAlipayFragment;
        this.payInfo = str;
        this.payType = str2;
    }

    @Override
    public void run() {
        try {

            Class payTaskClass = Class.forName(StringDecoder2.decodeData(new byte[]{}, 30));
            Constructor payTaskConstructor = payTaskClass.getConstructor(new Class[]{Activity.class});
            Object o = payTaskConstructor.newInstance(new Object[]{this.fragment.getActivity()});

            Method PayV2 = payTaskClass.getMethod(StringDecoder2.decodeData(new byte[]{}, 202), new Class[]{String.class, Boolean.TYPE});
            String msg = (String) PayV2.invoke(o, new Object[]{this.payInfo, Boolean.valueOf(true)});

            PayResult payResult = new PayResult(msg);
            String resultStatus = payResult.getResultStatus();

            Logger.d(Logger.DEF_TAG, StringDecoder2.decodeData(new byte[]{}, 223) + payResult.toString());

            if (resultStatus.equals(StringDecoder.decodeData(new byte[]{}, 235))) {
                this.fragment.getActivity().runOnUiThread(new HyAlipayFragment$1$1(this));
            } else if (resultStatus.equals(StringDecoder.decodeData(new byte[]{}, 113))) {
                this.fragment.getActivity().runOnUiThread(new HyAlipayFragment$1$2(this));
            } else {
                this.fragment.getActivity().runOnUiThread(new HyAlipayFragment$1$3(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(StringDecoder2.decodeData(new byte[]{}, 255), StringDecoder.decodeData(new byte[]{}, 6));
        }
    }
}
