package app.core.ui;

import android.view.View;
import android.view.ViewGroup;

/** Takes views out of their parents. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void detach(View view) {
        removeFromParent(view);
    }

    public static void removeView(View view) {
        removeFromParent(view);
    }

    /** Takes the view out of its parent and drops its children. */
    public static void releaseView(View view) {
        removeFromParent(view);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }
}
