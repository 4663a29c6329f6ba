/*
 * Gets an ID string for the calling app from a service in another app, sending its package name
 * and a lower-case hex digest of its first signing certificate. fetchId binds on first use and
 * blocks the worker thread for up to 3 seconds, waiting on lock until the connection callback
 * stores the proxy. queryIdFromService then caches the package name and digest and makes the
 * remote call. Every failure path returns an empty string instead of throwing.
 */
package app.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ServiceIdClient {
    /**
     * Written by the connection callbacks: null until a connection arrives and set back to null on
     * disconnect.
     */
    public RemoteIdService service = null;
    public String packageName = null;
    public String signatureHash = null;
    /**
     * Monitor used for wait/notify between fetchId and onServiceConnected, separate from the
     * instance monitor that the synchronized fetchId holds.
     */
    public final Object lock = new Object();

    private ServiceIdClient() {
    }

    /**
     * The single instance is created when Holder is first used, and the private constructor stops
     * any other instance being made.
     */
    public static class Holder {
        public final static ServiceIdClient instance = new ServiceIdClient();
    }

    /**
     * True only if the package named by the decoded string exists with a version code of at least
     * 1. A missing package is caught and gives false.
     */
    public boolean isPackageInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            String pName = StringDecoder.decode(new byte[]{}, 18);
            PackageInfo pInfo = pm.getPackageInfo(pName, 0);
            // From API 28 the long version code is used; older releases read the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return pInfo != null && pInfo.getLongVersionCode() >= 1;
            } else {
                return pInfo != null && pInfo.versionCode >= 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Synchronized so only one caller binds and waits at a time.
     */
    public synchronized String fetchId(Context context, String key) {
        // Connection callbacks arrive on the main thread, so blocking it here would keep the
        // binder from ever being delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                StringDecoder.decode(new byte[]{}, 123));
        }

        if (service == null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                StringDecoder2.decode(new byte[]{}, 104),
                StringDecoder.decode(new byte[]{}, 151)));
            intent.setAction(StringDecoder2.decode(new byte[]{}, 119));
            // True means the bind has started; the binder itself arrives later through connection.
            boolean connected = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (connected) {
                // wait until onServiceConnected delivers the binder, at most 3 seconds
                synchronized (lock) {
                    try {
                        // The wait ends on notify or after 3000 ms. Either way, service is checked
                        // again below.
                        lock.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A timeout, a failed bind or an interrupt all leave service null, which gives "".
            if (service == null) {
                return "";
            } else {
                try {
                    return queryIdFromService(context, key);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } else {
            // Already connected: query directly. A RemoteException, such as a dead binder, gives
            // "".
            try {
                return queryIdFromService(context, key);
            } catch (RemoteException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Each byte becomes two hex digits. For byte -1, 0xff & item is 255, 0x100|255 is 0x1ff, "1ff"
     * gives "ff". For byte 10, this gives "10a" and then "0a".
     */
    public final String queryIdFromService(Context context, String key) throws RemoteException {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        if(TextUtils.isEmpty(signatureHash)) {
            Signature[] sign = getFirstSignature(context, packageName);
            // If the digest fails, this stays null, and isEmpty(null) makes the next call try
            // again.
            signatureHash = null;

            if (sign != null && sign.length > 0) {
                String algorithm = StringDecoder.decode(new byte[]{}, 238);
                MessageDigest msgDigest = null;
                // Only the first signature in the array is hashed.
                byte[] publicKey = sign[0].toByteArray();
                try {
                    msgDigest = MessageDigest.getInstance(algorithm);
                    if (null != msgDigest) {
                        byte[] byteDigest = msgDigest.digest(publicKey);
                        // lower-case hex, two digits per byte
                        StringBuilder hexString = new StringBuilder();
                        for (byte item : byteDigest) {
                            hexString.append(Integer.toHexString(0x100 | 0xff & item).substring(1, 3));
                        }
                        signatureHash = hexString.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }
        // The cast expects asInterface to have returned the proxy, which is what it returns for a
        // binder from another process.
        String result = ((RemoteIdService.Stub.AppIdProxy) service).queryId(packageName, signatureHash, key);
        // A null or empty reply is turned into "".
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return result;
    }

    /**
     * Returns the package's signature array, or null when the package is not found.
     */
    private Signature[] getFirstSignature(Context context, String packageName) {
        PackageInfo packageInfo = null;
        Signature[] signs = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (null != packageInfo) {
                signs = packageInfo.signatures;
                return signs;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * The proxy is stored before notify, so the woken fetchId sees it. Clearing it on disconnect
     * makes the next fetchId bind again.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = RemoteIdService.Stub.asInterface(binder);
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };
}
