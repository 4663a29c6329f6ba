package ads.sdk.support.common.util;

import android.content.Context;

/** Screen measures: the top offset is the status bar's height. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getTopOffset(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
