package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.notify.NotificationHelper;
import app.strings.StringDecoder2;
import app.util.FileOpener;

/**
 * Receives the download notification's action (NotificationHelper puts the notification id and the download's key
 * in the intent): opens the downloaded file and takes the notification away.
 */
public class FileActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper helper = NotificationHelper.getInstance(context.getApplicationContext());
        String key = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 248));
        int notificationId = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 99), -1);
        File file = key == null ? null : helper.getFile(key);
        if (file != null && FileOpener.openFile(context, file) && notificationId != -1) {
            helper.cancel(notificationId);
        }
    }
}
