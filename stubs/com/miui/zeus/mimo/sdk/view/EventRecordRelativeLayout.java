package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ad.report.ViewMetrics;

/** Stand-in for the MiMo ad SDK's ad root layout that remembers the last touch, for click reports. */
public class EventRecordRelativeLayout extends RelativeLayout {
    public final ViewMetrics viewEventInfo = new ViewMetrics();

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        EventRecordFrameLayout.record(this, event, viewEventInfo);
        return super.dispatchTouchEvent(event);
    }

    public ViewMetrics getViewEventInfo() {
        return viewEventInfo;
    }
}
