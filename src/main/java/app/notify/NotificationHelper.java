/*
 * Posts and updates ongoing notifications for tasks identified by a string key. show hashes the
 * key into an int id, records key to id in notificationIds, builds either a custom-layout or a
 * standard notification and posts it. updateProgress and showDownloaded then change the shared
 * builder and remoteViews fields and re-post under the id found for the key, so show must run
 * first and updates act on whatever show built last. Tapping a notification sends a broadcast to
 * FileActionReceiver carrying the action code, id and key. showDownloaded records a file per key;
 * getFile reads it back and cancelKey drops it.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.receiver.FileActionReceiver;
import com.jh.jgds.mi.R;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.HashMap;

/**
 * 通知辅助类。
 * 统一处理进度通知的创建、更新和取消。
 */
public class NotificationHelper {
    /**
     * Created by the first getInstance call; the Context passed then is the one every later caller
     * shares.
     */
    public static NotificationHelper instance;
    /**
     * Builder of the notification most recently shown; updateProgress and showDownloaded do
     * nothing while it is null.
     */
    public NotificationCompat.Builder builder;
    public Context context;
    public Notification notification;
    public NotificationManager notificationManager;

    // 存储通知ID与任务key的映射
    public HashMap<String, String> notificationIds;

    // 存储任务key与文件的映射
    public HashMap<String, File> files;

