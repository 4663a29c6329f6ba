/*
 * Finishes the pay activity with result code CODE_FAIL through the pay task's fragment.
 */
package com.xiaomi.hy.dj.fragment;

public class HyAlipayFailCallback implements Runnable {
    public final HyAlipayPayTask task;

    public HyAlipayFailCallback(HyAlipayPayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.callbackErrorcode(BaseFragment.CODE_FAIL);
    }
}
