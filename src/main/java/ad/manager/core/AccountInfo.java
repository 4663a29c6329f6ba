package ad.manager.core;

/** The result an ad item's run hands back: the session key (request id or error text) and the code. */
public class AccountInfo {
    public final String sessionKey;
    public final int code;

    public AccountInfo(String sessionKey, int code) {
        this.sessionKey = sessionKey;
        this.code = code;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getCode() {
        return code;
    }
}
