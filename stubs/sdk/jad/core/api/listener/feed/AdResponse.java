package sdk.jad.core.api.listener.feed;

import sdk.jad.core.api.model.error.JadError;

/** Stand-in for the JD ad SDK's feed ad listener. */
public interface AdResponse {
    void nativeAdDidLoad(Object ad);

    void nativeAdDidFail(Object ad, JadError error);
}
