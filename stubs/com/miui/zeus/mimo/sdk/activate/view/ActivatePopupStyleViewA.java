package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the MiMo ad SDK's install-popup view, style A: icon, title, an "Open" and a "Cancel" button. */
public class ActivatePopupStyleViewA extends LinearLayout {
    public final ImageView imageView;
    public final TextView titleView;
    public final Button openButton;
    public final Button cancelButton;
    public String imageUrl;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.rgb(0x42, 0x85, 0xF4));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        openButton = new Button(context);
        openButton.setText("Open");
        cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        addView(imageView, new LayoutParams(96, 96));
        addView(titleView);
        addView(openButton);
        addView(cancelButton);
    }

    public static ActivatePopupStyleViewA a(Context context) {
        return new ActivatePopupStyleViewA(context);
    }

    public void setImage(String url) {
        this.imageUrl = url;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openButton.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
