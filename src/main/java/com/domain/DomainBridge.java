package com.domain;

/** Hands the cash-out service's answers to the listener SdkBridge registers. */
public class DomainBridge {
    public interface Listener {
        void onEvent(String message, int code, int type);
    }

    public static Listener listener;
    public static int domainType;

    public static void setDomainType(int type) {
        domainType = type;
    }
}
