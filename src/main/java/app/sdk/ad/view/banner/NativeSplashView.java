/*
 * Builds a splash-style ad on BannerView. initViews inflates one of two layouts chosen by
 * PromoConfig's mode, fills the title, brand and call-to-action text from the ad content, and
 * shows the host app's name, version and icon. The ad then goes into an AspectRatioLayout, either
 * as a bitmap through applyBackground or as a supplied content view through attachContentView,
 * over a background loaded by URL. Both paths pin a control bar to the bottom-right. A four-second
 * CountDownTimer, started in handleFailure, shows the seconds left on the close text and dismisses
 * the view when it ends; onDismiss cancels it.
 */
package app.sdk.ad.view.banner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.strings.StringCipher;
import app.strings.StringDecoder;
import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;
import app.ad.view.AdContentImpl;
import app.ad.view.AdViewWrapper;
import ads.popup.view.BannerView;
import app.config.xml.PromoConfig;
import image.cache.ImageCache;
import app.runtime.Logger2;
import com.jh.jgds.mi.R;
import com.app.loading.PulseLoadingView;
import com.ui.ratio.AspectRatioLayout;

public class NativeSplashView extends BannerView {
    /**
     * Set in initViews and read by fillAppInfo, so fillAppInfo must run after the inflation.
     */
    public ViewGroup rootView;
    /**
     * Holds the ad image or content view plus controlBar. Its ratio is 1.6 for content views, or
     * width over height for wide bitmaps.
     */
    public AspectRatioLayout adContainer;
    /**
     * Created in initViews and added to adContainer by both attachContentView and applyBackground.
     * A view can have only one parent, so only one of the two may run per instance.
     */
    public LinearLayout controlBar;
    public TextView countdownText;
    /**
     * Null until initViews runs, so onDismiss and handleFailure check it first.
     */
    public CountDownTimer countDownTimer;
    public NativeSplashView(Context context, AdContentImpl adInfo) {
        super(context, adInfo);
    }
    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 252);
    }
    @Override
    public void attachContentView(View contentView) {
        // The content fills the width, keeps its own height and is centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // A fixed ratio of 1.6 is handed to the container; applyBackground derives its ratio from
        // the image instead.
        float ratio = 1.6f;
        adContainer.setRatio(ratio);
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 154) + ratio);
        // A null bitmap makes addBackground load the image from getDisplayText's URL. It is added
        // before contentView, so it sits underneath.
        addBackground(adContainer,null);
        adContainer.addView(contentView, layoutParams);
        FrameLayout.LayoutParams controlLayoutRB = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        controlLayoutRB.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // Added last so it draws above the content, anchored bottom-right, before being passed to
        // addContentViews.
        adContainer.addView(controlBar, controlLayoutRB);
        addContentViews(controlBar);
    }
    /**
     * Wires three targets. The view itself gets a no-op listener, and setting it also marks the
     * view clickable, which is what stops taps here. The countdown text dismisses the view, and
     * the loading view's label is handed to setupClickListener.
     */
    public final void bindClickListeners(PulseLoadingView loadingView) {
        // Swallow clicks on the banner itself
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        TextView ctaText = loadingView.getLabel();
        setupClickListener(ctaText);
    }
    @Override
    public void onDismiss() {
        // Cancelling before super stops a later tick or onFinish from running, and dismissing
        // again, after the view has gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDismiss();
    }
    @Override
    public boolean canShow() {
        // Always returns true. It also sets centered match-parent params, so the view fills its
        // FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }
    /**
     * With a bitmap, it adds an image view over the whole container and stretches the noz drawable
     * on top. Without one, it adds the same pair with an empty image view and fills that view once
     * loadImage delivers the bitmap from getDisplayText's URL. With no bitmap and an empty URL, it
     * adds nothing.
     */
    public final void addBackground(AspectRatioLayout adContainer,Bitmap ad_img) {
        if (ad_img!=null){
            ImageView bgImage = createImageView(getContext(), ad_img);
            adContainer.addView(bgImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView bgImage2 = new ImageView(getContext());
            // FIT_XY stretches the overlay to the container's exact size and ignores the
            // drawable's aspect ratio.
            bgImage2.setScaleType(ImageView.ScaleType.FIT_XY);
            bgImage2.setImageResource(R.drawable.noz);
            adContainer.addView(bgImage2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }else {
            String imageUrl = getDisplayText();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView bgImage = createImageView(getContext(), null);
                adContainer.addView(bgImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView bgImage2 = new ImageView(getContext());
                bgImage2.setScaleType(ImageView.ScaleType.FIT_XY);
                bgImage2.setImageResource(R.drawable.noz);
                adContainer.addView(bgImage2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Load the background asynchronously and fill the placeholder view
                loadImage(imageUrl, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String url, final Bitmap bitmap) {
                        // The callback can arrive later; if adManager is null by then, the bitmap
                        // is dropped.
                        if (getAdItem(NativeSplashView.this) == null) {
                            Logger2.logDebug(StringCipher.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 225));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.logInfo(StringCipher.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 146));
                            return;
                        } else {
                            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 216), StringCipher.decode(new byte[]{}, 226));
                        }
                        // bgImage is final so this callback can fill the placeholder that is
                        // already in place under the overlay.
                        bgImage.setImageBitmap(bitmap);
                    }
                    @Override
                    public void onLoadFailed(String url, String reason) {
                        // A failure only logs, and the placeholder stays empty under the overlay.
                        Logger2.logInfo(StringCipher.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 51) + reason);
                    }
                });
            }
        }
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 13));
    }
    @Override
    public void applyBackground(Bitmap adImage) {
        // A null image marks the view as not loaded and reports it. The report is an event through
        // adManager unless its status is -1; at -1 it is a slot error through
        // AdSlot2.reportSlotError.
        if (adImage == null) {
            Logger2.logInfo(StringCipher.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 89));
            if (adManager.getStatus() != -1) {
                adManager.sendEvent(StringCipher.decode(new byte[]{}, 10), "");
            } else {
                AdSlot2.reportSlotError(adManager.lookupSlot(StringDecoder.decode(new byte[]{}, 192)), AdSlot2.Kind.code, adManager.getAppContext());
            }
            isLoaded = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(adImage);
        imageView.setId(R.id.inz);
        int imageWidth = adImage.getWidth();
        int imageHeight = adImage.getHeight();
        final FrameLayout.LayoutParams layoutParam2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParam2.gravity = Gravity.CENTER;
        // Small images keep their own size instead of being stretched
        if (imageWidth < 150 || imageHeight < 150) {
            // Example: a 120x300 image gets 120x300 params and not match_parent; either side under
            // 150 is enough.
            layoutParam2.width = imageWidth;
            layoutParam2.height = imageHeight;
        }
        // Only landscape images change the ratio, e.g. 1200x600 gives 2.0; square or portrait
        // images keep the container's current ratio.
        if (imageWidth > imageHeight) {
            float ratio = (float) imageWidth * 1.0f / (float) imageHeight;
            adContainer.setRatio(ratio);
        }
        adContainer.addView(imageView, layoutParam2);
        FrameLayout.LayoutParams controlLayoutRB = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        controlLayoutRB.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        adContainer.addView(controlBar, controlLayoutRB);
        addContentViews(controlBar);
    }
    @Override
    public void handleFailure(ActivityAdHost context, String errorMsg) {
        // The close countdown starts after the base handling; before initViews there is no timer
        // and nothing starts.
        super.handleFailure( context, errorMsg);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }
    @Override
    public void initViews() {
        int layoutResId;
        // Mode 0 picks layout t17 and measure mode 0; any other value picks l1b and measure mode
        // 1.
        int mode = PromoConfig.getInstance().getMode();
        if (mode == 0) {
            layoutResId = R.layout.t17;
            // A null root drops the layout's own root params; rootParams supplies them when
            // rootView is added at the end.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        } else {
            layoutResId = R.layout.l1b;
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        }
        // Both layouts must hold these ids. loadingView is dereferenced at once, so a layout
        // without R.id.ji8 throws NullPointerException.
        TextView descView = (TextView) rootView.findViewById(R.id.esj);
        countdownText = (TextView) rootView.findViewById(R.id.bmx);
        adContainer = (AspectRatioLayout) rootView.findViewById(R.id.cxc);
        TextView titleView = (TextView) rootView.findViewById(R.id.ozf);
        PulseLoadingView loadingView = (PulseLoadingView) rootView.findViewById(R.id.ji8);
        // Gives the label the id R.id.jie, which the builder receives below.
        loadingView.getLabel().setId(R.id.jie);
        controlBar = new LinearLayout(getContext());
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setId(R.id.tur);
        // The builder receives the ids of the label, description, title, container and control
        // bar, and is kept as presenter.
        AdViewWrapper.Builder builder = new AdViewWrapper.Builder(rootView);
        builder.setMarginBottom(R.id.jie);
        builder.setMarginRight(R.id.esj);
        builder.setWidth(R.id.ozf);
        builder.setHeight(R.id.cxc);
        builder.setMarginLeft(R.id.tur);
        presenter = builder;
        if (mode == 0)
            adContainer.setMeasureMode(0);
        else
            adContainer.setMeasureMode(1);
        final long banner_close_count_down = 4 * 1000;
        // Shows the remaining seconds on the close button and dismisses when done
        countDownTimer = new CountDownTimer(banner_close_count_down, 100) {
            public void onTick(long millisUntilFinished) {
                long secondsRemaining = millisUntilFinished / 1000;
                if (getCountdownText(NativeSplashView.this) != null) {
                    // Ticks come every 100 ms and the seconds are floored, so only 4000 ms or more
                    // left fails this check. Example: 3950 ms gives 3, shown as 4, and 950 ms
                    // gives 0, shown as 1.
                    if (secondsRemaining < banner_close_count_down / 1000) {
                        getCountdownText(NativeSplashView.this).setVisibility(VISIBLE);
                        getCountdownText(NativeSplashView.this).setText(StringCipher.decode(new byte[]{}, 254) + (secondsRemaining + 1) + StringDecoder.decode(new byte[]{}, 14));
                    }
                }
            }
            public void onFinish() {
                // onDismiss also cancels this timer, which has already finished.
                onDismiss();
            }
        };
        // The root panel is forced white with no padding or margins. The cast needs its parent in
        // both layouts to be a FrameLayout.
        View parentLayout = rootView.findViewById(R.id.jfg);
        parentLayout.setBackgroundColor(Color.WHITE);
        parentLayout.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
        parentParams.setMargins(0, 0, 0, 0);
        parentLayout.setLayoutParams(parentParams);
        // Registered before the adInfo check, so the panel is in views even when there is no ad
        // content.
        views.add(parentLayout);
        // With no ad content nothing is filled and rootView is never added to this view.
        if (adInfo == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setInnerColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 195)));
            loadingView.setOuterColor(Color.parseColor(StringCipher.decode(new byte[]{}, 139)));
        }
        String title = TextUtils.isEmpty(adInfo.getTitle()) ? "" : adInfo.getTitle();
        // The brand name and package name fall back to decoded defaults; the title falls back to
        // empty.
        String description = TextUtils.isEmpty(adInfo.getBrandName()) ? StringDecoder.decode(new byte[]{}, 163) : adInfo.getBrandName();
        String callToAction = TextUtils.isEmpty(adInfo.getPackageName()) ? StringDecoder.decode(new byte[]{}, 198) : adInfo.getPackageName();
        if (descView != null && !TextUtils.isEmpty(description)) {
            descView.setText(description);
        }
        // With no title, the description is used as the title, and the title view is shown
        // whenever either of them has text.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(description)) {
            if (TextUtils.isEmpty(title)) {
                title = description;
            }
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
        views.add(adContainer);
        views.add(loadingView);
        // The call-to-action label shows the ad's package name or its decoded default.
        loadingView.getLabel().setText(callToAction);
        fillAppInfo();
        bindClickListeners(loadingView);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, rootParams);
    }
    public final void fillAppInfo() {
        // Shows the host app's own label, version name and icon, not the advertised app's. A
        // NameNotFoundException only prints a stack trace and leaves the views as they were.
        TextView appNameView = rootView.findViewById(R.id.tyr);
        TextView appVersionView = rootView.findViewById(R.id.tmu);
        ImageView appIconView = rootView.findViewById(R.id.jq9);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int stringID = packageInfo.applicationInfo.labelRes;
            appNameView.setText(getContext().getResources().getString(stringID));
            appVersionView.setText(packageInfo.versionName);
            Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
            appIconView.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    public static  TextView getCountdownText(NativeSplashView handler) {
        // Lets the timer's anonymous class reach countdownText through the outer instance.
        return handler.countdownText;
    }
    public static  AdSlot2 getAdItem(NativeSplashView handler) {
        // Returns adManager; the image callback reads it to check the view still has its ad slot.
        return handler.adManager;
    }
}
