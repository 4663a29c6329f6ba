package sdk.jad.core.api.listener;

import android.view.View;

/** Stand-in for the JD ad SDK's ad listener that the app hands in. */
public interface AdListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String message);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String message);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
