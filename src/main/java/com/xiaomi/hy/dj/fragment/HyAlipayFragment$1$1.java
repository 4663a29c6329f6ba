package com.xiaomi.hy.dj.fragment;

import com.xiaomi.gamecenter.sdk.log.Logger;

import app.strings.StringDecoder;

public class HyAlipayFragment$1$1 implements Runnable {
    public final HyAlipayFragment$1 this$1;

    public HyAlipayFragment$1$1(HyAlipayFragment$1 hyAlipayFragment$1) {
        this.this$1 = hyAlipayFragment$1;
    }

    @Override
    public void run() {
        Logger.d(Logger.DEF_TAG, StringDecoder.decodeData(new byte[]{}, 79));
        this.this$1.fragment.dialog.setMessage(StringDecoder.decodeData(new byte[]{}, 30));
        this.this$1.fragment.queryResult(this.this$1.payType, 4000L, 1000L);
    }
}
