package ads.loader.queue;

import app.runtime.AppContextHolder;
import app.strings.StringCodec;

public class AdConfigFactory {

    public static AdResponse createConfig() {
        if (AppContextHolder.isTrackingEnabled()) {
            return new AdResponse(StringCodec.decode(new byte[]{}, 221));
        }
        return new AdResponse(StringCodec.decode(new byte[]{}, 201));
    }
}
