package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class DeviceInfo {
    public static IntPair getScreenSize(Context context) {
        IntPair intPair = new IntPair(0, 0);
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return new IntPair(rect.width(), rect.height());
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 118));
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return new IntPair(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return intPair;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, 224));
    }

    @SuppressLint("HardwareIds")
    public static ArrayList<String> getImeiList(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (Build.VERSION.SDK_INT > 28 || ContextCompat.checkSelfPermission(context, StringDecoder2.decode(new byte[]{}, 203)) != PackageManager.PERMISSION_GRANTED) {
            return arrayList;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{76, 48, 99, 111, 82, 105, 77, 61, 10}, 95));
            if (Build.VERSION.SDK_INT < 26) {
                if (telephonyManager.getDeviceId() != null) {
                    arrayList.add(telephonyManager.getDeviceId());
                }
            } else {
                for (int slot = 0; slot < 2; slot++) {
                    arrayList.add(telephonyManager.getImei(slot) != null ? telephonyManager.getImei(slot)
                            : telephonyManager.getMeid(slot));
                }
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    public static String getMacAddress() {
        String str = StringDecoder.decode(new byte[]{}, 205);
        try {
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                String hexString = Integer.toHexString(hardwareAddress[i] & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            return str;
        }
    }

    public static InetAddress getLocalIpAddress() {
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            inetAddress = null;
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(StringDecoder2.decode(new byte[]{}, 133))) {
                        break;
                    }
                    inetAddress = null;
                }
                if (inetAddress != null) {
                    return inetAddress;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        String str = "";
        if (Build.VERSION.SDK_INT > 28 || ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, 115)) != PackageManager.PERMISSION_GRANTED) {
            return str;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 251));
            if (telephonyManager.getSubscriberId() != null) {
                return telephonyManager.getSubscriberId();
            }
            return str;
        } catch (Exception e) {
            System.out.println(e.toString());
            return str;
        }
    }

    public static String getSimState(Context context) {
        return CacheHandler.matchCount(context) ? StringDecoder.decode(new byte[]{}, 131) : StringDecoder2.decode(new byte[]{}, 71);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String str = "";
        if (Build.VERSION.SDK_INT > 28 || ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, 162)) != PackageManager.PERMISSION_GRANTED) {
            return str;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 132));
            if (telephonyManager.getDeviceId() != null) {
                str = telephonyManager.getDeviceId();
            }
            if (Build.VERSION.SDK_INT >= 26) {
                return telephonyManager.getImei() != null ? telephonyManager.getImei() : telephonyManager.getMeid();
            }
            if (telephonyManager.getDeviceId() != null) {
                return telephonyManager.getDeviceId();
            }
            return str;
        } catch (Exception e) {
            return str;
        }
    }
}
