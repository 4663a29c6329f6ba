/*
 * Worker-thread startup task that registers a PackageAddedReceiver on the application for two
 * actions filtered by one data scheme. A static flag makes later calls return early.
 */
package app.startup.tasks;

import ads.popup.cache.PackageAddedReceiver;

import android.app.Application;
import android.content.IntentFilter;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ReceiverRegisterTask implements InitTask {
    public static boolean registered;
    
    @Override
    public boolean isMainThread() {
        return false;
    }

    @Override
    public void init(Application application) {
        // 注册广播接收器（在工作线程执行），只注册一次
        if (registered) return;
        // The flag is set before registering, so if registerReceiver throws, later calls still
        // skip registration.
        registered = true;
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 139));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 205));
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, 2));
        application.registerReceiver(new PackageAddedReceiver(), intentFilter);
    }
}
