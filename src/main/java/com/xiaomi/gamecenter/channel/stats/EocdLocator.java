package com.xiaomi.gamecenter.channel.stats;

import java.nio.ByteBuffer;

/** A zip's End of Central Directory record (with its comment) and the offset where it starts. */
public class EocdLocator {
    private final ByteBuffer buffer;
    private final long offset;

    public EocdLocator(ByteBuffer buffer, long offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public long getOffset() {
        return offset;
    }
}
