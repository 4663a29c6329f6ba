/*
 * Shows a dialog-style activity, centred and full width, with two views that both close it. Back
 * presses and touches that reach the activity itself never close it.
 */
package com.dalrorex;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jh.jgds.mi.R;

import app.config.xml.PromoConfig;

import host.ui.base.BaseDialogActivity;

public class DoubleButtonDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sd7:
            case R.id.dhk:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and the PromoConfig window setup are applied before the base class onCreate
        // runs.
        setRequestedOrientation(PromoConfig.getInstance().getScreenOrientation());
        PromoConfig.getInstance().setupWindow(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xdq);

        findViewById(R.id.sd7).setOnClickListener(this);

        findViewById(R.id.dhk).setOnClickListener(this);

        // Set after setContentView: width fills the screen and height wraps the inflated layout.
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the dialog closes only through its buttons
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not calling super skips the activity's default handling, which can finish a dialog-style
        // activity on a touch outside it. Returning false leaves the event unconsumed.
        return false;
    }
}
