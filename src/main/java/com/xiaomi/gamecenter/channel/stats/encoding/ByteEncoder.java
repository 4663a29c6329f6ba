package com.xiaomi.gamecenter.channel.stats.encoding;

import com.xiaomi.gamecenter.channel.st.st.HexUtils;

public class ByteEncoder {
    /** A digest as lower-case hex text. */
    public static String encode(byte[] bytes) {
        return HexUtils.toHex(bytes);
    }
}
