package com.xiaomi.gamecenter.channel.stats.apksig;

/** A zip or APK whose structure or signing block can't be read. */
public class SignatureException extends Exception {
    public SignatureException(String message) {
        super(message);
    }
}
