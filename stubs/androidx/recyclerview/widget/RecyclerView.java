package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for androidx RecyclerView (served only as an AAR): only the view type is used here. */
public class RecyclerView extends FrameLayout {
    public RecyclerView(Context context) {
        super(context);
    }
}
