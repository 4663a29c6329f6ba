/*
 * Builds a list of identifier strings from several sources: a reflectively read ApplicationInfo
 * field, three lookups through ReflectionInvoker (one of them split into several entries) and
 * finally one fixed decoded value. Empty results are skipped, so the list's length varies, but it
 * always ends with that fixed value.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:收集id 添加到列表中
 */
public final class IdentifierCollector {

    /**
     * Reads a field, named by decoded strings, from this app's ApplicationInfo through reflection;
     * any failure, such as a missing class or field, yields null instead of an exception.
     */
    public static String readApplicationField(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            Field declaredField = Class.forName(StringDecoder2.decode(new byte[]{}, 147)).getDeclaredField(StringDecoder2.decode(new byte[]{}, 28));
            declaredField.setAccessible(true);
            return (String) declaredField.get(applicationInfo);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static List<String> collectIdentifiers(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        String readApplicationField = readApplicationField(context);
        if (!TextUtils.isEmpty(readApplicationField)) {
            arrayList.add(readApplicationField);
        }
        String invokeStaticSingle = ReflectionInvoker.invokeStatic(StringDecoder.decode(new byte[]{}, 73), "");
        if (!TextUtils.isEmpty(invokeStaticSingle)) {
            arrayList.add(invokeStaticSingle);
        }
        String invokeStaticSingle2 = ReflectionInvoker.invokeStatic(StringDecoder2.decode(new byte[]{}, 62), "");
        if (!TextUtils.isEmpty(invokeStaticSingle2)) {
            arrayList.add(invokeStaticSingle2);
        }
        String invokeStaticSingle3 = ReflectionInvoker.invokeStatic(StringDecoder.decode(new byte[]{}, 209), "");
        if (!TextUtils.isEmpty(invokeStaticSingle3)) {
            // This lookup's result may hold several values joined by a decoded separator; each
            // non-empty piece becomes its own entry.
            String[] split = invokeStaticSingle3.split(StringDecoder2.decode(new byte[]{}, 151));
            for (int i = 0; split != null && i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    arrayList.add(split[i]);
                }
            }
        }
        // Appended last with no emptiness check.
        arrayList.add(StringDecoder.decode(new byte[]{}, 6));
        return arrayList;
    }
}
