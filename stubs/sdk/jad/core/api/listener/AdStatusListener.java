package sdk.jad.core.api.listener;

/** Stand-in for the JD ad SDK's internal status listener of an ad. */
public interface AdStatusListener {
    void onLoadStart();

    void onStatus(int status);
}
