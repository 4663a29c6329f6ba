package host.support.common.launch;

import android.app.Activity;
import android.content.Context;

import app.ui.dialog.XmlConfigLoader;
import gamesdk.core.base.app.runtime.AppRuntime;

/** Start and exit of the game for the channel. */
public class LaunchHelper {
    // whether the channel logs in by itself at start: the pay config's autoLogin (on unless set to 0)
    public static boolean needLogin() {
        Context context = AppRuntime.getInstance().getManager();
        XmlConfigLoader config = context == null ? null : XmlConfigLoader.load(context);
        return config == null || config.getInt("autoLogin", 1) != 0;
    }

    public static void exitGame(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
