package com.xiaomi.gamecenter.channel.st.qw;

/** A file that is not a zip this code can write a channel into. */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
