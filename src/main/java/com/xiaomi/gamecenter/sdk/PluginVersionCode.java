/*
 * Supplies a minimum and a maximum version code as ints. Each getter first passes the call to
 * PatchProxy.proxy with the shared changeQuickRedirect and its own index, and returns that result
 * if it is supported. Otherwise the getter parses a string decoded at run time, so a non-numeric
 * string makes it throw NumberFormatException.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class PluginVersionCode {

    public static final String versionKeyA = null;
    public static final String versionKeyB = null;
    /**
     * Shared by both getters and read by PatchProxy.proxy on every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getMinVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 243, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.parseInt(StringDecoder.decode(new byte[]{}, 107));
    }

    public static int getMaxVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 244, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.parseInt(TextDecoder.decode(new byte[]{}, 18));
    }
}
