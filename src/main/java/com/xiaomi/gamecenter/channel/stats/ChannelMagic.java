package com.xiaomi.gamecenter.channel.stats;

/** The six bytes that end a zip whose comment carries a channel. */
public class ChannelMagic {
    public static final byte[] MAGIC = {'C', 'H', 'N', 'L', 'I', 'D'};
}
