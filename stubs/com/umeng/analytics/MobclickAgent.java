package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the Umeng analytics SDK's event API: records each call instead of sending it. */
public class MobclickAgent {
    /** Every call, as "method name args", oldest first. */
    public static final List<String> CALLS = new ArrayList<>();

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static synchronized void onEvent(Context context, String eventId) {
        CALLS.add("onEvent " + eventId);
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> params) {
        CALLS.add("onEventObject " + eventId + " " + params);
    }

    public static synchronized void setPageCollectionMode(PageMode mode) {
        CALLS.add("setPageCollectionMode " + mode);
    }
}
