package app.base.common.shared.lib.click;

import android.view.View;

/** Binds a click listener to an ad view, skipping a view that is not there. */
public final class AdSlot {
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }
}
