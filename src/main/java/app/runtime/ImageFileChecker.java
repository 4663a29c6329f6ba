/*
 * Checks whether a file path names an image whose MIME type appears in a fixed list, reading only
 * the header through BitmapFactory.
 */
package app.runtime;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageFileChecker {
    /**
     * The accepted MIME types. With this empty array the loop never runs, and every path returns
     * false.
     */
    public static final String[] supportedMimeTypes = new String[]{};

    public ImageFileChecker() {
    }

    public static boolean isSupportedImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the header is read to fill outMimeType, and no
            // pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            String[] types = supportedMimeTypes;
            int length = types.length;

            for(int i = 0; i < length; ++i) {
                String type = types[i];
                if (TextUtils.equals(options.outMimeType, type)) {
                    return true;
                }
            }

            return false;
        }
    }

}
