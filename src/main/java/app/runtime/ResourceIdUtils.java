/*
 * Resolves resource ids by type and name through Resources.getIdentifier, using the context held
 * by AppContextHolder. Every typed helper funnels into getResourceId, some with a literal type and
 * some with a decoded one. getDrawableResId and getLayoutResId only call another helper. A result
 * of 0 means no resource matched.
 */
package app.runtime;

import android.content.Context;

import app.strings.StringDecoder;

/**
 * Resources 资源 ID 工具类
 * 统一获取资源 ID,避免重复代码
 */
public class ResourceIdUtils {
    /**
     * 通用方法:根据资源类型和资源名称获取资源 ID
     *
     * @param resourceType 资源类型
     * @param resourceId   资源名称
     * @return 资源 ID,未找到返回 0
     */
    public static int getResourceId(String resourceType, String resourceId) {
        // The package name is only a default: a name without a package prefix is looked up in this
        // app's own package.
        Context context = AppContextHolder.getContext();
        // getIdentifier takes name, type and package in that order, the reverse of this method's
        // first two parameters, and returns 0 when nothing matches.
        return context.getResources().getIdentifier(resourceId, resourceType, context.getPackageName());
    }

    /**
     * 按编码类型 236 获取资源 ID
     *
     * @param resourceId 资源名称
     * @return 资源 ID,未找到返回 0
     */
    public static int getResIdForType236(String resourceId) {
        // The type string is decoded on every call; no result is cached.
        return getResourceId(StringDecoder.decode(new byte[]{}, 236), resourceId);
    }

    /**
     * 按编码类型 26 获取资源 ID
     */
    public static int getResIdForType26(String resourceId) {
        return getResourceId(StringDecoder.decode(new byte[]{}, 26), resourceId);
    }

    /**
     * 按编码类型 62 获取资源 ID
     */
    public static int getResIdForType62(String resourceId) {
        return getResourceId(StringDecoder.decode(new byte[]{}, 62), resourceId);
    }

    /**
     * 按编码类型 215 获取资源 ID
     */
    public static int getResIdForType215(String resourceId) {
        return getResourceId(StringDecoder.decode(new byte[]{}, 215), resourceId);
    }

    /**
     * 按编码类型 79 获取资源 ID
     */
    public static int getResIdForType79(String resourceId) {
        return getResourceId(StringDecoder.decode(new byte[]{}, 79), resourceId);
    }

    /**
     * 按编码类型 218 获取资源 ID
     */
    public static int getResIdForType218(String resourceId) {
        return getResourceId(StringDecoder.decode(new byte[]{}, 218), resourceId);
    }

    public static int getAnimResId(String name) {
        return getResourceId("anim", name);
    }

    public static int getColorResId(String name) {
        return getResourceId("color", name);
    }

    public static int getDrawableId(String name) {
        return getResourceId("drawable", name);
    }

    /**
     * Returns exactly what getDrawableId returns; getLayoutResId relates to getLayoutId in the
     * same way.
     */
    public static int getDrawableResId(String name) {
        return getDrawableId(name);
    }

    public static int getId(String name) {
        return getResourceId("id", name);
    }

    public static int getLayoutId(String name) {
        return getResourceId("layout", name);
    }

    public static int getLayoutResId(String name) {
        return getLayoutId(name);
    }

    public static int getStringResId(String name) {
        return getResourceId("string", name);
    }

    public static int getStyleResId(String name) {
        return getResourceId("style", name);
    }
}
