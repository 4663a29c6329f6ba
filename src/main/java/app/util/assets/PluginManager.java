/*
 * Decides whether a plugin can be loaded now or must first be fetched, through SdkUtil, and logs
 * each step. checkPlugin records SDK support, copies bundled assets to external storage when
 * support is missing or the version is below 46007, sets two config flags and then checks again:
 * if supported it calls loadPlugin, otherwise downloadPlugin. downloadPlugin registers a progress
 * listener whose completion callback calls loadPlugin, so a finished download goes on to
 * installation. loadPlugin's install callback only logs the outcome.
 */
package app.util.assets;

import android.content.Context;
import android.util.Log;

import app.webview.callback.DownloadProgressListener;
import app.webview.callback.SdkUtil;
import app.util.AssetUtils;
import app.runtime.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.HashMap;

/**
 * Manages plugin check, download, and loading.
 * 插件检查、下载与加载管理器。
 */
public class PluginManager {
    public static PluginManager instance;

    public boolean isSupportSdk;

    public PluginManager() {
        StringDecoder2.decode(new byte[]{}, 152);
    }

    /**
     * Double-checked locking, so concurrent first calls still build only one instance.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static route into loadPlugin, which the anonymous download listener calls with the outer
     * instance.
     */
    public static void invokeLoadPlugin(PluginManager manager, Context context) {
        manager.loadPlugin(context);
    }

    /**
     * 加载插件
     */
    public final void loadPlugin(Context context) {
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 211));
        // Neither callback retries or changes state, so a failed install leaves only a warning in
        // the log.
        SdkUtil.installPlugin(context, new SdkUtil.InstallCallback() {
            @Override
            public void onFailed() {
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 60));
            }

            @Override
            public void onResult(boolean b) {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 243) + b);
            }
        });
    }

    /**
     * 下载插件
     */
    public final void downloadPlugin(final Context context) {
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 181));
        SdkUtil.init(context);
        // The listener is set before the download starts, so its start, progress and completion
        // events are delivered here.
        SdkUtil.setDownloadListener(new DownloadProgressListener() {
            @Override
            public void onDownloadStart(int i) {
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 106) + i);
            }

            @Override
            public void onDownloadComplete(int i) {
                int version = SdkUtil.getSdkVersion(context);
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 162) + version + StringDecoder2.decode(new byte[]{}, 151) + i);
                // Once the download completes, installation runs on the same context captured by
                // downloadPlugin.
                PluginManager.invokeLoadPlugin(PluginManager.this, context);
            }

            @Override
            public void onDownloadProgress(int i) {
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 128) + i);
            }
        });

        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 186));
        SdkUtil.init(context);
        // Asks for version 46007, the same threshold checkPlugin compares against, with the target
        // under the app's external directory.
        SdkUtil.downloadPlugin(context, 46007, AssetUtils.getExternalDir(context).getPath() + File.separator + StringDecoder.decode(new byte[]{}, 18));
    }

    /**
     * 检查插件状态：必要时先拷贝资源，已就绪则加载插件，否则下载插件
     */
    public void checkPlugin(Context context) {
        // A null context is logged and returned early, since every SdkUtil call below needs it.
        if (context == null) {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 141));
            return;
        }
        // Kept in a public field, so callers can read the first support result after checkPlugin
        // returns.
        isSupportSdk = SdkUtil.isSdkSupported(context);
        int sdkVersion = SdkUtil.getSdkVersion(context);
        Log.d(StringDecoder2.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 169) + isSupportSdk + StringDecoder2.decode(new byte[]{}, 191) + sdkVersion);
        // For example, a supported SDK at version 46006 still copies assets, while a supported one
        // at 46007 skips the copy.
        if (!isSupportSdk || sdkVersion < 46007) {
            String path = AssetUtils.getExternalDir(context).getPath()
                    + File.separator + StringDecoder.decode(new byte[]{}, 53);
            AssetUtils.copyAssets(context, StringDecoder2.decode(new byte[]{}, 34), path);
        }
        // Capacity 2 matches the two flags set to true before they are handed to SdkUtil.
        HashMap<String, Object> partlyConfig = new HashMap<>(2);
        partlyConfig.put(StringDecoder.decode(new byte[]{}, 177), true);
        partlyConfig.put(StringDecoder.decode(new byte[]{}, 145), true);
        SdkUtil.setConfig(partlyConfig);
        // Checked again after the copy and config, so the assets just copied can make the SDK
        // count as supported and lead to a load instead of a download.
        boolean sdkReady = SdkUtil.isSdkSupported(context);
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 57) + sdkReady);
        if (sdkReady) {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 236));
            loadPlugin(context);
        } else {
            downloadPlugin(context);
        }
    }
}
