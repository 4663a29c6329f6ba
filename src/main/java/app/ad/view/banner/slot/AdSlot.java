/*
 * Builds, sizes and places a banner ad view on top of BannerView. initViews must run first: it
 * stores the adManager system tag in state, then either creates a bare white container holding
 * only the ratio layout or inflates a layout with close, info, badge and logo views. canShow then
 * reads size and position values through adManager. It branches on state and the lowercased
 * network type to size the slot, pad its frame and reveal controls, and returns false when the
 * slot cannot be placed or a layout step throws. attachContentView and applyBackground add
 * children to the ratio layout, and onClick can enlarge the logo that canShow revealed.
 */
package app.ad.view.banner.slot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.ratio.AspectRatioLayout;
import com.jh.jgds.mi.R;

import app.config.xml.PromoConfig;
import adsdk.bridge.core.AdManager;
import app.util.DeviceInfo;
import app.util.IntPair;
import app.runtime.Logger2;
import app.event.DimenUtils;
import app.core.ui.ViewUtils;
import app.ad.view.AdContentImpl;
import ads.popup.view.BannerView;
import app.ad.view.AdViewWrapper;
import adsdk.core.ads.manager.AdCore;
import app.image.preload.LayoutUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Packaged banner advertising space
 */
public class AdSlot extends BannerView {

    /**
     * These view fields stay null when initViews takes the programmatic branch, where only
     * container and ratioLayout are created; bindClickListeners therefore null-checks each one.
     */
    public RelativeLayout rootLayout;
    public ViewGroup container;
    public ImageView closeIcon;
    public AspectRatioLayout ratioLayout;
    public ImageView closeButton;
    public ImageView infoIcon;
    public ImageView badgeView;
    public ImageView adLogo;
    /**
     * Holds the adManager system tag from initViews; canShow may overwrite it in its fallback
     * branch, and onClick compares against it.
     */
    public String state;

    /**
     * Used as the tag argument for every Logger2 call in this class.
     */
    public String adId = StringDecoder2.decode(new byte[]{}, 200);
    /**
     * Set only by canShow when a positive count reveals the info, badge and logo views; onClick
     * requires it before enlarging the logo.
     */
    public boolean detailShown = false;

    public AdSlot(Context context, AdContentImpl adContent) {
        super(context, adContent);
    }

    @Override
    public String getAdType() {
        // Returns the same tag that initViews stores in state, but reads it fresh from adManager
        // on each call.
        return adManager.getSystemTag();
    }

    @Override
    public void attachContentView(View contentView) {
        // The content keeps its own wrap size and is centred inside ratioLayout instead of being
        // stretched.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;

        ratioLayout.addView(contentView, params);

        LayoutUtils.measureOnLayout(contentView);
    }

    @Override
    public void applyBackground(Bitmap image) {
        // Each call adds a new ImageView, and earlier backgrounds are not removed. FIT_CENTER
        // scales the bitmap to fit inside the full-width view without cropping.
        ImageView bgView = new ImageView(getContext());
        bgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bgView.setImageBitmap(image);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;

        ratioLayout.addView(bgView, params);
    }

