package com.xiaomi.ad.common.io;

import app.strings.StringDecoder2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

/**
 * Offers stream helpers: reading a whole stream into a byte array, converting bytes to lowercase
 * hex text, and closing anything Closeable without throwing.
 */
public final class IoUtils {
    public static byte[] readAll(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(bArr, 0, 8192);
                // read returns -1 at end of stream, which ends the loop; an empty stream yields an
                // empty array, not null.
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null means the read failed, which callers can tell apart from an empty array.
            return null;
        } finally {
            // The caller's stream is closed in every case, so it cannot be reused after this call.
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    public static String toHex(byte[] bArr) {
        if (bArr == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = bArr.length;
        for (int i = 0; i < length; i++) {
            // Masking with 255 maps a signed byte to 0..255, so -1 becomes "ff" and 10 becomes
            // "a", which the loop below then pads to two characters.
            String hexString = Integer.toHexString(bArr[i] & 255);
            while (hexString.length() < 2) {
                hexString = StringDecoder2.decode(new byte[]{}, 89) + hexString;
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
