package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import ad.report.ViewMetrics;

/** Stand-in for the MiMo ad SDK's ad root layout that remembers the last touch, for click reports. */
public class EventRecordFrameLayout extends FrameLayout {
    public final ViewMetrics viewEventInfo = new ViewMetrics();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        record(this, event, viewEventInfo);
        return super.dispatchTouchEvent(event);
    }

    public ViewMetrics getViewEventInfo() {
        return viewEventInfo;
    }

    static void record(View view, MotionEvent event, ViewMetrics info) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        Rect visible = new Rect();
        view.getGlobalVisibleRect(visible);
        info.touchX = (int) event.getX();
        info.touchY = (int) event.getY();
        info.widthPx = view.getWidth();
        info.heightPx = view.getHeight();
        info.visibleHeight = visible.height();
        info.screenWidth = metrics.widthPixels;
        info.screenHeight = metrics.heightPixels;
    }
}