    /**
     * Sets the logo to a square of size dp, converted to pixels. Callers pass values already
     * clamped to 10..20, so the margin branch runs only for exactly 10; for example, onClick
     * passes 20 and keeps the current margins.
     */
    public final void resizeLogo(float size) {
        if (size <= 10) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adLogo.getLayoutParams());
            // setMargins takes pixels, so these 22-pixel offsets are not scaled by density, unlike
            // the size below.
            params.setMargins(22, 22, 0, 0);
            adLogo.setLayoutParams(params);

        }
        adLogo.getLayoutParams().width = DimenUtils.dpToPx(AdManager.getManager().getApplication(), size);
        adLogo.getLayoutParams().height = DimenUtils.dpToPx(AdManager.getManager().getApplication(), size);
        adLogo.requestLayout();
    }

    @Override
    public void initViews() {
        FrameLayout.LayoutParams params;
        state = adManager.getSystemTag();
        // In this branch only container and ratioLayout exist, so rootLayout stays null when it is
        // added to views below.
        if (TextUtils.equals(state, StringDecoder2.decode(new byte[]{}, 26))) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.WHITE);
            ratioLayout = new AspectRatioLayout(getContext());
            container.addView(ratioLayout);
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        } else {
            container = (ViewGroup) LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.jqn, null);

            rootLayout = container.findViewById(R.id.jfg);
            ratioLayout = container.findViewById(R.id.cxc);
            closeButton = container.findViewById(R.id.bmx);
            closeIcon = container.findViewById(R.id.got);
            infoIcon = container.findViewById(R.id.tn4);
            badgeView = container.findViewById(R.id.o62);
            adLogo = container.findViewById(R.id.acp);

            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        }

        // The presenter is built around the whole container, with the ratio layout's id passed to
        // setHeight.
        AdViewWrapper.Builder builder = new AdViewWrapper.Builder(container);
        builder.setHeight(R.id.cxc);
        presenter = builder;

        // Must run after the views are looked up, because it attaches listeners only to the views
        // that are non-null.
        bindClickListeners();

        views.add(rootLayout);
        views.add(ratioLayout);

        params.gravity = Gravity.CENTER;
        addView(container, params);
    }


    @Override
    public boolean canShow() {
        // The first value of the pair is used horizontally (centring showX) and the second
        // vertically (compared with showY).
        IntPair intPair = DeviceInfo.getScreenSize(AdCore.getManager().getApplication());

        // These four parses run before the try, so a value that is not a number propagates out of
        // canShow instead of reaching the catch below.
        int showWidth = Integer.parseInt(adManager.normalizeNumber(StringDecoder.decode(new byte[]{}, 206)));
        int showHeight = Integer.parseInt(adManager.normalizeNumber(StringDecoder2.decode(new byte[]{}, 19)));
        int showX = Integer.parseInt(adManager.normalizeNumber(StringDecoder.decode(new byte[]{}, 221)));
        int showY = Integer.parseInt(adManager.normalizeNumber(StringDecoder.decode(new byte[]{}, 187)));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        Logger2.logInfo(adId, StringDecoder.decode(new byte[]{}, 204) + adManager.getDeviceTag());

        try {
            String platformName = "";

            if (!TextUtils.isEmpty(adManager.getNetworkType())) {
                platformName = adManager.getNetworkType().toLowerCase();
            }

            // Full-height branch: the slot fills its parent's height, and every platform-specific
            // tweak below changes rootLayout and its child views.
            if (state.equals(StringDecoder.decode(new byte[]{}, 114))) {
                int paddingLarge = DimenUtils.dpToPx(getContext(), 10.0F);
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;

                setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 229)));
                if (TextUtils.equals(platformName, StringDecoder.decode(new byte[]{}, 231))) {
                    ViewGroup.LayoutParams p = rootLayout.getLayoutParams();
                    // Makes rootLayout a square whose side is the first screen dimension.
                    p.height = p.width = intPair.getFirst();
                    rootLayout.setLayoutParams(p);
                }

                if (TextUtils.equals(platformName, StringDecoder2.decode(new byte[]{}, 211))
                        || TextUtils.equals(platformName, StringDecoder.decode(new byte[]{}, 17))
                        || TextUtils.equals(platformName, StringDecoder2.decode(new byte[]{}, 15))) {
                    rootLayout.setPadding(paddingLarge, paddingLarge, paddingLarge, paddingLarge);
                    rootLayout.setBackgroundResource(R.drawable.ee2);
                    // Mode 0 shows only the small close icon; any other mode shows the lv4 view
                    // together with the larger close button.
                    if (PromoConfig.getInstance().getMode() == 0) {
                        closeIcon.setVisibility(View.VISIBLE);
                    } else {
                        container.findViewById(R.id.lv4).setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }

                if (TextUtils.equals(platformName, StringDecoder.decode(new byte[]{}, 27))) {
                    // Any positive count reveals the detail views and is clamped to 10..20 before
                    // sizing the logo; for example, 35 becomes 20, 4 becomes 10 and 15 stays 15.
                    int ratio = adManager.parseCount(StringDecoder2.decode(new byte[]{}, 48));
                    Logger2.logWarning(adId, StringDecoder.decode(new byte[]{}, 45) + ratio);
                    if (ratio > 0) {
                        detailShown = true;
                        infoIcon.setVisibility(View.VISIBLE);
                        badgeView.setVisibility(View.VISIBLE);
                        adLogo.setVisibility(View.VISIBLE);
                        if (ratio >= 20) {
                            ratio = 20;
                        } else if (ratio < 10) {
                            ratio = 10;
                        }
                        resizeLogo(ratio);
                    }
                }
            } else if (state.equals(StringDecoder.decode(new byte[]{}, 126))) {
                // Replaces the earlier params with the same match-width, wrap-height size, adding
                // centre gravity.
                params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER;
            } else {
                // The fallback branch replaces state with a different tag, which onClick checks
                // later.
                state = StringDecoder2.decode(new byte[]{}, 2);
                // A slot whose top edge is below the screen cannot be placed, so an event is
                // tracked and the slot is refused.
                if (showY > intPair.getSecond()) {
                    adManager.trackEvent(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 29), "", "");
                    return false;
                } else if (showHeight + showY > intPair.getSecond()) {
                    // When the slot would run past the bottom, the width shrinks to the remaining
                    // height and the slot is recentred horizontally; showHeight is left unchanged.
                    // For example, on a 1080 by 1920 screen with showY 1500 and showHeight 600,
                    // showWidth becomes 420 and showX becomes 330.
                    showWidth = intPair.getSecond() - showY;
                    showX = (intPair.getFirst() - showWidth) / 2;
                }

                // For this platform, any width under 240 dp is replaced by a 240 dp square.
                if (TextUtils.equals(platformName, StringDecoder2.decode(new byte[]{}, 81)) && showWidth < DimenUtils.dpToPx(AdManager.getManager().getContext(), 240.0F)) {
                    showHeight = DimenUtils.dpToPx(AdManager.getManager().getContext(), 240.0F);
                    showWidth = showHeight;
                }

                params.width = showWidth;
                params.height = showHeight;
                params.topMargin = showY;
                params.leftMargin = showX;

                if (TextUtils.equals(platformName, StringDecoder.decode(new byte[]{}, 198))) {
                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) container.getLayoutParams();
                    // The container and the slot both get a height of 90 percent of the width; for
                    // example, a width of 400 px gives 360 px.
                    params1.height = (int) (showWidth * 0.9);
                    container.setLayoutParams(params1);
                    params.height = params1.height;
                }

                // Logs the final width, height and position after all adjustments, not the values
                // that were read.
                adManager.logValue(StringDecoder.decode(new byte[]{}, 176), showWidth + "");
                adManager.logValue(StringDecoder.decode(new byte[]{}, 147), showHeight + "");
                adManager.logValue(StringDecoder2.decode(new byte[]{}, 53), showX + "");
                adManager.logValue(StringDecoder2.decode(new byte[]{}, 55), showY + "");

                if (TextUtils.equals(platformName, StringDecoder.decode(new byte[]{}, 35))
                        || TextUtils.equals(platformName, StringDecoder2.decode(new byte[]{}, 81))) {
                    int paddingSmall = DimenUtils.dpToPx(getContext(), 5.0F);
                    rootLayout.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
                    rootLayout.setBackgroundResource(R.drawable.ee2);
                    closeIcon.setVisibility(View.VISIBLE);
                }

                // The ratio layout fills the width either way; when status callbacks are present,
                // it also gets a 1.0 ratio and measure mode 0.
                ViewGroup.LayoutParams p = ratioLayout.getLayoutParams();
                if (!ViewUtils.isEmpty(AdManager.getManager().getStatusCallbacks())) {
                    p.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    ratioLayout.setRatio(1.0f);
                    ratioLayout.setMeasureMode(0);
                } else {
                    p.width = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                ratioLayout.setLayoutParams(p);
            }

            // Reached only if no step above threw; on failure the slot keeps its previous layout
            // params.
            setLayoutParams(params);

        } catch (Exception e) {
            // Any exception while adjusting layout is tracked and logged, and the slot reports
            // that it cannot be shown.
            adManager.trackEvent(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 160), "", "");
            Logger2.logError(adId, StringDecoder2.decode(new byte[]{}, 180) + adManager.getDeviceTag() + StringDecoder.decode(new byte[]{}, 233), e);
            return false;
        }

        return true;
    }

    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button, close icon and logo all end in onDismiss; the logo also
                    // logs a warning first.
                    onDismiss();
                }
            });
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDismiss();
                }
            });
        }
        if (infoIcon != null) {
            infoIcon.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true consumes every touch on the info icon, so it never produces a
                    // click and no touch passes through.
                    Logger2.logWarning(adId, StringDecoder2.decode(new byte[]{}, 159));
                    return true;
                }
            });
        }
        if (adLogo != null) {
            adLogo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.logWarning(adId, StringDecoder.decode(new byte[]{}, 136));
                    onDismiss();
                }
            });
        }

        // Consumes clicks on the slot itself
        setOnClickListener(new OnClickListener() {
            // The empty handler makes the slot itself clickable without acting on the click.
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void onClick() {
        // A null or empty network type becomes an empty string, which matches none of the platform
        // names.
        String platformName = "";
        if (!TextUtils.isEmpty(adManager.getNetworkType())) {
            platformName = adManager.getNetworkType().toLowerCase();
        }
        if (TextUtils.equals(platformName, StringDecoder.decode(new byte[]{}, 91))
                && detailShown &&
                StringDecoder2.decode(new byte[]{}, 160).equals(state)) {
            Logger2.logWarning(adId, StringDecoder.decode(new byte[]{}, 163));
            // Grows the logo to the top of the 10..20 clamp range. Because 20 is above 10,
            // resizeLogo leaves the margins unchanged.
            resizeLogo(20);
        }
    }

}
