package adsdk.bridge.core;

/**
 * The ad bridge's answer from its server: whether collecting the device id is enabled, and the answer itself
 * (null until one has come). DeviceIdProvider waits on it before it builds an id of its own.
 */
public class AdResponse {
    public static AdResponse instance;
    public boolean enabled;
    public Object response;

    public static synchronized AdResponse getInstance() {
        if (instance == null) {
            instance = new AdResponse();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Object getResponse() {
        return response;
    }
}
