/*
 * Computes a message digest of an APK as the file would read with one ID-value pair dropped from
 * its APK Signing Block. computeDigest finds the EOCD and central directory, then reads and checks
 * the signing block that sits just before the central directory. It parses that block's pairs with
 * parseIdValuePairs and rebuilds a smaller block with buildSigningBlock. It then streams the file
 * into a MessageDigest, swapping in the rebuilt block and a shifted central directory offset as it
 * goes. The file itself is only read.
 */
package com.xiaomi.gamecenter.channel.stats;

import com.xiaomi.gamecenter.channel.stats.apksig.BufferUtils;
import com.xiaomi.gamecenter.channel.stats.apksig.EocdLocator;
import com.xiaomi.gamecenter.channel.stats.apksig.SignatureException;
import com.xiaomi.gamecenter.channel.stats.apksig.ZipUtils;
import com.xiaomi.gamecenter.channel.stats.encoding.ByteEncoder;

import app.strings.StringDecoder;
import app.strings.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ApkDigester {
    private final ByteBuffer buffer;
    private final long signingBlockOffset;
    private final long centralDirOffset;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    public ApkDigester(ByteBuffer buffer, long signingBlockOffset, long centralDirOffset, long eocdOffset, ByteBuffer eocdBuffer) {
        this.buffer = buffer;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * Hashes the APK as if the ID-value pair 1296648281 were absent from its signing block,
     * with the central directory offset in the EOCD patched to match.
     */
    public static String computeDigest(String apkPath, String DIGESTALGORITHM) throws SignatureException, IOException, NoSuchAlgorithmException {
        // A missing file yields null rather than an exception, the same result as an APK that
        // lacks pair 1296648281.
        File file = new File(apkPath);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 177));
        try {
            // The pair holds the EOCD bytes and the EOCD's file offset, which is used below as the
            // end of the central directory.
            Pair eocdPair = EocdLocator.findEocd(randomAccessFile);
            ByteBuffer eocd = (ByteBuffer) eocdPair.getFirst();
            long longValue = (Long) eocdPair.getSecond();
            // Zip64 archives are rejected, because only the 32-bit offset and size fields in the
            // EOCD are read.
            if (ZipUtils.isZip64EocdLocatorPresent(randomAccessFile, longValue)) {
                throw new SignatureException(StringDecoder.decode(new byte[]{}, 235));
            }
            long centralDirStart = ZipUtils.getCentralDirOffset(eocd);
            if (centralDirStart > longValue) {
                throw new SignatureException(new StringBuilder(StringDecryptor.decrypt(new byte[]{}, 21)).append(centralDirStart).append(StringDecryptor.decrypt(new byte[]{}, 225)).append(longValue).toString());
            }
            // The central directory must end exactly where the EOCD starts; otherwise the offsets
            // used to splice the digest stream would not line up.
            if (ZipUtils.getCentralDirSize(eocd) + centralDirStart != longValue) {
                throw new SignatureException(StringDecryptor.decrypt(new byte[]{}, 26));
            }
            // 32 is the smallest possible block: an 8-byte leading size plus a 24-byte footer.
            if (centralDirStart < 32L) {
                throw new SignatureException(new StringBuilder(StringDecryptor.decrypt(new byte[]{}, 220)).append(centralDirStart).toString());
            }
            // The footer holds an 8-byte size followed by the 16-byte magic, ending right at the
            // central directory.
            ByteBuffer allocate = ByteBuffer.allocate(24);
            ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
            allocate.order(byteOrder);
            randomAccessFile.seek(centralDirStart - allocate.capacity());
            randomAccessFile.readFully(allocate.array(), allocate.arrayOffset(), allocate.capacity());
            // APK Signing Block magic
            if (allocate.getLong(8) != 2334950737559900225L || allocate.getLong(16) != 3617552046287187010L) {
                throw new SignatureException(StringDecoder.decode(new byte[]{}, 26));
            }
            long j = allocate.getLong(0);
            // The size counts every byte after the leading size field, so it is at least the 24
            // footer bytes; the upper bound keeps j + 8 within an int.
            if (j < ((long) allocate.capacity()) || j > 2147483639) {
                throw new SignatureException(new StringBuilder(StringDecoder.decode(new byte[]{}, 68)).append(j).toString());
            }
            // For example, a footer size of 4088 gives a 4096-byte block that starts at
            // centralDirStart - 4096.
            int i = (int) (j + 8);
            long blockStart = centralDirStart - ((long) i);
            if (blockStart < 0) {
                throw new SignatureException(new StringBuilder(StringDecoder.decode(new byte[]{}, 70)).append(blockStart).toString());
            }
            ByteBuffer allocate2 = ByteBuffer.allocate(i);
            allocate2.order(byteOrder);
            randomAccessFile.seek(blockStart);
            randomAccessFile.readFully(allocate2.array(), allocate2.arrayOffset(), allocate2.capacity());
            long headerSize = allocate2.getLong(0);
            // The leading and trailing size fields must agree.
            if (headerSize != j) {
                throw new SignatureException(new StringBuilder(StringDecoder.decode(new byte[]{}, 224)).append(headerSize).append(StringDecryptor.decrypt(new byte[]{}, 64)).append(j).toString());
            }
            Pair signingBlockPair = Pair.create(allocate2, Long.valueOf(blockStart));
            // Central directory bytes run up to the EOCD, and the contents section is everything
            // before the signing block; both lengths are cast to int.
            Pair centralDirPair = Pair.create(readBytes(randomAccessFile, centralDirStart, (int) (longValue - centralDirStart)), Long.valueOf(centralDirStart));
            Pair contentsPair = Pair.create(readBytes(randomAccessFile, 0L, (int) ((Long) signingBlockPair.getSecond()).longValue()), Long.valueOf(0L));
            // ChannelCommentUtil gathers the four sections as (buffer, file offset) pairs, and the
            // splice values below are read back from it.
            ChannelCommentUtil channelCommentUtil = new ChannelCommentUtil();
            channelCommentUtil.contentsSection = contentsPair;
            channelCommentUtil.signingBlockSection = signingBlockPair;
            channelCommentUtil.centralDirSection = centralDirPair;
            channelCommentUtil.eocdSection = eocdPair;
            Map parseIdValuePairs = parseIdValuePairs((ByteBuffer) signingBlockPair.getFirst());
            // An APK without pair -262969152 is an error, while one without pair 1296648281
            // returns null.
            if (!parseIdValuePairs.containsKey(-262969152)) {
                throw new SignatureException(StringDecoder.decode(new byte[]{}, 53));
            } else if (!parseIdValuePairs.containsKey(1296648281)) {
                return null;
            } else {
                parseIdValuePairs.remove(Integer.valueOf(1296648281));
                ByteBuffer buildSigningBlock = buildSigningBlock(parseIdValuePairs);
                byte[] array = buildSigningBlock.array();
                // The contents buffer sits at position 0, so this equals blockStart; remaining2 is
                // the original block's full size.
                int remaining = ((ByteBuffer) channelCommentUtil.contentsSection.getFirst()).remaining();
                long remaining2 = (long) ((ByteBuffer) channelCommentUtil.signingBlockSection.getFirst()).remaining();
                long longValue2 = (Long) channelCommentUtil.centralDirSection.getSecond();
                // offset of the central directory offset field inside the EOCD
                int intValue = ((int) ((Long) channelCommentUtil.eocdSection.getSecond()).longValue()) + 16;
                RandomAccessFile randomAccessFile2 = new RandomAccessFile(apkPath, StringDecoder.decode(new byte[]{}, 123));
                byte[] bArr = new byte[8192];
                long length = randomAccessFile2.length();
                MessageDigest instance = MessageDigest.getInstance(DIGESTALGORITHM);
                // position follows offsets in the original file, not the count of bytes fed to the
                // digest.
                int position = 0;
                boolean signingBlockWritten = false;
                boolean offsetPatched = false;
                boolean reachedEocd = false;
                boolean reachedSigningBlock = false;
                // The loop runs in three phases: contents up to the block, then the rebuilt block
                // and the central directory up to the EOCD offset field, then the patched field
                // and the rest of the file.
                while (((long) position) < length) {
                    // The rebuilt block is fed in place of the original block. The file is then
                    // seeked past the original block, and position jumps by its size so it again
                    // equals the file offset.
                    if (reachedSigningBlock && !signingBlockWritten) {
                        instance.update(array);
                        randomAccessFile2.seek(longValue2);
                        position = (int) (((long) position) + remaining2);
                        signingBlockWritten = true;
                    }
                    if (reachedEocd && !offsetPatched) {
                        // The central directory moves back by the size difference; for example,
                        // offset 50000 with a 4096-byte old block and a 3000-byte new block gives
                        // 48904.
                        int patchedOffset = (int) ((Long) channelCommentUtil.centralDirSection.getSecond() - (remaining2 - ((long) buildSigningBlock.remaining())));
                        // The new offset is written little-endian, as in the EOCD, and the 4
                        // original bytes are skipped.
                        instance.update(new byte[]{(byte) patchedOffset, (byte) (patchedOffset >> 8), (byte) (patchedOffset >> 16), (byte) (patchedOffset >>> 24)});
                        randomAccessFile2.skipBytes(4);
                        position += 4;
                        offsetPatched = true;
                    }
                    int chunkSize;
                    // The chunk is shortened so that reading stops exactly at blockStart and the
                    // next pass can substitute the block.
                    if (!reachedSigningBlock && position + 8192 > remaining) {
                        chunkSize = remaining - position;
                        reachedSigningBlock = true;
                    } else if (!reachedEocd && position + 8192 > intValue) {
                        chunkSize = intValue - position;
                        reachedEocd = true;
                    } else {
                        long toRead = length - ((long) position);
                        if (toRead > 8192) {
                            toRead = 8192;
                        }
                        chunkSize = (int) toRead;
                    }
                    int read = randomAccessFile2.read(bArr, 0, chunkSize);
                    // End of file ends the loop early.
                    if (read == -1) {
                        break;
                    }
                    position += read;
                    instance.update(bArr, 0, read);
                }
                randomAccessFile2.close();
                return ByteEncoder.encode(instance.digest());
            }
        } finally {
            randomAccessFile.close();
        }
    }

    /**
     * Reads exactly i bytes from offset j into a little-endian buffer; readFully throws if the
     * file ends first.
     */
    private static ByteBuffer readBytes(RandomAccessFile randomAccessFile, long j, int i) throws IOException {
        ByteBuffer allocate = ByteBuffer.allocate(i);
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(j);
        randomAccessFile.readFully(allocate.array(), allocate.arrayOffset(), allocate.capacity());
        return allocate;
    }

    /**
     * Lays out a block as an 8-byte size, then for each entry an 8-byte length, a 4-byte ID and
     * the value, then a repeated size and the magic. For example, one 100-byte value gives j = 24
     * + 112 = 136 and a 144-byte buffer. The map's iteration order sets the entry order, and a
     * null or empty map throws.
     */
    private static ByteBuffer buildSigningBlock(Map map) {
        if (map != null && !map.isEmpty()) {
            long j = 24;
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                j += (long) (((ByteBuffer) ((Map.Entry) it.next()).getValue()).remaining() + 12);
            }
            // The leading size field itself is not counted in j, so it is added here.
            ByteBuffer allocate = ByteBuffer.allocate((int) (8 + j));
            allocate.order(ByteOrder.LITTLE_ENDIAN);
            allocate.putLong(j);
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                ByteBuffer byteBuffer = (ByteBuffer) entry.getValue();
                allocate.putLong((long) (byteBuffer.remaining() + 4));
                allocate.putInt(((Integer) entry.getKey()).intValue());
                allocate.put(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.remaining());
            }
            allocate.putLong(j);
            allocate.putLong(2334950737559900225L);
            allocate.putLong(3617552046287187010L);
            // The buffer must be filled exactly, which confirms the size computed above.
            if (allocate.remaining() > 0) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 26));
            }
            ((Buffer) allocate).flip();
            return allocate;
        }
        throw new RuntimeException(StringDecoder.decode(new byte[]{}, 246));
    }

    private static Map parseIdValuePairs(ByteBuffer byteBuffer) throws SignatureException {
        if (byteBuffer.order() == ByteOrder.LITTLE_ENDIAN) {
            // The 8-byte leading size and the 24-byte footer are stripped, leaving only the
            // entries.
            ByteBuffer pairs = BufferUtils.sliceFromTo(byteBuffer, 8, byteBuffer.capacity() - 24);
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            int i = 0;
            while (pairs.hasRemaining()) {
                i++;
                if (pairs.remaining() >= 8) {
                    long j = pairs.getLong();
                    // Each length covers the 4-byte ID plus the value, so 4 is the smallest valid
                    // length; i numbers the entries for error messages.
                    if (j < 4 || j > 2147483647L) {
                        throw new SignatureException(new StringBuilder(StringDecoder.decode(new byte[]{}, 182)).append(i).append(StringDecoder.decode(new byte[]{}, 121)).append(j).toString());
                    }
                    int i2 = (int) j;
                    // The end of the entry is computed before the ID is read, so the position is
                    // set past the entry no matter how getByteBuffer moves the buffer.
                    int position = pairs.position() + i2;
                    if (i2 <= pairs.remaining()) {
                        // LinkedHashMap keeps file order; a repeated ID replaces the earlier value
                        // but keeps its first slot.
                        linkedHashMap.put(Integer.valueOf(pairs.getInt()), BufferUtils.getByteBuffer(pairs, i2 - 4));
                        ((Buffer) pairs).position(position);
                    } else {
                        throw new SignatureException(new StringBuilder(StringDecoder.decode(new byte[]{}, 148)).append(i).append(StringDecoder.decode(new byte[]{}, 226)).append(i2).append(StringDecoder.decode(new byte[]{}, 217)).append(pairs.remaining()).toString());
                    }
                } else {
                    throw new SignatureException(new StringBuilder(StringDecryptor.decrypt(new byte[]{}, 50)).append(i).toString());
                }
            }
            // A block with no entries is rejected.
            if (!linkedHashMap.isEmpty()) {
                return linkedHashMap;
            }
            throw new SignatureException(new StringBuilder(StringDecoder.decode(new byte[]{}, 206)).append(i).toString());
        }
        // Only little-endian buffers are accepted, since every length field is read in that order.
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 77));
    }
}
