package com.xiaomi.gamecenter.channel.stats.apksig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferUtils {
    /** A copy of the bytes [start, end) of the buffer, little-endian, positioned at 0. */
    public static ByteBuffer sliceFromTo(ByteBuffer source, int start, int end) {
        ByteBuffer copy = ByteBuffer.allocate(end - start).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = start; i < end; i++) {
            copy.put(source.get(i));
        }
        copy.flip();
        return copy;
    }

    /** The next size bytes of the buffer as their own buffer; the source's position moves past them. */
    public static ByteBuffer getByteBuffer(ByteBuffer source, int size) {
        int start = source.position();
        ByteBuffer result = sliceFromTo(source, start, start + size);
        source.position(start + size);
        return result;
    }
}
