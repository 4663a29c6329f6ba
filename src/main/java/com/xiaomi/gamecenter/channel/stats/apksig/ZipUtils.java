/*
 * Reads EOCD fields as unsigned 32-bit values in the buffer's byte order, relative to its
 * position: the central directory size at 12 and its offset at 16. It also looks for the ZIP64
 * locator signature 20 bytes before the EOCD.
 */
package com.xiaomi.gamecenter.channel.stats.apksig;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZipUtils {
    /** Whether a ZIP64 End of Central Directory locator stands right before the EOCD at eocdOffset. */
    public static boolean isZip64EocdLocatorPresent(RandomAccessFile raf, long eocdOffset) throws IOException {
        long locator = eocdOffset - 20;
        if (locator < 0) {
            return false;
        }
        ByteBuffer signature = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        raf.seek(locator);
        raf.readFully(signature.array());
        return signature.getInt(0) == 0x07064b50;
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        // Masking with 0xffffffffL keeps offsets of 2 GiB and above positive.
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }
}
