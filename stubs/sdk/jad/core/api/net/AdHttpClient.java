package sdk.jad.core.api.net;

import android.content.Context;
import android.net.Uri;

import java.nio.charset.StandardCharsets;

import app.ad.model.AdSlot;

/** Stand-in for the JD ad SDK's request builder: the url of a placement and the form body of a request. */
public class AdHttpClient {
    public static String buildUrl(String baseUrl, String placementId) {
        return baseUrl + "?pid=" + Uri.encode(placementId == null ? "" : placementId);
    }

    public static byte[] buildRequestBody(Context context, AdSlot request, String requestId) {
        String body = "rid=" + Uri.encode(requestId) + "&pkg=" + Uri.encode(context.getPackageName())
                + "&w=" + request.getWidth() + "&h=" + request.getHeight();
        return body.getBytes(StandardCharsets.UTF_8);
    }
}
