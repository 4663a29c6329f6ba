package sdk.jad.core.api.util;

/** Stand-in for the JD ad SDK's report uploader: prepared and started, it has no server to send to. */
public class CacheHandler {
    public static final CacheHandler instance = new CacheHandler();
    public boolean prepared;
    public boolean started;

    public static CacheHandler getInstance() {
        return instance;
    }

    public void prepare() {
        prepared = true;
    }

    public void start() {
        started = true;
    }
}
