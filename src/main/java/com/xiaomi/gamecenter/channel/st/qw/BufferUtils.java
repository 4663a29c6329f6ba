/*
 * Wraps the apksig EOCD search. The found record and its offset become a stats EocdLocator, and
 * the SignatureException for a missing record is rethrown as ZipFormatException with the same
 * message.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.stats.EocdLocator;
import com.xiaomi.gamecenter.channel.stats.Pair;
import com.xiaomi.gamecenter.channel.stats.apksig.SignatureException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class BufferUtils {
    /** The zip's EOCD record with its comment, or a ZipFormatException when the file has none. */
    public static EocdLocator findEocd(RandomAccessFile raf) throws IOException, ZipFormatException {
        try {
            Pair<ByteBuffer, Long> eocd = com.xiaomi.gamecenter.channel.stats.apksig.EocdLocator.findEocd(raf);
            return new EocdLocator(eocd.getFirst(), eocd.getSecond());
        } catch (SignatureException e) {
            throw new ZipFormatException(e.getMessage());
        }
    }
}
