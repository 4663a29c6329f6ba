package ads.sdk.ui.widget.impl.shown;

import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view put in an ad's container that tells when the container's window shows or hides, so the
 * ad's exposure count pauses while it can't be seen.
 */
public class ShownView extends View {
    public interface OnShownListener {
        void onPause();

        void onResume();
    }

    public OnShownListener listener;

    public ShownView(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            if (visibility == View.VISIBLE) {
                listener.onResume();
            } else {
                listener.onPause();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onPause();
        }
    }
}
