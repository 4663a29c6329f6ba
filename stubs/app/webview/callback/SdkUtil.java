// Stand-in for the X5 kernel SDK (Tencent X5 can't be had). No X5 kernel exists here: the kernel
// is a package file; "installing" it records its version in the app's private kernel dir, and the
// web views keep running on the system WebView.
package app.webview.callback;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class SdkUtil {
    public interface InstallCallback {
        void onFailed();

        void onResult(boolean installed);
    }

    public static Context context;
    public static DownloadProgressListener listener;
    public static final HashMap<String, Object> config = new HashMap<>();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setDownloadListener(DownloadProgressListener l) {
        listener = l;
    }

    public static void setConfig(HashMap<String, Object> map) {
        config.putAll(map);
    }

    public static File versionFile(Context ctx) {
        return new File(ctx.getDir("x5_kernel", Context.MODE_PRIVATE), "version");
    }

    // the installed kernel's version, 0 when none is installed
    public static int getSdkVersion(Context ctx) {
        try (RandomAccessFile in = new RandomAccessFile(versionFile(ctx), "r")) {
            return Integer.parseInt(in.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isSdkSupported(Context ctx) {
        return getSdkVersion(ctx) > 0;
    }

    public static void installPlugin(Context ctx, InstallCallback callback) {
        if (isSdkSupported(ctx)) {
            callback.onResult(true);
        } else {
            callback.onFailed();
        }
    }

    // takes the kernel package found at path (there is no kernel server to fetch it from)
    public static void downloadPlugin(Context ctx, int version, String path) {
        if (listener != null) {
            listener.onDownloadStart(version);
        }
        if (!new File(path).exists()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(versionFile(ctx))) {
            out.write(String.valueOf(version).getBytes("UTF-8"));
        } catch (Exception e) {
            return;
        }
        if (listener != null) {
            listener.onDownloadProgress(100);
            listener.onDownloadComplete(version);
        }
    }
}
