/*
 * Push service registered once it is given a context.
 */
package app.registry.core;

import android.content.Context;

/** Push service. */
public interface PushCallback {
    void register(Context context);
}
