package app.util;

/**
 * Started by {@link PrefsStore#init} once the store is ready. No file says what else it holds, so it only
 * records that the store it reads from is ready.
 */
public final class AdSource {
    private static final AdSource INSTANCE = new AdSource();
    private boolean ready;

    public static AdSource getInstance() {
        return INSTANCE;
    }

    public void init() {
        ready = true;
    }
}
