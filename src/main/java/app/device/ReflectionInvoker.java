/*
 * Calls a static method that takes two Strings, found by reflection from decoded class and method
 * names, passing a key and a default, and returns its String result.
 */
package app.device;

import app.runtime.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;

/**
 * Description:反射工具类
 */
public final class ReflectionInvoker {

    public static String invokeStatic(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName(StringDecoder2.decode(new byte[]{}, 63));
            String name = StringDecoder.decode(new byte[]{}, 137);
            Class[] clsArr = new Class[2];
            clsArr[0] = String.class;
            clsArr[1] = String.class;
            Method method = cls.getMethod(name, clsArr);
            Object[] objArr = new Object[2];
            objArr[0] = key;
            objArr[1] = defaultValue;
            return (String) method.invoke((Object) null, objArr);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 44), e);
            return defaultValue;
        }
    }

    /**
     * Shorthand for invokeStatic with an empty default.
     */
    public static String invokeStaticSingle(String str) {
        return invokeStatic(str, "");
    }
}
