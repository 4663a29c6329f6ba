/*
 * Downloads images with OkHttp, shrinks them, writes the encoded bytes to files in an app-private
 * directory and remembers each URL's file path in an LRU map. load2 is the entry point. A URL with
 * a decodable mapped file is read back by a LoadFromDiskTask. A URL that is already downloading
 * only adds its listener to pendingCallbacks, and any other URL gets a new request. The OkHttp
 * callback samples the image, saves it through compressBitmap or saveToDisk, and then
 * deliverBitmap or dispatchFailure reports to the waiting listeners on the main handler and drops
 * the pending entry. memoryCache and pendingCallbacks are touched from the calling thread, OkHttp
 * callback threads and the main thread.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import app.executor.ExecutorManager;
import app.core.singleton.Singleton;
import app.util.HandlerUtils;
import app.util.HashUtils;
import app.runtime.Logger2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * memoryCache maps a URL to a cached file path and holds at most 500 entries, because LruCache
 * counts each entry as one by default; eviction drops only the mapping, not the file. In
 * pendingCallbacks, the presence of a key means a download for that URL is in flight.
 */
public class ImageCache extends Singleton {

    //网络相关
    public OkHttpClient client = new OkHttpClient();
    //内存缓存，LRU策略
    public LruCache<String, String> memoryCache = new LruCache<String, String>(500);

    //待处理的请求，key=imageUrl, value=等待回调的Listener集合
    public ConcurrentHashMap<String, Set<Listener>> pendingCallbacks = new ConcurrentHashMap<>();

    @Deprecated
    public ImageCache() {
        super();
        new LruCache<String, String>(500);
    }

    /**
     * Obtains the instance that Singleton.getInstance keeps for this class and casts it; the
     * constructor is marked deprecated in favour of this.
     */
    public static ImageCache getShared() {
        return (ImageCache) getInstance(ImageCache.class);
    }

    /**
     * deliverBitmap, dispatchFailure and DeliverCallback call these on the main handler, but
     * loadFromDisk and LoadFromDiskTask can call onLoadFailed directly from the caller's or the
     * task's thread.
     */
    public interface Listener {
        void onBitmapLoaded(String imageUrl, Bitmap bitmap); // 加载成功时在主线程回调
        void onLoadFailed(String imageUrl, String error); // 加载失败时回调
    }

    //检查缓存中是否存在
    public final boolean isCached(String imageUrl) {
        // A URL counts as cached only if it has a mapped path and BitmapFactory can decode that
        // file, so a deleted or corrupt file gives false; the check decodes the full image on the
        // calling thread.
        String filePath = memoryCache.get(imageUrl);

        if ( null != filePath && null != BitmapFactory.decodeFile(filePath)) {
            return true;
        }

        return false;
    }

    /**
     * Decodes the whole array at full size (inSampleSize 1) and returns null when BitmapFactory
     * cannot decode the bytes.
     */
    public static Bitmap decodeBitmap(byte[] buf){

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        SoftReference<Bitmap> bitmapRef;
        ByteArrayInputStream mByteArrayInputStream = null;
        mByteArrayInputStream = new ByteArrayInputStream(buf);
        bitmapRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(mByteArrayInputStream, null,
                opts));

        Bitmap mbitmap = bitmapRef.get();
        try {
            mByteArrayInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mbitmap;

    }

    //计算BitmapInsampleSize
    public static int calculateInSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
        // Reads outWidth and outHeight, so options must first have been filled by a decode with
        // inJustDecodeBounds set.
        final double originalHeight = options.outHeight;
        final double originalWidth = options.outWidth;

