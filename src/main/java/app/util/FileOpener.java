package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.strings.StringDecoder2;

import com.miui.zeus.mimo.sdk.FileProvider;

import java.io.File;

/** Opens a downloaded file with the app that the system offers for its type. */
public final class FileOpener {

    public static boolean openFile(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        // from Android 7 on a file:// Uri may not leave the app: hand a content Uri of the app's file provider, as installApk does
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder2.decode(new byte[]{}, 126), file)
                : Uri.fromFile(file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("FileOpener", "no app opens " + file, e);
            return false;
        }
    }
}
