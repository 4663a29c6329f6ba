package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the MiMo ad SDK's interstitial screen: a dialog over the activity with the ad's image (click) and a
 * close button, telling the listener show, click and close. e() closes it.
 */
public class InterstitialUIController {
    public Dialog dialog;
    public Bitmap cover;

    public void a(Activity activity, BaseAdInfo adInfo, final InterstitialAd.InterstitialAdInteractionListener listener) {
        e();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(activity);
        Bitmap bitmap = cover != null ? cover
                : adInfo.getImgLocalPath() == null ? null : BitmapFactory.decodeFile(adInfo.getImgLocalPath());
        image.setImageBitmap(bitmap);
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> e());
        root.addView(image);
        root.addView(close);
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        dialog.show();
    }

    public void e() {
        if (dialog != null) {
            Dialog showing = dialog;
            dialog = null;
            showing.dismiss();
        }
    }
}
