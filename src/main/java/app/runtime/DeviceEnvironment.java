/*
 * Gathers device and build facts for other code. It reads build flags from BuildFlags and
 * delegates device ids to app.device.DeviceInfo, ReflectiveIdProvider and the OAID helper. It also
 * picks a label from the build flags and fetches two values by reflection. The static block builds
 * a set of decoded strings when the class loads and keeps no reference to it. The two reflective
 * getters catch every exception and return false or an empty string instead.
 */
package app.runtime;

import android.content.ContentResolver;
import android.content.Context;

import app.device.ReflectiveIdProvider;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 设备环境信息工具类
 */
public final class DeviceEnvironment {

    // 构建字符串集合，结果未被保存
    static {
        new HashSet<>(Arrays.asList(
                StringDecoder2.decode(new byte[]{}, 144),
                StringDecoder2.decode(new byte[]{}, 162),
                StringDecoder2.decode(new byte[]{}, 238),
                StringDecoder2.decode(new byte[]{}, 69),
                StringDecoder.decode(new byte[]{}, 14),
                StringDecoder.decode(new byte[]{}, 35),
                StringDecoder2.decode(new byte[]{}, 182),
                StringDecoder.decode(new byte[]{}, 110),
                StringDecoder2.decode(new byte[]{}, 43),
                StringDecoder.decode(new byte[]{}, 5),
                StringDecoder2.decode(new byte[]{}, 175),
                StringDecoder2.decode(new byte[]{}, 104),
                StringDecoder2.decode(new byte[]{}, 8),
                StringDecoder2.decode(new byte[]{}, 219),
                StringDecoder.decode(new byte[]{}, 2),
                StringDecoder.decode(new byte[]{}, 23),
                StringDecoder.decode(new byte[]{}, 132),
                StringDecoder.decode(new byte[]{}, 14),
                StringDecoder2.decode(new byte[]{}, 70),
                StringDecoder2.decode(new byte[]{}, 141),
                StringDecoder.decode(new byte[]{}, 81),
                StringDecoder.decode(new byte[]{}, 181),
                StringDecoder2.decode(new byte[]{}, 152),
                StringDecoder2.decode(new byte[]{}, 218),
                StringDecoder.decode(new byte[]{}, 52),
                StringDecoder.decode(new byte[]{}, 34),
                StringDecoder2.decode(new byte[]{}, 19),
                StringDecoder2.decode(new byte[]{}, 92)
        ));
    }


    public static boolean hasSuSuffix() {
        return BuildFlags.hasSuSuffix;
    }

    public static boolean hasNumericIncrement() {
        return BuildFlags.hasNumericIncrement;
    }

    public static boolean hasEmulatorTag() {
        return BuildFlags.hasEmulatorTag;
    }

    public static boolean isTestBuild() {
        return BuildFlags.isTestBuild;
    }

    /** An international ROM names its product "..._global". */
    public static boolean isGlobalVersion() {
        // A null PRODUCT is checked first, so the result is false rather than an exception.
        return android.os.Build.PRODUCT != null && android.os.Build.PRODUCT.contains("global");
    }

    public static String getGlobalUserId(Context context) {
        return app.device.DeviceInfo.getUdid(context);
    }

    public static String getImei(Context context) {
        return app.device.DeviceInfo.getImei(context);
    }

    public static String getMacAddress(Context context) {
        return app.device.DeviceInfo.getMacAddress2(context);
    }

    public static String getOaid(Context context) {
        return com.xiaomi.onetrack.util.DeviceIdUtils.getOaid(context);
    }

    /** The VAID comes only from the vendor's id service, which this device path doesn't bind: none. */
    public static String getVaid(Context context) {
        return null;
    }

    public static String getMiuiVersion() {
        // Reads Build.VERSION.INCREMENTAL directly, with no check of which ROM is running.
        return android.os.Build.VERSION.INCREMENTAL;
    }

    /** Analytics ids are GUIDs on release devices; test builds and emulators keep the default id. */
    public static boolean isGuidEnabled() {
        // True only when neither the test-build flag nor the emulator tag is set; the su and
        // numeric-increment flags play no part.
        return !isTestBuild() && !hasEmulatorTag();
    }

    /**
     * 根据构建标志返回对应的环境标签
     */
    public static String getEnvironmentLabel() {
        // The order sets priority: the su flag wins over a test build, which wins over a numeric
        // increment, and the last label covers none of them being set. A test build that also has
        // the su flag gets the first label.
        if (hasSuSuffix()) {
            return StringDecoder.decode(new byte[]{}, 253);
        } else if (isTestBuild()) {
            return StringDecoder.decode(new byte[]{}, 255);
        } else if (hasNumericIncrement()) {
            return StringDecoder.decode(new byte[]{}, 99);
        } else {
            return StringDecoder.decode(new byte[]{}, 102);
        }
    }

    /**
     * 委托 ReflectiveIdProvider 获取
     *
     * @param context 上下文
     */
    public static String getProcessName(Context context) {
        // Returns whatever ReflectiveIdProvider.getThirdId yields, with no processing here.
        return ReflectiveIdProvider.getThirdId(context);
    }

    /**
     * 通过反射调用一个以 ContentResolver 为参数的静态方法，返回其布尔结果
     *
     * @param context 上下文
     * @return 调用结果，获取失败返回 false
     */
    public static boolean getReflectedBoolean(Context context) {
        // 获取反射对象
        String className = StringDecoder2.decode(new byte[]{}, 94);
        Class<?> clazz;
        try {
            // If the class cannot be found, the method returns false before any method lookup.
            clazz = Class.forName(className);
        } catch (Exception e) {
            return false;
        }

        // 获取反射方法
        String methodName = StringDecoder2.decode(new byte[]{}, 225);
        try {
            // Looks up a method that takes exactly one ContentResolver. Invoking it with a null
            // receiver works only if the method is static; otherwise the exception path returns
            // false.
            Method method = clazz.getDeclaredMethod(methodName, ContentResolver.class);

            // 调用反射方法
            Object result = method.invoke(null, context.getContentResolver());
            // A null or non-Boolean result falls through to false, as do lookup and invocation
            // errors.
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 通过反射调用一个以 ContentResolver 为参数的静态方法，返回其字符串结果
     *
     * @param context 上下文
     * @return 调用结果，获取失败返回空字符串
     */
    public static String getReflectedString(Context context) {
        // 获取反射对象
        String className = StringDecoder.decode(new byte[]{}, 10);
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (Exception e) {
            return "";
        }

        // 获取反射方法
        String methodName = StringDecoder.decode(new byte[]{}, 87);
        try {
            Method method = clazz.getDeclaredMethod(methodName, ContentResolver.class);

            // 调用反射方法
            Object result = method.invoke(null, context.getContentResolver());
            // Same contract as the boolean getter, with an empty string as the failure value, so
            // this method never returns null.
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * 委托 ReflectiveIdProvider 获取
     *
     * @param context 上下文
     */
    public static String getRomName(Context context) {
        // getRomName and getRomVersion pass straight through to ReflectiveIdProvider, using its
        // second and first ids respectively.
        return ReflectiveIdProvider.getSecondId(context);
    }

    /**
     * 委托 ReflectiveIdProvider 获取
     *
     * @param context 上下文
     */
    public static String getRomVersion(Context context) {
        return ReflectiveIdProvider.getFirstId(context);
    }
}
