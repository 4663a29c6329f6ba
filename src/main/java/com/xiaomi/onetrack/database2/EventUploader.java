/*
 * Uploads stored analytics events in batches over HTTP. dispatch hands an event type and a
 * customization flag to a RetryHandler that runs on its own HandlerThread. flushBatch repeatedly
 * reads one batch for an event type from EventDatabase, then serializes it to JSON, gzips it,
 * passes it through CryptoUtils and posts it with the app token. A batch's rows are deleted only
 * after the server's JSON reply carries code 0, and that reply is also handed to ConfigFetcher. A
 * failed upload stops the flush and leaves the remaining rows stored.
 */
package com.xiaomi.onetrack.database2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigFetcher;
import com.xiaomi.onetrack.config2.Base64Codec;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.config2.CryptoUtils;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {
    public static final String TAG = null;
    public static final String ENDPOINT_URL = null;
    public static final String CONTENT_TYPE = null;
    private static final String RESULT_KEY = null;
    private static final String LOG_PREFIX = null;
    private static final String ENCODING = null;
    private RetryHandler handler;

    /**
     * The JVM creates INSTANCE, and with it the worker thread, only when getInstance first loads
     * this holder class, which gives lazy creation that is safe across threads.
     */
    public static class SingletonHolder {
        private static final EventUploader INSTANCE = new EventUploader();

        private SingletonHolder() {
        }

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return SingletonHolder.getInstance();
    }

    private EventUploader() {
        initWorker();
    }

    private void initWorker() {
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that has not started; every task the handler runs executes on this one
        // background thread.
        HandlerThread workerThread = new HandlerThread(StringDecoder2.decode(new byte[0], 72));
        workerThread.start();
        this.handler = new RetryHandler(workerThread.getLooper());
    }

    /**
     * Synchronized so that concurrent callers hand tasks to the handler one at a time; the
     * scheduled work itself runs on the worker thread, not on the caller's thread.
     */
    public synchronized void dispatch(int eventType, boolean isCustomized) {
        RetryHandler retryHandler = this.handler;
        if (retryHandler != null) {
            retryHandler.scheduleTask(eventType, isCustomized);
        } else {
            Logger2.error(StringDecoder2.decode(new byte[0], 171), StringDecoder2.decode(new byte[0], 173));
        }
    }

    /**
     * Returns true only for code 0. optInt yields 0 when the key is absent, so a reply without it
     * also counts as success, while text that does not parse lands in the catch and returns false.
     */
    private boolean handleResponse(String response) {
        try {
            JSONObject resultObj = new JSONObject(response);
            int code = resultObj.optInt(StringDecoder.decode(new byte[0], 192));
            if (code == 0) {
                Logger2.debug(StringDecoder.decode(new byte[0], 150), StringDecoder.decode(new byte[0], 207));
                ConfigFetcher.postConfig(resultObj);
                return true;
            } else if (code != -3) {
                Logger2.error(StringDecoder2.decode(new byte[0], 214), StringDecoder.decode(new byte[0], 46) + code);
                return false;
            } else {
                // -3: server rejected the request, ask for fresh configuration
                Logger2.error(StringDecoder2.decode(new byte[0], 115), StringDecoder2.decode(new byte[0], 18));
                // Code -3 triggers a fresh config request but still reports failure, so the batch
                // stays stored for a later attempt.
                ConfigManager.getInstance().requestConfig();
                return false;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[0], 4), StringDecoder.decode(new byte[0], 157), e);
            return false;
        }
    }

    public boolean flushBatch(int eventType) {
        Logger2.debug(StringDecoder.decode(new byte[0], 77), StringDecoder2.decode(new byte[0], 46));
        // Each pass uploads one batch. The loop ends when no batch remains, when the batch marked
        // last has been deleted, or at the first failed upload.
        while (true) {
            PendingBatch batch = EventDatabase.getInstance().queryBatch(eventType);
            if (batch == null) {
                Logger2.debug(StringDecoder.decode(new byte[0], 72), StringDecoder2.decode(new byte[0], 138) + eventType);
                return true;
            }
            ArrayList<Long> batchIds = batch.ids;
            boolean batchUploadSuccess = uploadBatch(batch.events);
            Logger2.debug(StringDecoder2.decode(new byte[0], 92), StringDecoder2.decode(new byte[0], 196) + batchUploadSuccess);
            if (batchUploadSuccess) {
                int deleteCount = EventDatabase.getInstance().deleteByIds(batchIds);
                // If nothing was deleted, the next query could return the same rows again, so the
                // loop stops here instead of uploading them again.
                if (deleteCount == 0) {
                    Logger2.error(StringDecoder2.decode(new byte[0], 224), StringDecoder2.decode(new byte[0], 140), new Throwable());
                    return true;
                } else if (batch.isLast) {
                    Logger2.debug(StringDecoder.decode(new byte[0], 115), StringDecoder2.decode(new byte[0], 192) + eventType);
                    return true;
                }
            } else {
                // A failed upload leaves this batch and any later ones in the database and reports
                // false to the caller.
                return false;
            }
        }
    }

    private boolean uploadBatch(JSONArray events) {
        try {
            String token = AppInfo.getInstance().getToken();
            String dataJson = events.toString();
            Logger2.debug(StringDecoder.decode(new byte[0], 232), StringDecoder.decode(new byte[0], 30) + dataJson);
            // Compression runs before encryption. A null from either step makes the length read
            // below throw, and the catch turns that into false.
            byte[] batchData = encryptBody(gzipCompress(dataJson));
            Logger2.debug(StringDecoder2.decode(new byte[0], 42), StringDecoder.decode(new byte[0], 216) + dataJson.length() + StringDecoder.decode(new byte[0], 105) + batchData.length);
            String response = HttpUtil.post(token, batchData);
            Logger2.debug(StringDecoder2.decode(new byte[]{108, 43, 101, 76, 53, 73, 88, 104, 104, 80, 97, 122, 51, 98, 114, 84, 118, 100, 103, 61, 10}, 194), StringDecoder2.decode(new byte[0], 191) + response);
            if (!TextUtils.isEmpty(response)) {
                return handleResponse(response);
            }
            return false;
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[0], 172), StringDecoder2.decode(new byte[0], 30), e);
            return false;
        }
    }

    private static byte[] gzipCompress(String jsonData) {
        ByteArrayOutputStream byteOut = null;
        GZIPOutputStream gzipOut = null;
        try {
            // The buffer's initial capacity is the uncompressed byte length; it still grows if the
            // gzip output is larger.
            byteOut = new ByteArrayOutputStream(jsonData.getBytes(StringDecoder2.decode(new byte[0], 241)).length);
            gzipOut = new GZIPOutputStream(byteOut);
            gzipOut.write(jsonData.getBytes(StringDecoder2.decode(new byte[0], 109)));
            // finish flushes the remaining deflate output and writes the gzip trailer, so
            // toByteArray returns a complete stream.
            gzipOut.finish();
            return byteOut.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[0], 77), StringDecoder.decode(new byte[0], 216) + e.toString());
            return null;
        } finally {
            IoUtils.closeQuietly(byteOut);
            IoUtils.closeQuietly(gzipOut);
        }
    }

    private byte[] encryptBody(byte[] gzipData) {
        if (gzipData == null) {
            Logger2.error(StringDecoder2.decode(new byte[0], 23), StringDecoder.decode(new byte[0], 18));
            return null;
        }
        // The second argument is the first entry of ConfigManager's identifiers, Base64-decoded.
        return CryptoUtils.encrypt(gzipData, Base64Codec.decode(ConfigManager.getInstance().getIdentifiers()[0]));
    }
}
