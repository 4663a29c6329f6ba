/*
 * Singleton that adds a new tagged frame to the current activity that AppRuntime holds.
 */
package gamesdk.core.view.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gamesdk.core.base.app.runtime.AppRuntime;

/** Makes the channel's floating containers: a frame at the top of the current activity's content. */
public class AdViewFactory {
    private static final AdViewFactory INSTANCE = new AdViewFactory();

    public static AdViewFactory getInstance() {
        return INSTANCE;
    }

    public FrameLayout createView(String name) {
        Activity activity = AppRuntime.getInstance().getActivity();
        // Returns null when there is no current activity or it is finishing, so nothing is added
        // to a closing window.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        FrameLayout container = new FrameLayout(activity);
        // The name becomes the view tag, so the container can be found again with findViewWithTag.
        container.setTag(name);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // addContentView places the frame above existing content, sized to wrap its content at the
        // top start corner; like any view change, this must run on the UI thread.
        activity.addContentView(container, params);
        return container;
    }
}
