package sdk.jad.core.api.model.error;

/** Stand-in for the JD ad SDK's error: a code and a message. */
public class JadError {
    public final Integer code;
    public final String message;

    public JadError(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
