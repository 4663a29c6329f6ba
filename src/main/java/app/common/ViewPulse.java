/*
 * Pulses a view with a scale animation kept in a single field: start builds and runs it, stop
 * cancels and clears it, and isStarted reads it.
 */
package app.common;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** Draws the eye to a view (the splash's action button) by gently scaling it up and down while started. */
public class ViewPulse {
    public final boolean once;
    public View view;
    public ObjectAnimator animator;

    public ViewPulse(boolean once) {
        this.once = once;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isStarted() {
        return animator != null && animator.isStarted();
    }

    public void start() {
        if (view == null) {
            return;
        }
        // Each one-second cycle scales both axes from 1 to 1.08 and back, so the view ends at its
        // normal size.
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f));
        animator.setDuration(1000L);
        // With once set the pulse plays one time; otherwise it repeats until stop is called.
        animator.setRepeatCount(once ? 0 : ValueAnimator.INFINITE);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
