/*
 * Turns download configurations into WorkManager jobs and routes status events back to per-task
 * listeners. enqueue records the URL's flags and a default name, then scheduleWork derives a
 * signed 32-bit id from a hash of the URL, resolves the target path, stores the config under that
 * id and submits a unique one-time DownloadWorker request named and tagged with the id. TaskEvents
 * posted on the default EventBus reach onMessageEvent on the main thread and go to the listener
 * registered under the event's id. cancelTask and cancelByUrl both stop work by that tag, but only
 * cancelByUrl also clears the stored config and URL flags.
 */
package app.core.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.notify.NotificationHelper;
import app.runtime.Logger2;
import app.util.PrefsHelper;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//    构造函数（参数：上下文）：初始化hashMap，注册EventBus；
//    管理多个后台下载任务
      //    getInstance()：获取对象实例，传上下文（第一次创建时需要用到，后续无所谓）
      //    registerListener()：对外提供注册监听，回调
      //    enqueue()：创建下载任务
      //    scheduleWork()：设置参数，构建一个单任务，提交任务启动
      //    cancelTask()：移除任务
public class TaskScheduler {
    /**
     * Context from the first getInstance call; used for storage paths, WorkManager and
     * NotificationHelper.
     */
    public Context context;
    public static TaskScheduler instance;
    /**
     * Config of each scheduled task, keyed by the id that scheduleWork returns; a later config for
     * the same URL replaces it.
     */
    public HashMap<Long, TaskConfig> configs;
    /**
     * Keyed by URL; enqueue stores each config's resumable setting here.
     */
    public HashMap<String, Boolean> keepFlags;
    /**
     * Keyed by URL; enqueue stores each config's keep-cache setting here, and cancelByUrl reads it
     * to decide whether to call cancelKey.
     */
    public HashMap<String, Boolean> resumableFlags;
    /**
     * Keyed by task id; filled by registerListener and emptied per id by both cancel methods.
     */
    public HashMap<Long, TaskListener> listeners;//实现类里自己创建的接口

    public TaskScheduler(Context context) {
        this.context = context;
        configs = new HashMap<>();
        keepFlags = new HashMap<>();
        resumableFlags = new HashMap<>();
        listeners = new HashMap<>();
        // Registration lets onMessageEvent receive TaskEvents posted anywhere on the default bus.
        EventBus.getDefault().register(this); //订阅方法
    }

    //单例模式
    public static TaskScheduler getInstance(Context ctx) {
        if (instance == null)
            instance = new TaskScheduler(ctx);
        return instance;
    }

    public void registerListener(long id, TaskListener listener) {
        listeners.put(id, listener);
    }

    /**
     * Uses the external cache directory when one is available, otherwise the internal cache
     * directory, and appends a fixed decoded suffix; scheduleWork uses it only when the config's
     * folder is empty.
     */
    public final String getStoragePath(Context ctx) {
        StringBuilder stringBuilder = new StringBuilder();
        File cacheFile = ctx.getExternalCacheDir();
        if (cacheFile == null)
            return stringBuilder.append(ctx.getCacheDir().getPath()).append(StringDecoder.decode(new byte[]{}, 238)).toString();
        else
            return stringBuilder.append(cacheFile.getPath()).append(StringDecoder.decode(new byte[]{}, 238)).toString();
    }

    /**
     * A null config schedules nothing and returns 0; otherwise the return is the id from
     * scheduleWork.
     */
    public long enqueue(TaskConfig config) {
        long id = 0;
        if (config != null) {
            String url = TaskConfig.getUrl(config);
            keepFlags.put(url, TaskConfig.isResumable(config));  //key:url + value:可断点(是否支持断点续传)
            resumableFlags.put(url, TaskConfig.isKeepCache(config)); //key:url + value:可缓存

            // A null or empty name is replaced with the current time in milliseconds, so the
            // worker always gets a title.
            if (TextUtils.isEmpty(TaskConfig.getName(config))) {
                config.setName(String.valueOf(System.currentTimeMillis()));
            }

            id = scheduleWork(config);
        }
        return id;
    }

