/*
 * Gets the context from the ad manager and asks the package manager for the app's own package with
 * GET_SIGNATURES. It then hashes only the first certificate's encoded bytes.
 */
package com.signature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import adsdk.bridge.core.AdManager;

/** The MD5 of the app's signing certificate, as lower-case hex ("" when the package has none). */
public class SignatureHelper {
    public static String getSignature() throws Exception {
        Context context = AdManager.getManager().getContext();
        Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
            // %02x prints a Byte as unsigned, so -1 gives "ff" and 10 gives "0a": always two
            // digits per byte.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
