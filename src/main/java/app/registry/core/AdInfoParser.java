package app.registry.core;

import android.content.Context;

/** Service started with the application context. */
public interface AdInfoParser {
    void init(Context context);
}
