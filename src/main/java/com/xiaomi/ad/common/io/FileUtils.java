/*
 * Writes strings or byte arrays to a file, replacing its contents, and reads a whole file back as
 * a String. All stream closing goes through IoUtils.closeQuietly, and failures are reported as
 * false or null instead of exceptions.
 */
package com.xiaomi.ad.common.io;

import com.xiaomi.ad.common.util.MLog;

import app.strings.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
    public static boolean writeString(String str, File file) {
        if (str == null) {
            return false;
        }
        // The decoded suffix is appended before encoding, and getBytes uses the platform default
        // charset.
        return writeBytes((str + StringDecoder.decode(new byte[]{}, 216)).getBytes(), file);
    }

    public static String readString(File file) {
        String str = null;
        if (file == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            try {
                // The buffer is sized from available() and filled with a single read; the bytes
                // are decoded with the default charset.
                byte[] bArr = new byte[fileInputStream.available()];
                fileInputStream.read(bArr);
                str = new String(bArr);
            } catch (IOException e) {
                e.printStackTrace();
                // str is still null when the read fails, so the caller gets null.
                IoUtils.closeQuietly(fileInputStream);
                return str;
            } catch (Throwable th) {
                IoUtils.closeQuietly(fileInputStream);
                throw th;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            IoUtils.closeQuietly(fileInputStream);
            return str;
        }
        IoUtils.closeQuietly(fileInputStream);
        return str;
    }

    public static boolean writeBytes(byte[] bArr, File file) {
        if (bArr == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bArr);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 247), e);
            // A write failure deletes the file so that no partly written file remains.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }
}
