/*
 * Reports the device's current connectivity from the active network of the system
 * ConnectivityManager. isNetworkConnected uses the shared application context and answers yes or
 * no. getNetworkType takes the caller's context and maps the network's type and mobile subtype
 * onto a OneTrack.NetType value. Both methods catch any Exception, log it and return a negative
 * result, false or UNKNOWN, so a failed lookup reaches the caller only as that value.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 网络相关的工具
 */
public class NetworkUtils {
    private static final String TAG = null;

    // 移动网络子类型取值
    private static final int NET_CODE_16 = 16;
    private static final int NET_CODE_17 = 17;
    private static final int NET_CODE_18 = 18;
    private static final int NET_CODE_19 = 19;
    private static final int NET_CODE_20 = 20;

    /**
     * Returns true while the active network is connected or still connecting. A missing
     * application context, no active network, or an exception during the lookup each give false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContextHolder.getContext();
        // The context comes from a shared holder that may not be set yet, so it is checked before
        // any system service is requested.
        if (context == null) {
            return false;
        }
        try {
            // The service name is a decoded string and the result is cast to ConnectivityManager.
            // A null manager throws at the next call and ends in the logged false.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                    StringDecoder2.decode(new byte[]{}, 43));
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                // A network that is still connecting counts as connected here, unlike
                // getNetworkType, which requires isConnected.
                return info.isConnectedOrConnecting();
            }
        } catch (Exception exception) {
            Logger2.d(StringDecoder2.decode(new byte[]{}, 39),
                    StringDecoder2.decode(new byte[]{}, 80));
        }

        return false;
    }

    /**
     * 执行网络判断
     *
     * @param context Context
     * @return 当前网络类型
     */
    public static OneTrack.NetType getNetworkType(Context context) {

        // Nothing checks context for null, so a null context throws inside this try and is logged
        // and returned as UNKNOWN.
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 212));
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            // A network that is only connecting fails this test and falls through to
            // NOT_CONNECTED, as does having no active network.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

                // Example: an active Wi-Fi network returns WIFI, a mobile network with subtype LTE
                // returns MOBILE_4G, and a connected network of any type other than Wi-Fi, mobile
                // or Ethernet returns UNKNOWN.
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // wifi
                    return OneTrack.NetType.WIFI;
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 移动网络
                    switch (activeNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        // The raw constant 16 is grouped with the named 2G subtypes. Likewise 17
                        // goes with 3G, 18 and 19 go with LTE as 4G, and 20 alone yields
                        // MOBILE_5G.
                        case NET_CODE_16:
                            return OneTrack.NetType.MOBILE_2G;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case NET_CODE_17:
                            return OneTrack.NetType.MOBILE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case NET_CODE_18:
                        case NET_CODE_19:
                            return OneTrack.NetType.MOBILE_4G;
                        case NET_CODE_20:
                            return OneTrack.NetType.MOBILE_5G;
                        // Subtypes not listed, including the unknown subtype 0, give UNKNOWN
                        // rather than NOT_CONNECTED, because the network is connected.
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return OneTrack.NetType.ETHERNET;
                } else {
                    return OneTrack.NetType.UNKNOWN;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }

        } catch (Exception e) {
            // Any exception, such as one from a null context or manager, is logged with its stack
            // trace and reported as UNKNOWN.
            Logger2.e(StringDecoder.decode(new byte[]{}, 89),
                    StringDecoder2.decode(new byte[]{}, 0), e);
            return OneTrack.NetType.UNKNOWN;
        }

    }

}
