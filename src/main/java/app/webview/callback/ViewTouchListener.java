/*
 * Callbacks a host view sends for release, scroll, scroll-range, over-scroll and touch events,
 * each passing the view concerned.
 */
package app.webview.callback;

import android.view.MotionEvent;
import android.view.View;

public interface ViewTouchListener {


    void onViewReleased(View v);

    void onScrollChanged(int l, int t, boolean leftFlag, boolean topFlag, View ptwv);

    void onScrollStopped();


    void onScrollRangeChanged(int newScrollRangeX, int newScrollRangeY, int newOverScrollRangeX, int newOverScrollRangeY, View v);


    /**
     * Takes the scroll position, scroll range and over-scroll values as X/Y pairs, plus whether a
     * touch event caused the over-scroll.
     */
    boolean onOverScrolled(int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int overScrollX, int overScrollY, int overScrollRangeX, int overScrollRangeY, boolean isTouchEvent, View v);


    boolean onTouchDown(MotionEvent event, View v);
    boolean onTouchMove(MotionEvent event, View v);
    boolean onTouchUp(MotionEvent event, View v);

}
