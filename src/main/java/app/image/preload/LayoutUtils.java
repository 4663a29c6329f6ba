package app.image.preload;

import android.view.View;

/** Measures a view once it has been laid out (so its size can be read before it draws). */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static void measureOnLayout(final View view) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                v.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
            }
        });
    }
}
