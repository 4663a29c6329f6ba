/*
 * Builds a floating prompt card from a layout resource that is looked up by name at runtime, then
 * gathers its child views (container, top image, close icon, positive and negative buttons, and
 * two linear sections). A stored preference decides which of the two sections sits below the
 * other. Landscape and portrait get different sizes for the container, top image and close icon.
 * The close icon always dismisses the dialog; the positive and negative buttons only forward
 * clicks to listeners set later through the setters. The setters depend on the constructor having
 * already filled in the button fields.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.runtime.Logger2;
import app.util.PrefsHelper;
import app.core.ui.DensityUtil;

public class PromptDialog extends Dialog {
    public int contentId;
    public int footerId;
    /**
     * Read from preferences with a default of 0. A value of 0 places buttonBar below footerLayout,
     * 1 places footerLayout below buttonBar, and any other value keeps the positions from the
     * layout XML.
     */
    public int alignMode;
    public LinearLayout footerLayout;
    public LinearLayout buttonBar;
    public ImageView closeIcon;
    public ImageView topImage;
    public LinearLayout containerLayout;
    /**
     * The dismiss listener runs before the dialog is dismissed. The positive and negative
     * listeners stay null, and do nothing on click, until their setters assign them.
     */
    public android.view.View.OnClickListener dismissListener = null;
    public android.view.View.OnClickListener negativeListener = null;
    public android.view.View.OnClickListener positiveListener = null;
    public View negativeButton;
    public View positiveButton;

    /**
     * All views are built and wired here, so the setters below can be called as soon as
     * construction finishes.
     */
    public PromptDialog(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        Resources mResources = context.getResources();
        String mPackageName2 = context.getPackageName();
        // The layout is resolved by name inside the app's own package. All view lookup, sizing and
        // window setup below happens only when this id is not -1.
        int themeId = mResources.getIdentifier(StringDecoder.decode(new byte[0], 81), StringDecoder.decode(new byte[0], 72), mPackageName2);
        this.alignMode = PrefsHelper.getInt(StringDecoder.decode(new byte[0], 141), StringDecoder.decode(new byte[0], 203), 0);
        if (themeId != -1) {
            // Inflating with a null parent means the root's XML layout params are not applied.
            // setContentView below supplies MATCH_PARENT in both directions instead.
            RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(themeId, null);
            Resources mResources2 = context.getResources();
            String mPackageName3 = context.getPackageName();
            // containerId and topImageId are kept as locals because later RelativeLayout rules
            // (ABOVE and RIGHT_OF) position siblings against these ids.
            int containerId = mResources2.getIdentifier(TextDecoder.decode(new byte[0], 252), TextDecoder.decode(new byte[0], 56), mPackageName3);
            Resources mResources3 = context.getResources();
            String mPackageName4 = context.getPackageName();
            int topImageId = mResources3.getIdentifier(StringDecoder.decode(new byte[0], 247), TextDecoder.decode(new byte[0], 174), mPackageName4);
            this.containerLayout = (LinearLayout) rootView.findViewById(containerId);
            this.topImage = (ImageView) rootView.findViewById(topImageId);
            Resources mResources4 = context.getResources();
            String mPackageName5 = context.getPackageName();
            this.positiveButton = rootView.findViewById(mResources4.getIdentifier(TextDecoder.decode(new byte[0], 109), StringDecoder.decode(new byte[0], 243), mPackageName5));
            Resources mResources5 = context.getResources();
            String mPackageName6 = context.getPackageName();
            this.negativeButton = rootView.findViewById(mResources5.getIdentifier(StringDecoder.decode(new byte[0], 255), StringDecoder.decode(new byte[0], 30), mPackageName6));
            Resources mResources6 = context.getResources();
            String mPackageName7 = context.getPackageName();
            this.closeIcon = (ImageView) rootView.findViewById(mResources6.getIdentifier(TextDecoder.decode(new byte[0], 39), StringDecoder.decode(new byte[0], 181), mPackageName7));
            Resources mResources7 = getContext().getResources();
            String mPackageName8 = getContext().getPackageName();
            // These two ids are stored in fields because the alignment rules below anchor one
            // section BELOW the other by id, not by view reference.
            this.contentId = mResources7.getIdentifier(StringDecoder.decode(new byte[0], 207), StringDecoder.decode(new byte[0], 5), mPackageName8);
            Resources mResources8 = getContext().getResources();
            String mPackageName9 = getContext().getPackageName();
            this.footerId = mResources8.getIdentifier(TextDecoder.decode(new byte[0], 54), StringDecoder.decode(new byte[0], 4), mPackageName9);
            this.footerLayout = (LinearLayout) rootView.findViewById(this.contentId);
            this.buttonBar = (LinearLayout) rootView.findViewById(this.footerId);
            // Only one of the two sections gets new params. The other keeps its XML params, so the
            // pair can't end up each placed below the other.
            if (this.alignMode == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, this.contentId);
                layoutParams.topMargin = DensityUtil.dpToPx(context, 20.0f);
                this.buttonBar.setLayoutParams(layoutParams);
            } else if (this.alignMode == 1) {
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.addRule(RelativeLayout.BELOW, this.footerId);
                layoutParams2.topMargin = DensityUtil.dpToPx(context, 20.0f);
                this.footerLayout.setLayoutParams(layoutParams2);
            }
            // The fade from 0 to 1 alpha starts on the icon, but the dialog is dismissed right
            // after, whether or not a listener is set.
            this.closeIcon.setOnClickListener(new android.view.View.OnClickListener() { 
                public void onClick(View v) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f});
                    objectAnimator.setDuration(300L);
                    objectAnimator.start();
                    if (PromptDialog.this.dismissListener != null) {
                        PromptDialog.this.dismissListener.onClick(v);
                    }
                    PromptDialog.this.dismiss();
                }
            });
            // The positive and negative buttons never dismiss the dialog themselves; closing is up
            // to the supplied listener.
            this.positiveButton.setOnClickListener(new android.view.View.OnClickListener() { 
                public void onClick(View v) {
                    if (PromptDialog.this.positiveListener != null) {
                        PromptDialog.this.positiveListener.onClick(v);
                    }
                }
            });
            this.negativeButton.setOnClickListener(new android.view.View.OnClickListener() { 
                public void onClick(View v) {
                    if (PromptDialog.this.negativeListener != null) {
                        PromptDialog.this.negativeListener.onClick(v);
                    }
                }
            });
            // The screen size comes from the default display, not from the dialog's own bounds, so
            // the sizes below follow the physical screen.
            DisplayMetrics metrics = new DisplayMetrics();
            PromptDialog.this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            int dimensionPixelSize = DensityUtil.dpToPx(context, 60.0f);
            int dimensionPixelSize2 = DensityUtil.dpToPx(context, 340.0f);
            Logger2.logDebug(StringDecoder.decode(new byte[0], 254), TextDecoder.decode(new byte[0], 150) + dimensionPixelSize2 + TextDecoder.decode(new byte[0], 113) + widthPixels + StringDecoder.decode(new byte[0], 8) + heightPixels);
            // Width strictly greater than height counts as landscape; a square screen takes the
            // portrait branch.
            if (widthPixels > heightPixels) {
                // Landscape: the card size is capped by the screen height
                if (dimensionPixelSize2 > heightPixels) {
                    dimensionPixelSize2 = heightPixels;
                }
                // For example, if 340 dp comes to 1020 px and 60 dp to 180 px on a 1080 px tall
                // screen, there is no cap and i4 is 840. The container becomes 840 wide and 840
                // minus the 10 dp value tall, and its negative bottom margin of 180 shifts it down
                // by the image height.
                int i4 = dimensionPixelSize2 - dimensionPixelSize;
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(i4, i4 - DensityUtil.dpToPx(context, 10.0f));
                layoutParams3.bottomMargin = dimensionPixelSize * -1;
                layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
                PromptDialog.this.containerLayout.setLayoutParams(layoutParams3);
                Logger2.logDebug(StringDecoder.decode(new byte[0], 54), StringDecoder.decode(new byte[0], 92) + dimensionPixelSize2);
                Logger2.logDebug(TextDecoder.decode(new byte[0], 76), StringDecoder.decode(new byte[0], 34) + dimensionPixelSize);
                int dimensionPixelSize3 = DensityUtil.dpToPx(context, 70.0f);
                // The top image is the capped card size less twice the 70 dp value, and as tall as
                // the 60 dp value. With 1020 and 210 px that gives an image 600 px wide, with a
                // negative bottom margin so it overlaps the container's top edge.
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(dimensionPixelSize2 - (dimensionPixelSize3 * 2), dimensionPixelSize);
                layoutParams4.bottomMargin = DensityUtil.dpToPx(context, -34.0f);
                layoutParams4.topMargin = DensityUtil.dpToPx(context, 10.0f);
                layoutParams4.addRule(RelativeLayout.ABOVE, containerId);
                layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
                PromptDialog.this.topImage.setLayoutParams(layoutParams4);
                int dimensionPixelSize4 = DensityUtil.dpToPx(context, 40.0f);
                RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(dimensionPixelSize4, dimensionPixelSize4);
                // The close icon is a 40 dp square placed to the right of the top image. It has no
                // vertical rule, so its top margin positions it from the top of the root.
                layoutParams5.addRule(RelativeLayout.RIGHT_OF, topImageId);
                layoutParams5.leftMargin = DensityUtil.dpToPx(context, 10.0f);
                layoutParams5.topMargin = DensityUtil.dpToPx(context, 18.0f);
                PromptDialog.this.closeIcon.setLayoutParams(layoutParams5);
            } else {
                // In portrait the container spans the width less 30 dp on each side, and its
                // height is the uncapped 340 dp value.
                int dimensionPixelSize5 = DensityUtil.dpToPx(context, 30.0f);
                RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimensionPixelSize2);
                layoutParams6.rightMargin = dimensionPixelSize5;
                layoutParams6.leftMargin = dimensionPixelSize5;
                layoutParams6.addRule(RelativeLayout.CENTER_IN_PARENT);
                PromptDialog.this.containerLayout.setLayoutParams(layoutParams6);
                int dimensionPixelSize6 = DensityUtil.dpToPx(context, 70.0f);
                RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimensionPixelSize);
                layoutParams7.rightMargin = dimensionPixelSize6;
                layoutParams7.leftMargin = dimensionPixelSize6;
                // The image is inset 70 dp on each side and pulled 22 dp down past its ABOVE
                // anchor, so it overlaps the container's top.
                layoutParams7.bottomMargin = DensityUtil.dpToPx(context, -22.0f);
                layoutParams7.addRule(RelativeLayout.ABOVE, containerId);
                layoutParams7.addRule(RelativeLayout.CENTER_HORIZONTAL);
                PromptDialog.this.topImage.setLayoutParams(layoutParams7);
            }
            // requestWindowFeature must run before setContentView, because Android rejects feature
            // requests once content has been added.
            PromptDialog.this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            PromptDialog.this.setContentView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = PromptDialog.this.getWindow();
            // Clearing the dim flag and setting zero dim, a transparent background, zero decor
            // padding and a full-screen layout leaves only the card visible over the screen.
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        }
    }

    public void setDismissListener(View.OnClickListener onClickListener) {
        this.dismissListener = onClickListener;
    }

    public void setPositiveListener(View.OnClickListener onClickListener) {
        // Passing null hides the button entirely (GONE, 8) rather than leaving a dead button; a
        // non-null listener makes it VISIBLE (0).
        this.positiveButton.setVisibility(onClickListener == null ? 8 : 0);
        this.positiveListener = onClickListener;
    }

    public void setNegativeListener(View.OnClickListener onClickListener) {
        this.negativeButton.setVisibility(onClickListener == null ? 8 : 0);
        this.negativeListener = onClickListener;
    }
}
