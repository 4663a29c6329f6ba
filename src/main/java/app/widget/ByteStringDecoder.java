package app.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Pulses a banner's download button (scales it up and back) until stopped; with {@code once} it pulses a
 * single time. (A widget that shares its name with a hidden-string decoder.)
 */
public class ByteStringDecoder {
    public final boolean once;
    public View target;
    public ObjectAnimator animator;

    public ByteStringDecoder(boolean once) {
        this.once = once;
    }

    public void attach(View target) {
        this.target = target;
    }

    public void start() {
        if (target == null) {
            return;
        }
        stop();
        animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(800);
        animator.setRepeatCount(once ? 0 : ValueAnimator.INFINITE);
        animator.start();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
