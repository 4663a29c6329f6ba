/*
 * Builds an Intent from an intent URI, a referrer package name, or both, and tries to start an
 * activity with it, returning whether a start succeeded. launch parses the URI and then either
 * pins it to the referrer package or falls back to the referrer's launch intent. launchIntent
 * first tries a copy bound to a package chosen by ResolveUtils, then the unchanged intent.
 * startActivitySafely reports any start failure as false.
 */
package app.intent.launch;

import app.runtime.Logger2;

import app.device.DeviceInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.URISyntaxException;

public class DefaultLauncher implements Launcher {

    @Override
    public boolean launch(final Context context, final String intentUri, final String referrer) {
        // parse from uri
        Intent intent = null;
        if (!TextUtils.isEmpty(intentUri)) {
            try {
                intent = Intent.parseUri(intentUri, 0);
                // Adding the browsable category and clearing component and selector mean the
                // parsed intent can reach only activities with browsable filters, not a class the
                // URI names.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } catch (URISyntaxException e) {
                // A malformed URI is logged and leaves intent null, so an installed referrer can
                // still supply its launch intent below.
                Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 109),
                        StringDecoder.decode(new byte[]{}, 191), e);
            }
        }
        // The referrer counts only when installed; with an empty URI this yields the package's
        // launch intent, which may be null and then gives false.
        if (!TextUtils.isEmpty(referrer) && DeviceInfo.isAppInstalled(context, referrer)) {
            if (intent == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(referrer);
            } else {
                intent.setPackage(referrer);
            }
        }
        if (intent != null) {
            // NEW_TASK lets the start work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return launchIntent(context, intent);
        }
        return false;
    }

    public boolean launchIntent(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            Logger2.w(StringDecoder.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 126));
            return false;
        }
        boolean launchRes = false;
        // Only unpinned intents get a bound copy; the original stays unchanged, so the retry at
        // the next step still uses the unbound intent.
        if (TextUtils.isEmpty(intent.getPackage())) {
            // launch intent with package set firstly
            Intent pkgIntent = new Intent(intent);
            //noinspection ConstantConditions
            ResolveUtils.bindPackage(pkgIntent, context);
            launchRes = startActivitySafely(pkgIntent, context);
        }
        if (!launchRes) {
            launchRes = startActivitySafely(intent, context);
        }
        return launchRes;
    }

    /**
     * Any exception, such as no matching activity, becomes false instead of propagating.
     */
    public final boolean startActivitySafely(final Intent intent, final Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
