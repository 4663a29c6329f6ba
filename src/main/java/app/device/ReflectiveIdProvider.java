/*
 * Exposes three identifier getters backed by one provider object created by reflection. A static
 * block loads the class, instantiates it and looks up four Context-taking methods once. Each
 * getter then passes its cached Method to invokeIdMethod, which calls it on the shared instance.
 * If loading fails partway, the later fields stay null and their getters return null.
 */
package app.device;

import app.runtime.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Description:通过反射调用的id接口
 */
public class ReflectiveIdProvider {
    public static Class<?> providerClass;
    public static Object providerInstance;
    public static Method firstIdMethod;
    public static Method secondIdMethod;
    public static Method thirdIdMethod;

    static {
        try {
            providerClass = Class.forName(StringDecoder.decode(new byte[]{}, 176));
            providerInstance = providerClass.newInstance();
            firstIdMethod = providerClass.getMethod(StringDecoder.decode(new byte[]{}, 182), Context.class);
            secondIdMethod = providerClass.getMethod(StringDecoder2.decode(new byte[]{}, 115), Context.class);
            thirdIdMethod = providerClass.getMethod(StringDecoder.decode(new byte[]{}, 33), Context.class);
            // 只检查该方法是否存在
            providerClass.getMethod(StringDecoder2.decode(new byte[]{}, 37), Context.class);
        } catch (Exception e) {
            // Failures are only logged, not rethrown, so class initialization still completes and
            // the getters degrade to returning null.
            Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 207), e);
        }
    }

    public static String getFirstId(Context context) {
        return invokeIdMethod(context, firstIdMethod);
    }

    public static String getSecondId(Context context) {
        return invokeIdMethod(context, secondIdMethod);
    }

    public static String getThirdId(Context context) {
        return invokeIdMethod(context, thirdIdMethod);
    }

    /**
     * Returns null when the instance or method is missing, when the call itself returns null, or
     * when invocation fails; that failure is logged. A non-String return value throws a
     * ClassCastException, which the catch below also handles.
     */
    public static String invokeIdMethod(Context context, Method method) {
        String result = null;
        String value = null;
        if (providerInstance != null && method != null) {
            try {
                Object[] args = new Object[]{context};
                Object returned = method.invoke(providerInstance, args);
                if (returned != null) {
                    value = (String)returned;
                }

                result = value;
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 180), e);
            }
        }

        return result;
    }
}
