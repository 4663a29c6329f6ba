/*
 * Buffers events on disk and replays them later. writeEvent appends each token/data pair as one
 * encrypted, Base64-encoded JSON line to a file named from the current date, in a subdirectory of
 * the app's files directory. uploadCached hands a callback to CachedEventSender, which reads
 * today's file through readCachedEvents and then calls deleteOldFiles(true). Two volatile flags
 * gate this: sending blocks a second replay until setSending(false) is called, and hasCachedData
 * lets uploads be skipped once the directory is known to be empty. The file methods and
 * uploadCached share the class lock.
 */
package com.xiaomi.onetrack.database2;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.config2.Base64Codec;
import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventFileStore {
    public static final long STATE_IDLE = 0;
    public static final long STATE_ACTIVE = 1;
    public static final long STATE_FAILED = 2;
    /**
     * Formatted with today's date string, so every write and read within the same formatted date
     * uses one file.
     */
    private static String fileNameFormat = Iii1i1I_2.iIIiiIIi(new byte[]{}, 55);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(Iii1i1I_2.iIIiiIIi(new byte[]{}, 6));

    private static boolean enabled = false;
    /**
     * Starts true so the first upload attempt looks at disk. deleteOldFiles clears it when the
     * directory is missing or left empty, and a write or a non-empty read sets it again.
     */
    private static volatile boolean hasCachedData = true;
    /**
     * Set by uploadCached before a replay is scheduled, and cleared only through setSending.
     */
    private static volatile boolean sending = false;

    private static final String LOG_TAG = Iii1i1I_2.iIIiiIIi(new byte[]{}, 39);
    private static final String LOG_MESSAGE = iIIiiIIi.iIIiiIIi(new byte[]{}, 214);
    public static final String FILE_SUFFIX = iIIiiIIi.iIIiiIIi(new byte[]{}, 118);
    public static final String FILE_PREFIX = iIIiiIIi.iIIiiIIi(new byte[]{}, 157);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 写入事件
     */
    public static void writeEvent(String token, String data) {
        writeLine(token, data);
    }

    /**
     * Synchronized on the class, so an append cannot interleave with readCachedEvents or
     * deleteOldFiles on the same file.
     */
    private static synchronized void writeLine(String token, String data) {
        String dateStr = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, dateStr);

        File logFile = new File(getLogDirectory(), fileName);
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // Creates the directory first when it is missing, because createNewFile throws if the
            // parent does not exist.
            if (!logFile.exists()) {
                if (logFile.getParentFile().exists()) {
                    logFile.createNewFile();
                } else {
                    new File(logFile.getParentFile().getAbsolutePath()).mkdirs();
                    logFile.createNewFile();
                }
            }

            JSONObject json = new JSONObject();
            json.put(Iii1i1I_2.iIIiiIIi(new byte[]{}, 249), token);
            json.put(iIIiiIIi.iIIiiIIi(new byte[]{}, 41), data);
            // readCachedEvents reads one line per record and undoes this with a Base64 decode and
            // then a decrypt, so the order of encrypting and encoding here must match.
            byte[] encrypt = EventDatabase.encrypt(json.toString());

            // Opened in append mode, so records already written for the day are kept.
            fw = new FileWriter(logFile, true);
            bw = new BufferedWriter(fw);
            bw.write(Base64Codec.encode(encrypt));
            bw.newLine();

            // Reached only after the line is written. On any exception the event is logged and
            // dropped.
            hasCachedData = true;
        } catch (Exception e) {
            Logger2.error(Iii1i1I_2.iIIiiIIi(new byte[]{}, 45),
                    Iii1i1I_2.iIIiiIIi(new byte[]{}, 151) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bw);
            IoUtils.closeQuietly(fw);
        }
    }

    /**
     * 标记文件不存在时返回 true
     */
    public static boolean isMarkerAbsent() {
        // uploadCached starts a replay only while this file does not exist.
        File absent = new File(AppContextHolder.getContext().getFilesDir(), Iii1i1I_2.iIIiiIIi(new byte[]{}, 61));
        return !absent.exists();
    }

    public static boolean canUpload() {
        return !sending && hasCachedData;
    }

    public static void postEvent(final String token, final String payload) {
        // Returns at once, and the work runs on the executor.
        TaskExecutor.execute(new PostEventTask(token, payload));
    }

    public static synchronized void uploadCached(EventCallback callback) {
        // The flag is checked here and set below under the class lock, so two callers cannot both
        // start a sender.
        if (!canUpload()) return;
        // With a null callback or a present marker file, nothing is scheduled and sending stays
        // false.
        if (callback != null && isMarkerAbsent()) {
            sending = true;
            TaskExecutor.execute(new CachedEventSender(callback));
        }
    }

    /**
     * 创建控制文件
     * @param enabled true - 创建第一个标记文件并删除第二个, false - 创建第二个标记文件并删除第一个
     */
    public static void setMarkerFile(boolean enabled) {
        // After a call that succeeds, exactly one of the two files exists. createNewFile leaves an
        // existing file as it is.
        File enabledFile = new File(AppContextHolder.getContext().getFilesDir(),
                iIIiiIIi.iIIiiIIi(new byte[]{}, 215));
        File disabledFile = new File(AppContextHolder.getContext().getFilesDir(),
                iIIiiIIi.iIIiiIIi(new byte[]{}, 229));
        try {
            if (enabled) {
                enabledFile.createNewFile();
                if (disabledFile.exists()) disabledFile.delete();
            } else {
                disabledFile.createNewFile();
                if (enabledFile.exists()) enabledFile.delete();
            }
        } catch (IOException e) {
            Logger2.error(Iii1i1I_2.iIIiiIIi(new byte[]{}, 73),
                    iIIiiIIi.iIIiiIIi(new byte[]{}, 140) + enabled + iIIiiIIi.iIIiiIIi(new byte[]{}, 41), e);
        }
    }

    /**
     * Subdirectory of the app's private files directory that holds the daily event files.
     */
    private static String getLogDirectory() {
        return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator
                + Iii1i1I_2.iIIiiIIi(new byte[]{}, 177);
    }

    /**
     * 删除本地缓存目录中的文件
     * @param deleteAll true - 删除所有文件， false - 删除非当天文件
     */
    public static synchronized void deleteOldFiles(boolean deleteAll) {
        try {
            File file = new File(getLogDirectory());
            // With no directory there is nothing cached.
            if (!file.exists() || !file.isDirectory()) {
                hasCachedData = false;
                return;
            }

            String dateStr = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, dateStr);

            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // With deleteAll false, only the file whose name matches today's survives,
                // compared ignoring case. Subdirectories are never removed.
                if (fileList[i].isFile() && (deleteAll || !fileList[i].getName()
                        .equalsIgnoreCase(fileName))) {
                    fileList[i].delete();
                }
            }

            // hasCachedData is cleared only when nothing at all remains, so a kept file for today
            // leaves it unchanged.
            if (file.listFiles().length == 0) {
                hasCachedData = false;
            }
        } catch (Exception e) {
            Logger2.error(Iii1i1I_2.iIIiiIIi(new byte[]{}, 97),
                    Iii1i1I_2.iIIiiIIi(new byte[]{}, 196) + e.toString());
            e.printStackTrace();
        }
    }

    public static synchronized List<JSONObject> readCachedEvents() {
        String dateStr = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, dateStr);
        File logFile = new File(getLogDirectory(), fileName);
        // Only today's file is read, and older files are never replayed. The method returns null
        // when today's file is missing.
        if (!logFile.exists()) {
            return null;
        }

        FileReader fr = null;
        BufferedReader br = null;
        String event;
        List<JSONObject> events = new ArrayList<>();
        try {
            fr = new FileReader(logFile);
            br = new BufferedReader(fr);
            // A line that fails to decode or parse ends the loop through the catch, but the events
            // parsed before it are still returned.
            while ((event = br.readLine()) != null) {
                String data = EventDatabase.decrypt(Base64Codec.decode(event));
                events.add(new JSONObject(data));
            }
        } catch (Exception e) {
            Logger2.error(Iii1i1I_2.iIIiiIIi(new byte[]{}, 172),
                    iIIiiIIi.iIIiiIIi(new byte[]{}, 168) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(fr);
        }

        // 最多保留最近 100 个事件
        if (events.size() > 100) {
            // Keeps the newest records, since lines are appended in time order. For example, with
            // 130 lines, subList(30, 130) returns the last 100.
            events = events.subList(events.size() - 100, events.size());
        }

        // An empty file yields an empty list and leaves hasCachedData unchanged.
        if (events.size() > 0) {
            hasCachedData = true;
        }
        return events;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setSending(boolean flag) {
        EventFileStore.sending = flag;
        return flag;
    }

    public static void setEnabled(boolean enabled) {
        EventFileStore.enabled = enabled;
    }
}
