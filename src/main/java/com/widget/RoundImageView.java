/*
 * Before ImageView draws, the canvas is clipped to a rounded rectangle covering the whole view. A
 * radius of 0 or below skips the clip, and setRadius triggers a redraw.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view clipped to rounded corners of the given radius. */
public class RoundImageView extends ImageView {
    public float radius;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // Bounds and path are rebuilt on every draw from the current size, so a resized view
            // stays rounded. Both objects are reused rather than allocated in onDraw.
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
