/*
 * Finishes the pay activity with result code CODE_CANCEL through the pay task's fragment.
 */
package com.xiaomi.hy.dj.fragment;

public class HyAlipayCancelCallback implements Runnable {
    public final HyAlipayPayTask task;

    public HyAlipayCancelCallback(HyAlipayPayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.callbackErrorcode(BaseFragment.CODE_CANCEL);
    }
}
