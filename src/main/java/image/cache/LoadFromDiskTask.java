/*
 * Task built by ImageCache.loadFromDisk and run through ExecutorManager. It decodes the file that
 * ImageCache.memoryCache maps to its key and posts a DeliverCallback to the main handler.
 * DeliverCallback reads the key and listener back from its fields.
 */
package image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.executor.Task;
import app.util.HandlerUtils;
import app.runtime.Logger2;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.File;

public class LoadFromDiskTask extends Task {

    public final ImageCache imageCache;
    public final String key;
    public final ImageCache.Listener listener;

    public LoadFromDiskTask(ImageCache imageCache, String key, ImageCache.Listener listener ) {

        this.imageCache = imageCache;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void doWork() {

        // The path is looked up again here, because the file may have been deleted since
        // loadFromDisk checked the mapping; in that case onLoadFailed runs on this task's thread.
        if ( new File(imageCache.memoryCache.get(key)).exists() ) {

            try {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 172) + imageCache.memoryCache.get(key));

                //新建Bitmap图片并从缓存回调
                Bitmap mExtraBitmap = BitmapFactory.decodeFile(imageCache.memoryCache.get(key));

                Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 41) + (mExtraBitmap == null));
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 81), ByteStringDecoder.decode(new byte[]{}, 56) + mExtraBitmap.getByteCount() + ByteStringDecoder.decode(new byte[]{}, 159) + ImageCache.formatSize(mExtraBitmap.getByteCount()));

                // Success is reported only through DeliverCallback, posted to the main handler.
                if (mExtraBitmap != null) {
                    // deliver in main thread.
                    HandlerUtils.getMainHandler().post(new DeliverCallback(this, mExtraBitmap));
                }

            } catch (Throwable e) {
                listener.onLoadFailed(key, ByteStringDecoder.decode(new byte[]{}, 3));
                e.printStackTrace();
            }
        } else {
            listener.onLoadFailed(key, StringDecoder2.decode(new byte[]{}, 227));
        }
    }

}