        // This is the smallest sample whose square brings the pixel count to maxNumOfPixels or
        // below. For example, 2000x1500 with a cap of 512*512 gives ceil(sqrt(3000000/262144)) =
        // ceil(3.38) = 4. A cap of -1 gives 1.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(originalWidth * originalHeight / maxNumOfPixels));
        int upperBound;
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            // This is the largest sample that keeps both sampled sides at or above minSideLength.
            // For example, a 1000x800 image with a minimum of 200 gives min(5, 4) = 4.
            upperBound = (int) Math.min(Math.floor(originalWidth / minSideLength), Math.floor(originalHeight / minSideLength));
        }

        // If the bounds conflict, the pixel cap wins. For example, a 1000x1000 image with
        // minSideLength 500 gives an upper bound of 2, while maxNumOfPixels 62500 gives a lower
        // bound of 4, so 4 is returned.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // If both limits are -1, the result is 1. If only the pixel cap is set, the lower bound is
        // returned; if minSideLength is set, the upper bound is returned.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Always returns at least 1, even when the raw value is 0, because roundedSize starts at 1.
     */
    public static int calculateSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Raw values up to 8 are rounded up to a power of two: 3 becomes 4, 5 becomes 8 and 8
        // stays 8.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Raw values above 8 are rounded up to a multiple of 8: 9 and 10 become 16, and 17
            // becomes 24.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    //压缩bitmap
    public final Bitmap compressBitmap(Context mContext, int quality, String imageUrl, final Bitmap bitmap) {

        // The input bitmap is returned unless the alpha branch replaces it with a resampled
        // decode.
        Bitmap bitmap1 = bitmap;
        ByteArrayOutputStream outputStream = null;
        try {

            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

            outputStream = new ByteArrayOutputStream();

            //有透明分量,不能压成jpeg的格式,要按png的格式压缩,jpeg不支持透明度
            if (bitmap.hasAlpha()) {

                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 23));
                // PNG is used because JPEG cannot store the alpha channel; the first pass
                // compresses the bitmap as it is.
                format = Bitmap.CompressFormat.PNG;
                bitmap.compress(format, quality, outputStream);

                // The size limit is 80 * 1024 = 81,920 bytes of encoded output.
                if (outputStream.toByteArray().length > 80 * 1024) {
                    Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 255), ByteStringDecoder.decode(new byte[]{}, 164) + formatSize(outputStream.toByteArray().length));

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;

                    BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, opts);

                    // The PNG is resampled to at most 256*256 pixels. For example, a 1024x1024
                    // image gives ceil(sqrt(1048576/65536)) = 4, which yields 256x256.
                    opts.inSampleSize = calculateSampleSize(opts, -1, 256 * 256);

                    opts.inJustDecodeBounds = false;
                    // RGB_565 uses two bytes per pixel and has no alpha channel.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;

                    bitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, opts);

                    // The first encoding is discarded so that only the resampled PNG reaches
                    // saveToDisk.
                    outputStream.reset();
                    bitmap1.compress(format, quality, outputStream);

                }

            } else {

                Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 234), ByteStringDecoder.decode(new byte[]{}, 104));

                // When called with 90, as load2 does, the quality == 90 clause forces a first pass
                // on the still-empty stream. Further passes run while the JPEG exceeds 81,920
                // bytes and quality is above 5, dropping by 5 each time. The lowest quality used
                // is therefore 10: after compressing at 10, quality becomes 5 and the loop stops.
                while (outputStream.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90) {

                    outputStream.reset();
                    bitmap.compress(format, quality, outputStream);

                    quality -= 5;

                }

            }

            //把压缩后的数据存放到磁盘中

            saveToDisk(mContext, imageUrl, outputStream.toByteArray());
            outputStream.close();

            // The compressed bytes have been written to disk, and the URL is mapped to them,
            // before this returns.
            return bitmap1;

        } catch (IOException e) {
            e.printStackTrace();

            return bitmap1;
        }

    }

    //保存到磁盘
    public final void saveToDisk(Context mContext, String imageUrl, byte[] mData) {
        // getDir with mode 0 (MODE_PRIVATE) creates the directory if needed and keeps it private
        // to the app.
        File cacheDir = mContext.getDir(StringDecoder2.decode(new byte[]{}, 252), 0);

        // When memoryCache is empty, as it is for a fresh ImageCache, this wipes every file
        // already in the directory before the first write.
        prepareDirectory(cacheDir);

        try {

            // The file name comes from HashUtils.hashString of the URL, so writing the same URL
            // again overwrites its file.
            String tempFileName = HashUtils.hashString(imageUrl);

            File cacheFile = new File(cacheDir.getAbsolutePath(), tempFileName);

            FileOutputStream fos;

            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 82) + cacheFile.getAbsolutePath());
            fos = new FileOutputStream(cacheFile);
            fos.write(mData);

            Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 31), StringDecoder2.decode(new byte[]{}, 244) + formatSize(cacheFile.length()));
            //刷新到磁盘
            fos.flush();
            //关闭资源
            fos.close();
            //缓存成功后,缓存图片的 url 和 文件路径
            memoryCache.put(imageUrl, cacheFile.getAbsolutePath());

        } catch (IOException e) {
            // The URL is mapped only after the write, flush and close succeed. On an IOException
            // no mapping is added, isCached stays false, and the next load2 downloads the image
            // again.
            Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 230), ByteStringDecoder.decode(new byte[]{}, 228) + e.getMessage());
        }
    }

    /**
     * Picks the largest unit below the size and divides by it. For example, 1536 is under 1048576,
     * so it becomes 1536/1024 = 1.5, which df formats before the second suffix is appended.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 84));
        String fileSizeStr = StringDecoder2.decode(new byte[]{}, 253);
        // Zero returns the initial string unformatted; negative sizes fall into the first branch.
        if (size == 0) {
            return fileSizeStr;
        }
        if (size < 1024) {
            fileSizeStr = df.format((double) size) + StringDecoder2.decode(new byte[]{}, 11);
        } else if (size < 1048576) {
            fileSizeStr = df.format((double) size / 1024) + ByteStringDecoder.decode(new byte[]{}, 6);
        } else if (size < 1073741824) {
            fileSizeStr = df.format((double) size / 1048576) + StringDecoder2.decode(new byte[]{}, 164);
        } else {
            fileSizeStr = df.format((double) size / 1073741824) + ByteStringDecoder.decode(new byte[]{}, 126);
        }
        return fileSizeStr;
    }

    //在主线程回调bitmap
    public final void deliverBitmap(final String imageUrl,final Bitmap soleBitmap){

        // Nothing is posted when the URL has no pending entry at call time.
        if (pendingCallbacks.containsKey(imageUrl)) {

            // The listeners are read on the main thread, so any listener that load2 added before
            // this runnable runs is included.
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {

                    final Set<Listener> listeners = pendingCallbacks.get(imageUrl);
                    if (null != listeners && listeners.size() > 0) {

                        for (Listener listener : listeners) {
                            try {
                                Bitmap mCopyBitmap = null;

                                // Each listener gets its own mutable RGB_565 copy, so listeners
                                // cannot affect one another and the source can be recycled
                                // afterwards.
                                mCopyBitmap = soleBitmap.copy(Bitmap.Config.RGB_565, true);

                                if(mCopyBitmap!=null){
                                    listener.onBitmapLoaded(imageUrl, mCopyBitmap);
                                }else{
                                    // A null copy is reported to that listener as a failure, and
                                    // the loop moves on to the next listener.
                                    listener.onLoadFailed(imageUrl, ByteStringDecoder.decode(new byte[]{}, 154));
                                }

                            } catch (Exception e) {
                                // An exception while copying or inside a listener fails only that
                                // listener; the remaining listeners still run.
                                listener.onLoadFailed(imageUrl, StringDecoder2.decode(new byte[]{}, 155));
                            }
                        }
                        // Clearing the set before removal means a listener that holds the same set
                        // object gets no second callback.
                        listeners.clear();

                        // The source bitmap is recycled only after every listener has its copy, so
                        // callers must not use it after calling deliverBitmap.
                        if(soleBitmap!=null && !soleBitmap.isRecycled()){
                            soleBitmap.recycle();
                        }
                    }
                    // Removing the key lets the next load2 for this URL start a fresh lookup
                    // instead of joining this finished request.
                    removePending(imageUrl);
                }
            });
        }
    }

    /**
     * Creates dir when it is missing. When dir exists and memoryCache is empty, it deletes every
     * file in it, so files the map does not know about are purged.
     */
    public final void prepareDirectory(File dir) {

        if ( !dir.exists() ) {

            dir.mkdirs();

        } else if ( memoryCache.size() == 0 ) {
            //清除所有垃圾文件

            File[] files = dir.listFiles();

            if (null != files && files.length > 0) {

                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 在主线程回调全部错误
     */
    public final void dispatchFailure(final String imageUrl, final String errorMsg) {
        // Mirrors deliverBitmap without a bitmap: every waiting listener gets errorMsg on the main
        // handler, and nothing happens when no entry is pending.
        if (pendingCallbacks.containsKey(imageUrl)) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    final Set<Listener> listeners = pendingCallbacks.get(imageUrl);
                    if (null != listeners && listeners.size() > 0) {
                        for (Listener listener : listeners) {
                            listener.onLoadFailed(imageUrl, errorMsg);
                        }
                        listeners.clear();
                    }
                    // The pending entry is removed even when its set was already empty.
                    removePending(imageUrl);
                }
            });
        }
    }

    /**
     * 从pending中删除
     */
    public final void removePending(String imageUrl) {

        // Dropping the key ends the in-flight state, so a later load2 for this URL can enqueue a
        // new request.
        pendingCallbacks.remove(imageUrl);
    }

    //加载
    public void load2(final Context mContext ,final String imageUrl, Listener listener) {

        // A URL with a decodable cached file skips the network entirely.
        if ( isCached(imageUrl) ) { // 有缓存

            String logTmp = ByteStringDecoder.decode(new byte[]{}, 202) + imageUrl;

            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 176), logTmp);

            loadFromDisk(imageUrl, listener);

        } else { // 无缓存

            // A URL that is already downloading gets no second request; the listener is added to
            // the existing set and served by the first download.
            if (pendingCallbacks.containsKey(imageUrl)) { // 任务已存在
                String logTmp = StringDecoder2.decode(new byte[]{}, 253) + imageUrl;

                Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 113), logTmp);

                Set<Listener> listeners = pendingCallbacks.get(imageUrl);

                if ( null == listeners ) {
                    listeners = new HashSet<>();
                }

                listeners.add(listener);

            } else {
                // The original imageUrl stays the key for pendingCallbacks and memoryCache; only
                // the request uses the rewritten URL.
                String upImageUrl = imageUrl;
                try {
                    // If the decoded marker is absent, lastIndexOf gives -1, so slashIdx is 0 and
                    // the URL is requested unchanged. Otherwise only the text after its last
                    // occurrence is URL-encoded, and only when needsEncoding matches it.
                    final int slashIdx = imageUrl.lastIndexOf(StringDecoder2.decode(new byte[]{}, 129)) + 1;
                    if (slashIdx > 0) {
                        String filename = imageUrl.substring(slashIdx);
                        if (needsEncoding(filename)) {
                            filename = URLEncoder.encode(filename, ByteStringDecoder.decode(new byte[]{}, 211));
                        }
                        upImageUrl = imageUrl.substring(0, slashIdx) + filename;
                    }
                    // Request.Builder.url throws on a URL that OkHttp cannot parse, and the outer
                    // catch handles that.
                    Request request = new Request.Builder().get().url(upImageUrl).build();

                    Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 135), ByteStringDecoder.decode(new byte[]{}, 129) + imageUrl);

                    Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 63), ByteStringDecoder.decode(new byte[]{}, 78) + upImageUrl);

                    Set<Listener> newlisteners = new HashSet<>();

                    newlisteners.add(listener);

                    // The entry is registered before enqueue, so a second load2 that arrives while
                    // the request runs joins it at the pending check.
                    pendingCallbacks.put(imageUrl, newlisteners);

                    // OkHttp runs these callbacks on its own dispatcher threads, not on the
                    // caller's or the main thread.
                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure reaches every listener waiting on this URL.
                            dispatchFailure(imageUrl, ByteStringDecoder.decode(new byte[]{}, 118) + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {

                                // The whole body is read into memory, because it is decoded up to
                                // three times below.
                                final byte[] mData = response.body().bytes();

                                //第一步,进行采样,更改采样率
                                final BitmapFactory.Options opts = new BitmapFactory.Options();

                                // A bounds-only decode fills outWidth and outHeight without
                                // allocating pixels, as calculateSampleSize requires.
                                opts.inJustDecodeBounds = true;

                                ByteArrayInputStream encodeStream = new ByteArrayInputStream(mData);

                                BitmapFactory.decodeStream(encodeStream, null, opts);

                                encodeStream.close();

                                //得到一个初步的采样率

                                int inSampleOld = 0;

                                // This estimates the size relative to 81,920 bytes. A 409,600-byte
                                // body gives 5 - 1 = 4, while a 51,200-byte body gives 0 - 1 = -1.
                                inSampleOld = mData.length / (80 * 1024) - 1;

                                // The pixel cap is 512*512. For example, a 2000x1500 image gives
                                // 4, and a 400x300 image gives 1.
                                int sampleSize = calculateSampleSize(opts, -1, 512 * 512);

                                opts.inSampleSize = sampleSize;


                                if (sampleSize > 1) {

                                    // The estimate is redone for the sampled size. For example, a
                                    // 409,600-byte body with sample 4 gives 409600/16/81920 - 1 =
                                    // -1.
                                    inSampleOld = mData.length / (sampleSize * sampleSize) / (80 * 1024) - 1;

                                }

                                Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 133) + formatSize(mData.length));

                                if (inSampleOld > 1) {

                                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 115), ByteStringDecoder.decode(new byte[]{}, 179) + opts.inSampleSize);

                                }

                                opts.inJustDecodeBounds = false;

                                // The sampled decode runs whenever sampling is needed or the body
                                // is at least 81,920 bytes, which is when inSampleOld is 0 or
                                // more. Only a body under 80 KB whose dimensions need no sampling
                                // takes the raw-save branch.
                                if (sampleSize >= 2 || inSampleOld >= 0) {

                                    //进行解码
                                    ByteArrayInputStream decodeStream = new ByteArrayInputStream(mData);
                                    // Decodes at the chosen inSampleSize, so large images arrive
                                    // already reduced.
                                    final Bitmap soleBitmap = BitmapFactory.decodeStream(decodeStream, null, opts);
                                    decodeStream.close();


                                    if(soleBitmap!=null){

                                        Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 200), ByteStringDecoder.decode(new byte[]{}, 117));

                                        // compressBitmap re-encodes the bitmap, saves the bytes
                                        // and maps the URL; the delivered bitmap is still
                                        // soleBitmap itself.
                                        compressBitmap(mContext,90,imageUrl,soleBitmap);

                                        if(soleBitmap!=null) {
                                            // deliverBitmap can recycle soleBitmap on the main
                                            // thread, so nothing here touches it afterwards.
                                            deliverBitmap(imageUrl,soleBitmap);
                                            return;
                                        }

                                    }

                                } else {
                                    // 无需采样且数据小于80k时,直接缓存原始数据再解码

                                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 77));

                                    // Small images are cached byte for byte, so a later cache hit
                                    // decodes the original encoding.
                                    saveToDisk(mContext, imageUrl, mData);

                                    Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 11) + memoryCache.get(imageUrl));

                                    File file = new File(memoryCache.get(imageUrl));

                                    Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 195), file.exists() + ByteStringDecoder.decode(new byte[]{}, 15) + memoryCache.get(imageUrl) + StringDecoder2.decode(new byte[]{}, 230) + file.getTotalSpace());

                                    if (BitmapFactory.decodeFile(memoryCache.get(imageUrl)) == null) {

                                        Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 32), ByteStringDecoder.decode(new byte[]{}, 35));

                                        decodeBitmap(mData);

                                    }

                                    ByteArrayInputStream fallbackStream = new ByteArrayInputStream(mData);
                                    // A full-size decode from memory supplies the bitmap to
                                    // deliver; a null result falls through to the Glide fallback.
                                    Bitmap mmm = BitmapFactory.decodeStream(fallbackStream);
                                    fallbackStream.close();

                                    if(mmm!=null){

                                        deliverBitmap(imageUrl,mmm);
                                        return;

                                    }

                                    // Glide loads the original imageUrl itself, not upImageUrl,
                                    // and submit returns a Future of the bitmap.
                                    java.util.concurrent.Future<Bitmap> future = Glide.with(mContext)
                                            .asBitmap()
                                            .load(imageUrl)
                                            .submit();

                                    Bitmap soleBitmap = null;

                                    try {
                                        // get() blocks this OkHttp callback thread until Glide
                                        // finishes; any failure leaves soleBitmap null and falls
                                        // through to dispatchFailure.
                                        soleBitmap = future.get();
                                    } catch(Throwable e){
                                        e.printStackTrace();
                                    }

                                    if(soleBitmap!=null) {
                                        deliverBitmap(imageUrl,soleBitmap);
                                        return;
                                    }

                                }

                                // This is reached when the sampled decode returns null or both
                                // fallbacks produce no bitmap.
                                dispatchFailure(imageUrl, ByteStringDecoder.decode(new byte[]{}, 232));

                            } catch (Throwable e) {
                                e.printStackTrace();
                                // Any throwable while reading, decoding or saving still reports to
                                // the waiting listeners.
                                dispatchFailure(imageUrl, StringDecoder2.decode(new byte[]{}, 11) + e.getMessage());
                            }

                        }
                    });

                } catch(Throwable e){
                    // Errors raised while building or enqueuing the request are reported through
                    // dispatchFailure.
                    dispatchFailure(imageUrl, StringDecoder2.decode(new byte[]{}, 125) + e.getMessage());
                }

            }
        }

    }

    /**
     * 从磁盘加载
     */
    public final void loadFromDisk(final String imageUrl, final Listener listener) {

        // With no mapped path, this fails at once on the caller's thread.
        if (null == memoryCache || null == memoryCache.get(imageUrl)) {

            listener.onLoadFailed(imageUrl, StringDecoder2.decode(new byte[]{}, 227));

            return;
        }


        // ExecutorManager runs a LoadFromDiskTask, which decodes the file and posts success to the
        // main handler through DeliverCallback.
        ExecutorManager.getInstance().executeTask(new LoadFromDiskTask(this, imageUrl, listener));

    }

    /**
     * 检查url中是否需要进行编码
     */
    public boolean needsEncoding(String url) {
        Pattern p;

        // The decoded pattern is compiled on every call, and the method returns true if it occurs
        // anywhere in the text; load2 passes it only the last path segment.
        p = Pattern.compile(ByteStringDecoder.decode(new byte[]{}, 113));
        Matcher m = p.matcher(url);
        if (m.find()) {
            return true;
        }

        return false;
    }




}
