package com.xiaomi.ad.mediation;

/** Stand-in for the mediation SDK's error: its code, the ad network's own code and a message. */
public class MMAdError {
    public static final int LOAD_NO_AD = -100;
    public static final int NOT_INITIALIZED = -200;
    public int errorCode;
    public int externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + "," + externalErrorCode + "," + errorMessage + "}";
    }
}
