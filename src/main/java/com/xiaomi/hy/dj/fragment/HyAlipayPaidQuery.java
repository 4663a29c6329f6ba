/*
 * Runs after a successful pay. It logs, sets the progress dialog's message, and starts polling for
 * the order's result 4 seconds later, then every second.
 */
package com.xiaomi.hy.dj.fragment;

import com.xiaomi.gamecenter.sdk.log.Logger;

import app.strings.StringDecoder;

public class HyAlipayPaidQuery implements Runnable {
    public final HyAlipayPayTask task;

    public HyAlipayPaidQuery(HyAlipayPayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger.d(Logger.DEF_TAG, StringDecoder.decodeData(new byte[]{}, 79));
        this.task.fragment.dialog.setMessage(StringDecoder.decodeData(new byte[]{}, 30));
        this.task.fragment.queryResult(this.task.payType, 4000L, 1000L);
    }
}
