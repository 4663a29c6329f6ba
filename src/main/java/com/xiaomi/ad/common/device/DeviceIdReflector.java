/*
 * Reads a device identifier through a provider class that is found and created by reflection in
 * the static initializer, with the class, the instance and the chosen method stored in static
 * fields. Callers then go through getDeviceId, which calls the stored method with a Context and
 * returns its String result or null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;

public class DeviceIdReflector {
    public static Class<?> serviceClass = null;
    public static Method idMethod;
    public static Object serviceInstance = null;

    static {
        // Loads the provider class by reflection; only the id lookup method is kept for later calls.
        try {
            serviceClass = Class.forName(StringDecoder.decode(new byte[]{}, 146));
            // The loaded class must have an accessible no-argument constructor; if creating it
            // throws, no method lookups run, idMethod stays null and getDeviceId returns null.
            serviceInstance = serviceClass.newInstance();
            // If any of these lookups throws, the later lookups are skipped; a failure before the
            // next line leaves idMethod null.
            serviceClass.getMethod(StringDecoder2.decode(new byte[]{}, 119), new Class[]{Context.class});
            idMethod = serviceClass.getMethod(StringDecoder2.decode(new byte[]{}, 206), new Class[]{Context.class});
            serviceClass.getMethod(StringDecoder.decode(new byte[]{}, 226), new Class[]{Context.class});
            serviceClass.getMethod(StringDecoder.decode(new byte[]{}, 55), new Class[]{Context.class});
        } catch (Exception e) {
            MLog.e(StringDecoder2.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 54), e);
        }
    }

    public static String invokeForString(Context context, Method method) {
        String str = null;
        // A failed static setup leaves the instance or method null, and then null is returned
        // without invoking anything.
        if (!(serviceInstance == null || method == null)) {
            try {
                Object invoke = method.invoke(serviceInstance, new Object[]{context});
                if (invoke != null) {
                    // A non-String result throws ClassCastException here; the catch below logs it
                    // and null is returned.
                    str = (String) invoke;
                }
            } catch (Exception e) {
                MLog.e(StringDecoder.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 72), e);
            }
        }
        return str;
    }

    public static String getDeviceId(Context context) {
        return invokeForString(context, idMethod);
    }
}
