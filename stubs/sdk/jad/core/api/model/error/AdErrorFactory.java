package sdk.jad.core.api.model.error;

/** Stand-in for the JD ad SDK's error factory. */
public class AdErrorFactory {
    public static JadError create(int code, String message) {
        return new JadError(code, message);
    }
}
