package app.common;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread after a delay, then again at each period, until cancelled. */
public class CountDownTimer2 {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable tick;

    public void start(final long delayMillis, final long periodMillis, final Runnable task) {
        cancel();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                if (tick == this) {
                    handler.postDelayed(this, periodMillis);
                }
            }
        };
        handler.postDelayed(tick, delayMillis);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
