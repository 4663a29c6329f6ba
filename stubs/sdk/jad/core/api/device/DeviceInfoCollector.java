package sdk.jad.core.api.device;

import android.app.Application;
import android.os.Build;

/** Stand-in for the JD ad SDK's device info: the model and system version it reports. */
public class DeviceInfoCollector {
    public static String model = "";
    public static int sdkInt;

    public static void init(Application context) {
        model = Build.MODEL;
        sdkInt = Build.VERSION.SDK_INT;
    }
}
