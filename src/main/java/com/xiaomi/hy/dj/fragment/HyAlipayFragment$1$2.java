package com.xiaomi.hy.dj.fragment;

public class HyAlipayFragment$1$2 implements Runnable {
    public final HyAlipayFragment$1 this$1;

    public HyAlipayFragment$1$2(HyAlipayFragment$1 hyAlipayFragment$1) {
        this.this$1 = hyAlipayFragment$1;
    }

    @Override
    public void run() {
        this.this$1.fragment.callbackErrorcode(BaseFragment.CODE_CANCEL);
    }
}
