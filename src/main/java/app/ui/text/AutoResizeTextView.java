/*
 * A one-line text view that, on each layout, measures its text against the width left after
 * padding on both sides. It steps the size down one pixel at a time from maxTextSize until the
 * text fits or minTextSize is reached.
 */
package app.ui.text;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text view that shrinks its text between the max and min sizes until it fits.
 */
public class AutoResizeTextView extends TextView {
    public float maxTextSize;
    public float minTextSize;
    public int horizontalPadding;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        // The same value becomes the left and right padding, so the width measured in onLayout
        // matches the area the text is drawn in.
        setPadding(horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - 2 * horizontalPadding;
        // Zero or negative width, or a maxTextSize never set (0 by default), leaves the text size
        // untouched.
        if (width <= 0 || maxTextSize <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // With max 20 and min 12, sizes 20, 19, 18 and so on are tried, stopping at the first that
        // fits or at 12 even if it is still too wide.
        while (size > minTextSize && paint.measureText(getText().toString()) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