    // 自定义进度条布局
    public RemoteViews remoteViews;
    // 通知图标资源ID
    public int iconResId = R.drawable.zq;

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 149));
        this.context = context;
        this.notificationIds = new HashMap<>();
        this.files = new HashMap<>();
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Removes the map entry whose key is the id's decimal text; when the manager is null nothing
     * is cancelled or removed.
     */
    public void cancel(int id) {
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(id);
            this.notificationIds.remove(String.valueOf(id));
        }
    }

    /**
     * The notification id serves as the PendingIntent request code and, on API 26 and up, as the
     * channel id, so each task gets its own silent, minimal-importance channel.
     * FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with the same id.
     */
    public final NotificationCompat.Builder createBuilder(Context context, int notificationId, String title, String content, String key, int iconRes, int actionCode) {
        Intent intent = new Intent(context, FileActionReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 33));
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 2), actionCode);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 99), notificationId);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 248), key);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        // Ongoing keeps the user from swiping it away, and only-alert-once keeps the repeated
        // posts from updateProgress from alerting again.
        return new NotificationCompat.Builder(context, String.valueOf(notificationId)).setContentTitle(title).setContentText(content).setSmallIcon(iconRes).setWhen(System.currentTimeMillis()).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes)).setContentIntent(broadcast).setPriority(Notification.PRIORITY_LOW).setDefaults(8).setVisibility(Notification.VISIBILITY_PUBLIC).setOngoing(true).setOnlyAlertOnce(true).setAutoCancel(true);
    }

    /**
     * Same intent and channel setup as createBuilder, but the content comes from a custom layout
     * kept in the remoteViews field so later updates can change its progress bar and texts.
     */
    public final NotificationCompat.Builder createProgressBuilder(Context context, int notificationId, String title, String content, String key, int iconRes, int actionCode) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.n4d);
        this.remoteViews = remoteViews;
        remoteViews.setImageViewResource(R.id.ge_, iconRes);
        this.remoteViews.setTextViewText(R.id.q_4, title);
        this.remoteViews.setTextViewText(R.id.esv, content);
        Intent intent = new Intent(context, FileActionReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 119));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 0), actionCode);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 64), notificationId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 4), key);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notificationId)).setContentTitle(title).setContentText(content).setSmallIcon(iconRes).setWhen(System.currentTimeMillis()).setChannelId(String.valueOf(notificationId)).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes)).setContentIntent(broadcast).setPriority(Notification.PRIORITY_LOW).setCustomContentView(this.remoteViews).setContent(this.remoteViews).setVisibility(Notification.VISIBILITY_PUBLIC).setOngoing(true).setAutoCancel(true);
    }

    /**
     * A null or empty key returns before anything is posted. Style 2 builds the custom-layout
     * notification. Style 3 with an existing builder reuses it unchanged, keeping the earlier
     * title, text and tap intent and changing only the posted id. Any other style builds a
     * standard notification.
     */
    public void show(String title, String content, String key, int actionCode, int style) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // For example, key "ab" has bytes 97 and 98. hashBytes gives 97 and then 97*16+98 = 1650,
        // so the id is 1650.
        int hashId = hashId(key);
        this.notificationIds.put(key, String.valueOf(hashId));

        if (style == 2) {
            this.builder = createProgressBuilder(this.context, hashId, title, content, key, this.iconResId, actionCode);
        } else if (style != 3 || this.builder == null) {
            this.builder = createBuilder(this.context, hashId, title, content, key, this.iconResId, actionCode);
        }

        this.notification = this.builder.build();
        // Cancelling first makes the notify call post a fresh notification instead of updating one
        // already shown under this id.
        cancel(hashId);
        this.notificationManager.notify(hashId, this.notification);
    }

    /**
     * Progress is read as a percentage of 100. Without the custom layout, the content text shows
     * the number plus a decoded suffix, and at 100 or more it is replaced by a decoded completion
     * text. The builder is changed even when the key has no recorded id; it is only re-posted when
     * one is found.
     */
    public void updateProgress(int progress, String key) {
        if (this.notificationManager != null && this.builder != null) {
            if (this.remoteViews != null) {
                this.remoteViews.setViewVisibility(R.id.au9, View.VISIBLE);
                this.remoteViews.setViewVisibility(R.id.esv, View.GONE);
                this.remoteViews.setProgressBar(R.id.au9, 100, progress, false);
            } else {
                this.builder.setContentText(progress + StringDecoder.decode(new byte[]{}, 240));
                this.builder.setProgress(100, progress, false);
                if (progress >= 100) {
                    this.builder.setContentText(StringDecoder2.decode(new byte[]{}, 30));
                }
            }
            String id = this.notificationIds.get(key);
            if (!TextUtils.isEmpty(id)) {
                this.notificationManager.notify(Integer.parseInt(id), this.builder.build());
            }
        }
    }

    /**
     * Hides the progress bar, shows the content text and sets a decoded title. When the key has no
     * recorded id, the posted id falls back to a decoded string, and posting is skipped if that
     * string is empty. The file is stored under the key whether or not anything is posted.
     */
    public void showDownloaded(File file, String key) {
        if (this.notificationManager != null && this.builder != null) {
            if (this.remoteViews != null) {
                this.remoteViews.setViewVisibility(R.id.au9, View.GONE);
                this.remoteViews.setTextViewText(R.id.q_4, StringDecoder.decode(new byte[]{}, 180));
                this.remoteViews.setViewVisibility(R.id.esv, View.VISIBLE);
                this.remoteViews.setProgressBar(R.id.au9, 100, 100, false);
            } else {
                this.builder.setContentText(StringDecoder2.decode(new byte[]{}, 54));
                this.builder.setProgress(100, 100, false);
            }

            String id = StringDecoder2.decode(new byte[]{}, 80);
            HashMap<String, String> map = this.notificationIds;
            if (map != null && !TextUtils.isEmpty(key) && this.notificationIds.containsKey(key)) {
                id = this.notificationIds.get(key);
            }

            if (!TextUtils.isEmpty(id)) {
                // Integer.parseInt throws NumberFormatException if the fallback string is not a
                // decimal integer.
                this.notificationManager.notify(Integer.parseInt(id), this.builder.build());
            }

            this.files.put(key, file);
        }
    }

    /**
     * Returns null for a key with no recorded file.
     */
    public File getFile(String key) {
        return this.files.get(key);
    }

    /**
     * hashBytes keeps its result below 2^28, so the cast gives a non-negative int id.
     */
    public final int hashId(String key) {
        return (int) (hashBytes(key.getBytes()) & -1);
    }

    /**
     * For each unsigned byte, the hash shifts left 4 and adds the byte. The int mask sign-extends
     * to select bit 28 and up. When any of those bits is set, XOR-ing high back in clears them,
     * and high>>24 folds them into the lower bits. getBytes uses the platform default charset, so
     * non-ASCII keys hash according to that charset.
     */
    public long hashBytes(byte[] bytes) {
        long hash = 0;
        for (byte b : bytes) {
            hash = (hash << 4) + ((long) (b & 255));
            long high = -268435456 & hash;
            if (high != 0) {
                hash = (high >> 24) ^ high ^ hash;
            }
        }
        return hash;
    }

    /**
     * The file entry for the key is dropped whenever the manager exists, even if no notification
     * id was found.
     */
    public void cancelKey(String key) {
        if (this.notificationManager != null) {
            String id = this.notificationIds.get(key);
            if (!TextUtils.isEmpty(id)) {
                this.notificationManager.cancel(Integer.parseInt(id));
                this.notificationIds.remove(id);
            }
            this.files.remove(key);
        }
    }
}
