package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZipUtils {
    /** Whether an APK Signing Block ends where the central directory named by the EOCD at eocdOffset begins. */
    public static boolean hasSigningBlock(RandomAccessFile raf, long eocdOffset) throws IOException {
        ByteBuffer field = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        raf.seek(eocdOffset + 16);
        raf.readFully(field.array());
        long centralDirOffset = field.getInt(0) & 0xffffffffL;
        if (centralDirOffset < 16) {
            return false;
        }
        ByteBuffer magic = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        raf.seek(centralDirOffset - 16);
        raf.readFully(magic.array());
        return magic.getLong(0) == 2334950737559900225L && magic.getLong(8) == 3617552046287187010L;
    }

    /** The unsigned 16-bit little-endian value at the given index: the comment length is at 20 in an EOCD. */
    public static int readCommentLength(ByteBuffer eocd, int index) {
        return (eocd.get(index) & 0xff) | ((eocd.get(index + 1) & 0xff) << 8);
    }
}
