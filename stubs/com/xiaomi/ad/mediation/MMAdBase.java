package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * Stand-in for the mediation SDK's ad request base: no ad server here. A load succeeds once the SDK is
 * initialised and the slot id is not empty; the ad served is a placeholder built from the request (a view
 * that shows the slot id). {@link #lastError} tells why a load failed.
 */
public abstract class MMAdBase {
    public final Context context;
    public final String tagId;
    public boolean created;
    public MMAdError lastError;

    protected MMAdBase(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
        created = true;
    }

    /** Null when an ad can be served for this request, else the error to report. */
    protected MMAdError checkRequest() {
        if (!MiMoNewSdk.isInitialized()) {
            lastError = new MMAdError(MMAdError.NOT_INITIALIZED, "sdk not initialised");
        } else if (tagId == null || tagId.isEmpty()) {
            lastError = new MMAdError(MMAdError.LOAD_NO_AD, "no ad for an empty slot id");
        } else {
            lastError = null;
        }
        return lastError;
    }

    /** The placeholder ad's view: the slot id on a plain background. */
    public static TextView placeholderView(Context context, String tagId) {
        TextView view = new TextView(context);
        view.setText("AD " + tagId);
        view.setTag(tagId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(40, 90, 160));
        return view;
    }
}
