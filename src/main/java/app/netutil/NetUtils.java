/*
 * Classifies the device's active connection and tests it against an ad network-type value.
 * getNetworkType2 reads ConnectivityManager and TelephonyManager into an int code, toNetState maps
 * that code to a NetState bucket, and getNetState, isAllowed and isWifi build on that chain.
 * Separate helpers return the first non-loopback IPv4 address, plain or Base64-encoded, and the
 * first five characters of the subscriber ID. No state is kept between calls.
 */
package app.netutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import app.strings.StringDecoder;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetUtils {

    public static NetState getNetState(Context context) {
        return toNetState(getNetworkType2(context));
    }

    public static String getNetStateName(Context context) {
        return getNetState(context).name();
    }

    // Returns -1 for an unmetered (Wi-Fi) connection, the telephony network type otherwise, 0 when offline.
    public static int getNetworkType2(Context context) {
        int i = 0;
        try {
            // The service name comes from StringDecoder.decode; any exception here or below,
            // including a null manager or a failed cast, is caught and yields 0.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 18));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                // From API 16 any unmetered network, not only Wi-Fi, returns -1; older releases
                // compare the connection type with TYPE_WIFI.
                if (Build.VERSION.SDK_INT >= 16 ? !connectivityManager.isActiveNetworkMetered() : activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return -1;
                }
                // A connected but metered network yields the telephony type, which can be 0
                // (unknown) and then maps to NONE.
                i = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 56))).getNetworkType();
            }
            return i;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Any code not listed here, including 0, falls to NONE, so an unrecognised cellular type reads
     * as offline.
     */
    public static NetState toNetState(int i) {
        switch (i) {
            case -1:
                return NetState.WIFI;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetState.MN2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetState.MN3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetState.MN4G;
            default:
                return NetState.NONE;
        }
    }

    public static String getLocalIp() {
        try {
            // The first match in enumeration order wins, so with several active interfaces the
            // result depends on that order; a null enumeration makes Collections.list throw, and
            // the catch returns null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The int is passed unchanged to the AdNetType check for the current bucket; NONE or any other
     * unmatched state gives false.
     */
    public static boolean isAllowed(Context context, int i) {
        NetState netState = getNetState(context);
        if (netState != NetState.NONE) {
            if (netState == NetState.WIFI) {
                return AdNetType.isWifiAllowed(i);
            }
            if (netState == NetState.MN2G) {
                return AdNetType.is2GAllowed(i);
            }
            if (netState == NetState.MN3G) {
                return AdNetType.is3GAllowed(i);
            }
            if (netState == NetState.MN4G) {
                return AdNetType.is4GAllowed(i);
            }
            return false;
        }
        return false;
    }

    public static boolean refreshNetState(Context context) {
        // The result is discarded, so this only re-reads the state and always returns true.
        getNetState(context);
        return true;
    }

    public static boolean isWifi(Context context) {
        return NetState.WIFI.equals(getNetState(context));
    }

    public static String getSubscriberPrefix(Context context) {
        try {
            // Reading the subscriber ID needs phone-state permission; a SecurityException or a
            // null manager is caught and returns null.
            String subscriberId = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 89))).getSubscriberId();
            // For example, "123456789012345" yields "12345"; a null ID or one shorter than five
            // characters yields null.
            if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                return subscriberId.substring(0, 5);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getEncodedIp() {
        String localIp = getLocalIp();
        if (TextUtils.isEmpty(localIp)) {
            return null;
        }
        // A failure while encoding returns this empty string, whereas a missing IP returns null.
        String str = "";
        try {
            return Base64.encodeToString(localIp.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            return str;
        }
    }
}
