/*
 * Base for pluggable modules, each of which decides from a context whether it is kept.
 */
package app.module;

import android.content.Context;

public abstract class Module {
    public abstract boolean shouldLoad(Context context);
}
