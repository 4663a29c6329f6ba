/*
 * Queues each report on the shared CPU executor so the caller does not block. The action is built
 * with no view metrics and carries the given string as its extra value.
 */
package ad.report;

import app.runtime.ThreadPools;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

public class AsyncReporter extends AnalyticsReporter {
    public AsyncReporter(Context context, String str) {
        super(context, str);
    }

    public void report(final AdEvent adEvent, final String str) {
        ThreadPools.cpuExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AsyncReporter.this.sendAction(AsyncReporter.this.buildAction(AsyncReporter.this.trackingUrl, adEvent, null, str));
            }
        });
    }
}
