/*
 * A FrameLayout that shows a per-second countdown in a TextView inflated from its layout, and
 * reports both the end of the countdown and any click on the view to a listener. A caller sets the
 * start value and listener through jad_an(int, listener) or setTotalCount, then calls jad_bo() to
 * post the first tick. Each tick reposts itself after 1000 ms until the count drops below zero.
 * The count only goes down while the window has focus, which onWindowFocusChanged records.
 */
package com.jd.ad.sdk.core.express.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.jgds.mi.R;

import java.util.Locale;

public class JadRectangleSkipView extends FrameLayout {
    public TextView         jad_dq;
    public int              jad_bo;
    public iiI1III1_2       jad_cp;
    /**
     * Starts true, so ticks count down even before the first focus event arrives.
     */
    public boolean          jad_er = true;
    /**
     * Start value 5 with focus: the ticks set the text for 5, 4, 3, 2, 1 and 0. After the sixth
     * tick the count is -1, so iIIiiIIi fires instead of a repost, about five seconds after the
     * first tick.
     */
    public Runnable jad_fs = new Runnable() {
        @Override
        public void run() {
            if (jad_dq == null)
                return;
            jad_dq.setText(String.format(Locale.getDefault(), "", jad_bo));
            // the countdown only advances while the window has focus
            if (jad_er) {
                jad_bo--;
            }
            if (jad_bo < 0) {
                if (jad_cp != null)
                    jad_cp.iIIiiIIi(JadRectangleSkipView.this);
            } else {
                postDelayed(jad_fs, 1000L);
            }
        }
    };

    public JadRectangleSkipView(Context context) {
        super(context);
        jad_an(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        jad_an(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        jad_an(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        jad_an(context);
    }

    private void jad_an(Context context) {
        // Inflated without a parent and then added as the only child, so tv_count must exist in
        // that layout.
        View v = LayoutInflater.from(context).inflate(R.layout.rq3, null);
        jad_dq = (TextView) v.findViewById(R.id.tv_count);
        addView(v);
    }

    /**
     * Shorthand for a five-tick start value.
     */
    public void setTotalCount(iiI1III1_2 listener) {
        jad_an(5, listener);
    }

    public void jad_an(int t, iiI1III1_2 listener) {
        this.jad_bo = t;
        this.jad_cp = listener;

        // Clicks anywhere on the view go to the listener's onClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jad_cp != null) {
                    jad_cp.onClick(v);
                }
            }
        });
    }

    public interface iiI1III1_2 {
        void iIIiiIIi(View v);

        void onClick(View v);
    }


    /**
     * Start values outside 1..30 fall back to 5, so 0 or 45 both become 5. post() runs the first
     * tick on the UI thread.
     */
    public void jad_bo() {
        if (jad_bo < 1 || jad_bo > 30)
            jad_bo = 5;
        post(jad_fs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean jad_an() {
        return jad_er;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Without focus, ticks still repost every second but the count stays frozen.
        jad_er = hasWindowFocus;
    }

}
