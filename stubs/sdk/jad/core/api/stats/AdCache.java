package sdk.jad.core.api.stats;

import android.content.Context;

/** Stand-in for the JD ad SDK's ad cache: started with the app context. */
public class AdCache {
    public static final AdCache instance = new AdCache();
    public Context context;

    public static AdCache getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