    public final long scheduleWork(TaskConfig ti) {

        final String title = TaskConfig.getName(ti);
        final String storage = TaskConfig.getFolder(ti);
        String fileName = "";
        final String url = TaskConfig.getUrl(ti);
        // When the URL lacks the first marker, fileName stays empty and the file below is the
        // storage folder itself; when the second marker is absent, lastIndexOf gives -1, so i is 0
        // and the whole URL becomes the name.
        if (url.indexOf(AltStringDecoder.decode(new byte[]{}, 233)) != -1) {
            int i = url.lastIndexOf(StringDecoder.decode(new byte[]{}, 89)) + 1;
            fileName = url.substring(i);
        }
        // replaceAll treats its first argument as a regular expression, not as literal text.
        if(fileName.contains(AltStringDecoder.decode(new byte[]{}, 169)))
            fileName = fileName.replaceAll(AltStringDecoder.decode(new byte[]{}, 228), "");
        String logName = AltStringDecoder.decode(new byte[]{}, 46) + fileName;
        Logger2.logDebug(AltStringDecoder.decode(new byte[]{}, 18), logName);
        final File file = !TextUtils.isEmpty(storage) ? new File(storage, fileName) : new File(getStoragePath(context), fileName);
        // mkdirs creates the full path, including the final fileName segment, as directories.
        if (!file.exists()) {
            file.mkdirs();
        }
        long id = NotificationHelper.getInstance(context).hashBytes(url.getBytes());//id唯一  url编码  哈希算法
        // The int cast keeps the low 32 bits as a signed value, so id1 lies within int range and
        // can be negative; low bits 0xFFFFFFFE give -2.
        long id1 = (int) (id & 0xFFFFFFFF);//只保留低32位

        // The same URL always hashes to the same id, so rescheduling it cancels the earlier work
        // and also drops any listener already registered for that id.
        if (configs.containsKey(id1)) {
            cancelTask(id1);
        }
        configs.put(id1, ti);

        // Everything DownloadWorker needs travels in its input data, under keys produced by the
        // decoders.
        Data data = new Data.Builder()
                .putString(AltStringDecoder.decode(new byte[]{}, 98), url)
                .putString(StringDecoder.decode(new byte[]{}, 217), file.getPath())
                .putLong(StringDecoder.decode(new byte[]{}, 182), id1)
                .putBoolean(AltStringDecoder.decode(new byte[]{}, 145), TaskConfig.isKeepCache(ti))
                .putInt(StringDecoder.decode(new byte[]{}, 179), TaskConfig.getThreadCount(ti))
                .putInt(AltStringDecoder.decode(new byte[]{}, 12), TaskConfig.getPriority(ti))
                .putBoolean(AltStringDecoder.decode(new byte[]{}, 187), TaskConfig.isResumable(ti))
                .putString(AltStringDecoder.decode(new byte[]{}, 79), title)
                .putString(StringDecoder.decode(new byte[]{}, 156), TaskConfig.getExtension(ti))
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id1)).setInputData(data).build();
        // The id serves as both tag and unique work name, so cancelAllWorkByTag finds it; with
        // KEEP, a request is dropped while unfinished work of that name still exists.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(String.valueOf(id1), ExistingWorkPolicy.KEEP, request);
        // Only the most recently scheduled id is kept in preferences; each call overwrites the
        // last.
        PrefsHelper.putString2(StringDecoder.decode(new byte[]{}, 147),
                AltStringDecoder.decode(new byte[]{}, 11),
                String.valueOf(id1));
        return id1;
    }

    /**
     * Leaves the config and URL flags stored, unlike cancelByUrl.
     */
    public final void cancelTask(long id) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
        if (listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
        }
    }

    public void cancelByUrl(String url) {
        try {
            long id = 0;

            if (configs != null) {
                // Linear search for the first config with this URL; with no match id stays 0, and
                // cancellation targets tag "0". A null url throws NullPointerException here once
                // any stored config has a non-empty URL, and only IllegalArgumentException is
                // caught below.
                for (long key : configs.keySet()) {
                    String itemUrl = TaskConfig.getUrl(configs.get(key));
                    if (!TextUtils.isEmpty(itemUrl) && url.equals(itemUrl)) {
                        id = key;
                        break;
                    }
                }
            }

            if (resumableFlags != null && resumableFlags.containsKey(url)) {
                if (resumableFlags.get(url)) {
                    NotificationHelper.getInstance(context).cancelKey(url);
                }
            }

            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
            if (listeners != null && listeners.containsKey(id)) {
                listeners.remove(id);
            }

            if (configs != null && configs.containsKey(id)) {
                configs.remove(id);
            }

            if (keepFlags != null && keepFlags.containsKey(url)) {
                keepFlags.remove(url);
            }

            if (resumableFlags != null && resumableFlags.containsKey(url)) {
                resumableFlags.remove(url);
            }
        } catch (IllegalArgumentException ex) {
        }
    }

    /**
     * Delivered on the main thread; an event whose id has no registered listener is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskEvent e) {
        if (e != null) {
            TaskListener li = listeners.get(e.getId());
            if (li != null)
                li.onTaskEvent(e);
        }
    }

    /**
     * Builder-style settings for one download: setters return this for chaining, and the static
     * getters read the fields for TaskScheduler. An empty folder makes scheduleWork fall back to
     * the cache storage path.
     */
    public static class TaskConfig {
        public String name;
        public String url;
        public String folder = "";//第一次初始化
        public String extension = "";//第一次初始化
        public int priority = 1;
        public int threadCount = 1;
        public boolean resumable;
        public boolean keepCache;

        public TaskConfig(String url) {
            this.url = url;
        }

        public TaskConfig setKeepCache(boolean o) {
            keepCache = o;
            return this;
        }

        public TaskConfig setExtension(String s) {
            extension = s;
            return this;
        }

        public String tag;

        public TaskConfig setTag(String s) {
            this.tag = s;
            return this;
        }

        public TaskConfig setName(String s) {
            name = s;
            return this;
        }

        public TaskConfig setThreadCount(int i) {
            threadCount = i;
            return this;
        }

        public TaskConfig setPriority(int i) {
            priority = i;
            return this;
        }

        public TaskConfig setResumable(boolean b) {
            resumable = b;
            return this;
        }

        public static int getPriority(TaskConfig c) {
            return c.priority;
        }

        public static int getThreadCount(TaskConfig c) {
            return c.threadCount;
        }

        public static boolean isResumable(TaskConfig c) {
            return c.resumable;
        }

        public static boolean isKeepCache(TaskConfig c) {
            return c.keepCache;
        }

        public static String getName(TaskConfig c) {
            return c.name;
        }

        public static String getUrl(TaskConfig c) {
            return c.url;
        }

        public static String getFolder(TaskConfig c) {
            return c.folder;
        }

        public static String getExtension(TaskConfig c) {
            return c.extension;
        }
    }

    /**
     * Callback for one task id, invoked on the main thread from onMessageEvent.
     */
    public interface TaskListener {
        void onTaskEvent(TaskEvent e);
    }
}
