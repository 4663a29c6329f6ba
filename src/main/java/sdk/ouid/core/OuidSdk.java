/*
 * Entry point that checks package presence through ServiceIdClient and fetches the identifier
 * named OUID from it. init must run first: it records the package check and sets the flag that the
 * other two methods require.
 */
package sdk.ouid.core;

import android.content.Context;

import app.ipc.Flags;
import app.ipc.ServiceIdClient;

public class OuidSdk {

    public static boolean isInitialized() {
        // Flags.logging serves as the initialized marker here, while Flags.enabled carries the
        // package check result.
        if (!Flags.logging) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return Flags.enabled;
    }

    public static void init(Context context) {
        Flags.enabled = ServiceIdClient.Holder.instance.isPackageInstalled(context.getApplicationContext());
        Flags.logging = true;
    }

    public static String getOuid(Context context) {
        if (!Flags.logging) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return ServiceIdClient.Holder.instance.fetchId(context.getApplicationContext(), "OUID");
    }
}
