package adsdk.core.internal.runtime.impl.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.runtime.Logger2;

/**
 * Opens an ad's deeplink only when the ad carries validation info for it: the link is opened inside the ad's own
 * package. Answers whether the link was opened, so that callers fall back to their plain launch otherwise.
 */
public class DeeplinkValidator {
    public final Context context;

    public DeeplinkValidator(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean validate(String validationInfo, String packageName, String deeplink) {
        if (context == null || TextUtils.isEmpty(validationInfo) || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("DeeplinkValidator", "open failed", e);
            return false;
        }
    }

    public boolean isRecorded(String validationInfo, String packageName, String deeplink) {
        return validate(validationInfo, packageName, deeplink);
    }
}
