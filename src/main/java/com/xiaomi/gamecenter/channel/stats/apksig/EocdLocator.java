/*
 * Reads the file's last 22 plus up to 65,535 bytes in one go, because an EOCD is 22 bytes followed
 * by a comment of at most 65,535. It then searches that tail for the record.
 */
package com.xiaomi.gamecenter.channel.stats.apksig;

import com.xiaomi.gamecenter.channel.stats.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EocdLocator {
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /** The End of Central Directory record with its comment (little-endian) and its offset in the file. */
    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile raf) throws IOException, SignatureException {
        long length = raf.length();
        if (length >= EOCD_SIZE) {
            int maxComment = (int) Math.min(0xffff, length - EOCD_SIZE);
            ByteBuffer tail = ByteBuffer.allocate(maxComment + EOCD_SIZE).order(ByteOrder.LITTLE_ENDIAN);
            long tailStart = length - tail.capacity();
            raf.seek(tailStart);
            raf.readFully(tail.array());
            // Trying comment lengths from 0 upward checks start positions from the end backward. A
            // hit needs both the signature and a comment-length field equal to the bytes that
            // follow. For example, a 100-byte file gives maxComment 78 and a 100-byte tail at
            // offset 0, and the first start checked is 78.
            for (int comment = 0; comment <= maxComment; comment++) {
                int start = tail.capacity() - EOCD_SIZE - comment;
                if (tail.getInt(start) == EOCD_SIGNATURE && (tail.getShort(start + 20) & 0xffff) == comment) {
                    ByteBuffer eocd = BufferUtils.sliceFromTo(tail, start, tail.capacity());
                    return Pair.create(eocd, tailStart + start);
                }
            }
        }
        throw new SignatureException("no zip End of Central Directory record");
    }
}
