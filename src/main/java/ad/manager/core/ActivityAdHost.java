/*
 * Interface through which ad code gets the host Activity and hands it a View plus a string to
 * render.
 */
package ad.manager.core;

import android.app.Activity;
import android.view.View;

public interface ActivityAdHost
{
    Activity getActivity();
    
    void renderView(final View p0, final String p1);
}
