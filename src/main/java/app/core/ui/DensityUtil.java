/*
 * Converts between density-independent pixels and screen pixels using the display density,
 * rounding to the nearest whole pixel by adding 0.5 before the int cast.
 */
package app.core.ui;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, cast to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A width in pixels as density-independent pixels. */
    public static int widthPx(Context context, int px) {
        // This is the reverse of dpToPx: 28 px at density 2.75 gives 10.18, plus 0.5 is 10.68,
        // truncated to 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
