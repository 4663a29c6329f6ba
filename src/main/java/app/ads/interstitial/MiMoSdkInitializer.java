/*
 * Initializes the MiMo mediation SDK and reports the outcome to an InitCallback. initialize builds
 * the SDK config from the host package name and a stored device flag, logs one diagnostic value
 * read from a BaseAction, then calls MiMoNewSdk.init with the application label. The shared
 * initSuccess flag short-circuits later calls, and pendingCount, reset before each SDK init, lets
 * only one SDK result reach the callback. Log tags and messages are produced by StringDecoder and
 * ByteStringDecoder.
 */
package app.ads.interstitial;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import adsdk.bridge.core.AdManager;
import app.runtime.Logger2;
import app.util.MainThreadRunner;

public class MiMoSdkInitializer {

    /**
     * Created by getInstance on its first call and returned by every later call.
     */
    public static MiMoSdkInitializer instance;
    public String appName = app.strings.ByteStringDecoder.decode(new byte[] {}, 238);
    /**
     * Only the SDK listener sets this. When it is true, initialize returns at once and calls the
     * callback right away. When it is false, the next initialize call runs the SDK init again.
     */
    public boolean initSuccess = false;
    /**
     * Counts SDK results already handled for the current init. At 0 nothing has arrived yet, so
     * the first onSuccess or onFailed raises it to 1 and any later result is dropped.
     */
    public int pendingCount;

    public static MiMoSdkInitializer getInstance() {
        if (instance == null) {
            instance = new MiMoSdkInitializer();
        }
        return instance;
    }

    public boolean getInitSuccess() {
        return initSuccess;
    }

    /**
     * Reads the label from the PackageManager entry of the host application. If the package lookup
     * throws NameNotFoundException, the empty string is returned instead.
     */
    public String getAppLabel() {
        Context context = AdManager.getManager().getApplication();
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai2 = pm.getApplicationInfo(context.getPackageName(), 0);
            appName = pm.getApplicationLabel(ai2).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }

    public void initialize(String appId, final InitCallback callback) {
        // On this path the callback runs synchronously on the caller's thread, while the SDK path
        // posts it to the main thread.
        if (initSuccess) {
            if (callback != null) {
                callback.onSuccess();
            }
            String msg = this.appName + app.strings.StringDecoder.decode(new byte[] {}, 164);
            Logger2.logInfo(app.strings.ByteStringDecoder.decode(new byte[] {}, 159),
                    msg);
            return;
        }
        // Staging mode comes from comparing the host package name with a decoded constant. Debug
        // mode comes from the flag stored in DeviceInfo.
        boolean isStaging = TextUtils.equals(AdManager.getManager().getApplication().getPackageName(),
                app.strings.ByteStringDecoder.decode(new byte[] {}, 93));
        String appName = getAppLabel();
        boolean isDebug = DeviceInfo.getStoredFlag();
        MIMOAdSdkConfig adSdkConfig = new MIMOAdSdkConfig.Builder().setDebug(isDebug).setStaging(isStaging).build();
        // Diagnostic logging only; failures here must not block SDK init.
        try {
            BaseAction action = new BaseAction.Builder(AdManager.getManager().getApplication())
                    .action(app.strings.ByteStringDecoder.decode(new byte[] {}, 32))
                    .tagId("").triggerId("").build();
            String info = action.mContent
                    .optString(app.strings.ByteStringDecoder.decode(new byte[] {}, 227));
            String msg2 = this.appName
                    + app.strings.StringDecoder.decode(new byte[] {}, 201) + info;
            Logger2.logInfo(app.strings.StringDecoder.decode(new byte[] {}, 237), msg2);
        } catch (Exception e) {
        }
        // Reset before each SDK init so that a retry after a failure can deliver its own first
        // result.
        pendingCount = 0;
        MiMoNewSdk.init(AdManager.getManager().getApplication(), appId, appName, adSdkConfig,
                new IMediationConfigInitListener() {
                    // Only the first result of each init is delivered to the callback.
                    @Override
                    public void onSuccess() {
                        String errorMsg = MiMoSdkInitializer.this.appName
                                + app.strings.ByteStringDecoder.decode(new byte[] {}, 252);
                        Logger2.logInfo(
                                app.strings.StringDecoder.decode(new byte[] {}, 2), errorMsg);
                        if (MiMoSdkInitializer.this.pendingCount == 0) {
                            MiMoSdkInitializer.this.pendingCount++;
                            MiMoSdkInitializer.this.initSuccess = true;
                            // The listener may not run on the main thread, so the callback is
                            // posted through MainThreadRunner.
                            MainThreadRunner.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        String msg3 = MiMoSdkInitializer.this.appName
                                + app.strings.StringDecoder.decode(new byte[] {}, 97)
                                + code;
                        Logger2.logInfo(
                                app.strings.StringDecoder.decode(new byte[] {}, 92), msg3);
                        if (MiMoSdkInitializer.this.pendingCount == 0) {
                            MiMoSdkInitializer.this.pendingCount++;
                            // Clearing the flag lets a later initialize call go through the SDK
                            // init again instead of returning early.
                            MiMoSdkInitializer.this.initSuccess = false;
                            MainThreadRunner.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }
                });

    }

    public interface InitCallback {
        void onSuccess();
    }
}
