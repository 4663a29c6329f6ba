package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** SIM card state. */
public final class CacheHandler {
    private CacheHandler() {
    }

    /** True when a SIM card is in and ready. */
    public static boolean matchCount(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
