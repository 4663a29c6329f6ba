package app.registry.core;

import android.content.Context;

/** Authorisation and daily usage service. */
public interface AuthProvider {
    void authorize(Context context);

    int getUsage();

    void addUsage(int mode);
}
