package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import app.service.bind.BinderConnection;
import app.strings.StringDecoder;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidBinder;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The binder route: binds the device's OAID service (the service that answers the IOaidBinder interface) and
 * reads the id through the interface's own transaction; null when no such service is there or it does not answer.
 */
public class OaidFallbackHelper {
    public static final long BIND_TIMEOUT_SECONDS = 3;

    public String getOaid(Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 218));
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return null;
        }
        ResolveInfo info = services.get(0);
        intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        BinderConnection connection = new BinderConnection();
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            IBinder binder = connection.binders.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            IOaidBinder service = IOaidBinder.Stub.asInterface(binder);
            return service.getOaid();
        } catch (InterruptedException e) {
            return null;
        } finally {
            context.unbindService(connection);
        }
    }
}
