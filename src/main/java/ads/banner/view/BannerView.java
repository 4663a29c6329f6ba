/*
 * Shows one banner ad inside this FrameLayout. bind() stores the ad and activity, picks a template
 * from the ad and inflates its layout into this view, and bindViews() then looks up the optional
 * subviews, wires their clicks and fills their text. If the ad has a local image path, setImage()
 * fills either a two-page flipper (TEMPLATE_2, which also starts the countdown on the download
 * view) or the single main image on the main thread and then shows the banner; with no path the
 * listener gets onFailed instead. onInterceptTouchEvent records gesture metrics into touchInfo,
 * which the shared click listener hands to onClick2, and release() stops the flipper, the download
 * view's animation and the countdown.
 */
package ads.banner.view;

import ad.report.ViewMetrics;
import app.runtime.ActivityUtils;
import app.device.DeviceInfo;
import app.runtime.Logger2;
import app.runtime.ResourceIdUtils;
import app.base.common.shared.lib.runtime.RoundedOutlineProvider;
import app.runtime.ThreadPools;
import app.runtime.ThreadUtils;
import app.runtime.ViewUtils;
import app.common.AdInfoStore;
import app.widget.ByteStringDecoder;
import app.strings.StringCodec;
import app.strings.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

/**
 * Method/Usage
 * 1. use bind() to bind a BannerAd; the banner is shown once its image has been set.
 * 2. if the ad is no longer needed, call release() to stop all internal async tasks in it.
 */
public final class BannerView extends FrameLayout {

    /**
     * Callbacks for banner events.
     */
    public interface BannerViewListener {
        /**
         * Called after the banner becomes visible
         */
        void onShown(BannerView bannerView);

        /**
         * Called when the ad has no local image to show
         */
        void onFailed();

        /**
         * Called after the close button is clicked
         */
        void onClose();

        void onClick2(View view, ViewMetrics touchInfo);
    }


    /**
     * Kept from the constructor and used by bind() to inflate the template layout.
     */
    public Context context;
    public ViewGroup rootView;
    public ViewGroup bannerRoot;
    /**
     * May stay null; every callback site checks it before calling.
     */
    public BannerViewListener viewListener;
    /**
     * Null until bind(); it picks the inflated layout and decides which branch setImage() takes.
     */
    public BannerAdTemplateType templateType;

    /**
     * Wall-clock time of the last ACTION_DOWN, compared at ACTION_UP against the tap timeout.
     */
    public long touchDownTime;
    public BaseAdInfo adInfo;
    public Activity activity;
    /**
     * -1 means not read yet; the first intercepted touch loads the scaled touch slop, which needs
     * a context.
     */
    public int touchSlop = -1;
    /**
     * Replaced on every ACTION_DOWN, so each gesture fills a fresh object.
     */
    public ViewMetrics touchInfo = new ViewMetrics();

    /**
     * This and the subview fields below are filled by bindViews(); any may be null when the
     * template's layout lacks that view.
     */
    public ViewFlipper imageFlipper;
    public ImageView mainImage;

    public TextView summaryView;

    public TextView downloadView;
    public TextView adMarkView;
    public ImageView closeButton;
    public ImageView forwardView;

    /**
     * Created lazily by startCountdown() and set back to null by release().
     */
    public ByteStringDecoder countdownTimer;

    public MimoTemplateFiveElementsView fiveElementsView;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setViewListener(BannerViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * bind data
     */
    public void bind(Activity activity, final BaseAdInfo adInfo) {
        // Both fields must be set before bindViews(), which reads adInfo and templateType.
        this.adInfo = adInfo;
        this.activity = activity;
        templateType = BannerAdTemplateType.typeOf(adInfo);
        // The layout variant also depends on whether the ad uses app elements.
        rootView = (ViewGroup) ViewUtils.inflate2(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);
        bindViews();

        String mainImgPath = adInfo.getImgLocalPath();
        // A null or empty path only reports failure: setImage() and show() are skipped, so the
        // banner is never made visible.
        if (TextUtils.isEmpty(mainImgPath)) {
            notifyFailed();
        } else {
            setImage(mainImgPath);
        }
    }

    public void show() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 84), StringCodec.decode(new byte[]{}, 134));
        // Visibility is set before onShown, so the listener already sees a visible banner.
        setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(BannerView.this);
        }
    }

    private View.OnClickListener getBannerViewClickListener() {
        // A new listener is built on each call, but it reads the touchInfo field at click time, so
        // onClick2 gets the metrics of the latest intercepted gesture.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onClick2(v, touchInfo);
                }
            }
        };
    }


    public void notifyFailed() {
        // Only logs and notifies; the bound views are left as they are.
        Logger2.logError(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 35));
        if (viewListener != null) {
            viewListener.onFailed();
        }
    }

    private void setImage(String imagePath) {

        // The pooled task only posts back to the main thread, where all the view work below runs,
        // as Android requires for views.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Precondition: a TEMPLATE_2 layout must contain the flipper, and any
                        // other template the main image, since neither is null-checked here.
                        if (getTemplateType(BannerView.this) == BannerAdTemplateType.TEMPLATE_2) {
                            // flipper with two copies of the image
                            getImageFlipper(BannerView.this).setOnClickListener(getClickListener(BannerView.this));
                            // Clears earlier pages so a repeated setImage() does not stack extra
                            // children.
                            getImageFlipper(BannerView.this).removeAllViews();
                            // Two ImageViews with the same image give the flipper two children to
                            // cycle between.
                            for (int i  = 0; i  < 2; i ++) {
                                ImageView imgView = new ImageView(getContext());
                                Glide.with(getContext()).load(imagePath).centerCrop()
                                        .error(ResourceIdUtils.getStyleResId(StringDecoder.decode(new byte[]{}, 185)))
                                        .placeholder(ResourceIdUtils.getStyleResId(StringDecoder.decode(new byte[]{}, 173))).into(imgView);
                                getImageFlipper(BannerView.this).addView(imgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT));
                            }

                            // Outline clipping exists only from Lollipop on; older devices show
                            // square corners.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // A corner radius of 2.18 dp is converted to pixels for the
                                // current screen density.
                                getImageFlipper(BannerView.this).setOutlineProvider(new RoundedOutlineProvider(DeviceInfo.dp2px(getContext(), 2.18f)));
                                getImageFlipper(BannerView.this).setClipToOutline(true);
                            }
                            // Pages switch every 3000 ms until release() stops the flipping.
                            getImageFlipper(BannerView.this).setFlipInterval(3000);
                            getImageFlipper(BannerView.this).startFlipping();
                            // Only this template starts the download-view countdown.
                            triggerCountdown(BannerView.this);
                        } else {
                            // single image
                            Glide.with(getContext()).load(imagePath).into(getMainImage(BannerView.this));
                            getMainImage(BannerView.this).setOnClickListener(getClickListener(BannerView.this));
                        }
                        // Glide loads asynchronously, so the banner can turn visible and fire
                        // onShown before the image has arrived.
                        show();
                    }
                });
            }
        });
    }

    /**
     * stop all async tasks immediately
     */
    public void release() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 96), StringCodec.decode(new byte[]{}, 83));
        // Each step is null-checked, so release() can run before bind() or more than once.
        if (imageFlipper != null) {
            imageFlipper.stopFlipping();
        }

        if (downloadView != null) {
            downloadView.clearAnimation();
        }

        if (countdownTimer != null) {
            countdownTimer.stop();
            // Dropping the instance makes the next startCountdown() create a fresh one.
            countdownTimer = null;
        }
    }

    public final void startCountdown() {
        // Does nothing for templates that have no download view.
        if (downloadView != null) {
            // A running timer is stopped and then reused, re-attached to the same view and
            // restarted.
            if (countdownTimer != null && countdownTimer.isRunning()) {
                countdownTimer.stop();
            }
            if (countdownTimer == null) {
                countdownTimer = new ByteStringDecoder(false);
            }
            countdownTimer.attach(downloadView);
            countdownTimer.start();
        }
    }

    public TextView getDownLoadView() {
        return downloadView;
    }

    public final void bindViews() {
        // These lookups run against the inflated rootView, so bind() must have inflated it first;
        // closeButton below uses the lookup without a click area type.
        summaryView = (TextView) ViewUtils.findSubviewClickable(rootView, ResourceIdUtils.getAnimResId(StringCodec.decode(new byte[]{}, 237)), ClickAreaType.TYPE_SUMMARY);
        imageFlipper = (ViewFlipper) ViewUtils.findSubviewClickable(rootView, ResourceIdUtils.getAnimResId(StringCodec.decode(new byte[]{}, 84)), ClickAreaType.TYPE_PICTURE);
        downloadView = (TextView) ViewUtils.findSubviewClickable(rootView, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 144)), ClickAreaType.TYPE_BUTTON);
        mainImage = (ImageView) ViewUtils.findSubviewClickable(rootView, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 117)), ClickAreaType.TYPE_PICTURE);

        bannerRoot = (ViewGroup) ViewUtils.findSubviewClickable(rootView, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 75)), ClickAreaType.TYPE_OTHER);

        adMarkView = (TextView) ViewUtils.findSubviewClickable(rootView, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 166)), ClickAreaType.TYPE_ADMARK);
        closeButton = (ImageView) ViewUtils.findSubview(rootView, ResourceIdUtils.getAnimResId(StringCodec.decode(new byte[]{}, 66)));
        forwardView = (ImageView) ViewUtils.findSubviewClickable(rootView, ResourceIdUtils.getAnimResId(StringCodec.decode(new byte[]{}, 215)), ClickAreaType.TYPE_FORWARD);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findSubviewClickable(rootView, ResourceIdUtils.getAnimResId(StringCodec.decode(new byte[]{}, 150)), ClickAreaType.TYPE_OTHER);

        // Five views share the same behaviour, each with its own listener instance that forwards
        // to onClick2.
        setClickIfNotNull(summaryView, getBannerViewClickListener());
        setClickIfNotNull(downloadView, getBannerViewClickListener());
        setClickIfNotNull(bannerRoot, getBannerViewClickListener());
        setClickIfNotNull(adMarkView, getBannerViewClickListener());
        setClickIfNotNull(forwardView, getBannerViewClickListener());
        // Close only reports onClose; hiding or releasing the banner is left to the listener.
        setClickIfNotNull(closeButton, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onClose();
                }
            }
        });

        if (downloadView != null) {
            // Reads adInfo, which only bind() sets, so bindViews() is valid only after bind() has
            // run.
            downloadView.setText(adInfo.getBannerText());
        }
        if (adMarkView != null) {
            adMarkView.setText(adInfo.getAdMarkSpannable());
        }
        if (summaryView != null) {
            summaryView.setText(adInfo.getSummary());
        }

        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, templateType.isFiveElementsHasShadowLayer());
            // Both item callbacks open the url they receive in the in-app web page.
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View v, String url) {
                    openLinkFromView(BannerView.this, url);
                }

                @Override
                public void b(View v, String url) {
                    openLinkFromView(BannerView.this, url);
                }
            });
        }

    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }

        // A new ACTION_DOWN starts a fresh metrics object holding the down x in touchX and the
        // down y in heightPx.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
            touchInfo = new ViewMetrics();
            touchInfo.touchX = (int) ev.getX();
            touchInfo.heightPx = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // At ACTION_UP the up x goes to viewIndex, the up y to widthPx, and this view's width
            // and height to touchY and visibleHeight.
            touchInfo.viewIndex = (int) ev.getX();
            touchInfo.widthPx = (int) ev.getY();
            touchInfo.touchY = getWidth();
            touchInfo.visibleHeight = getHeight();

            // Example: down at (10,20) and up at (14,22) after 80 ms with a slop of 8 gives dx 4
            // and dy 2; if 80 is also under the tap timeout, the on-screen location is stored,
            // otherwise those fields keep their defaults.
            float dx = Math.abs(touchInfo.viewIndex - touchInfo.touchX);
            float dy = Math.abs(touchInfo.widthPx - touchInfo.heightPx);
            float duration = Math.abs(System.currentTimeMillis() - touchDownTime);
            if (dx < touchSlop && dy < touchSlop && duration < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                // getLocationOnScreen writes x into location[0] and y into location[1]; they are
                // stored into screenHeight and screenWidth as named below.
                this.getLocationOnScreen(location);
                touchInfo.screenHeight = location[0];
                touchInfo.screenWidth = location[1];
            }
        }
        // The metrics are only recorded; deferring to super keeps the children's click listeners
        // receiving the events.
        return super.onInterceptTouchEvent(ev);
    }


    public final void setClickIfNotNull(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Static forwarder used by the five-elements item listener to reach openWebPage().
     */
    public static void openLinkFromView(BannerView bannerView, String url) {
        bannerView.openWebPage(url);
    }

    public final void openWebPage(String url) {
        try {
            // An empty url or a destroyed activity makes this a no-op.
            if (!TextUtils.isEmpty(url) && !ActivityUtils.isActivityDestroyed(activity)) {
                // The ad is stored under its id, and the same id is also sent as an intent extra.
                AdInfoStore.put(this.adInfo.getId(), this.adInfo);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringCodec.decode(new byte[]{}, 85), this.adInfo.getId());
                intent.putExtra(StringCodec.decode(new byte[]{}, 73), url);
                intent.putExtra(StringCodec.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 103));

                // Any exception thrown while building or starting the intent is caught and logged
                // below, so callers get no failure signal.
                activity.startActivity(intent);
                byte[] encoded = new byte[]{107, 47, 75, 99, 56, 112, 102, 108, 112, 77, 67, 87, 47, 53, 114, 116, 10};
                Logger2.logInfo(StringDecoder.decode(encoded, 209), StringCodec.decode(new byte[]{}, 157));
            }
        } catch (Exception ex) {
            Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 35), ex);
        }
    }

    public static BannerViewListener getViewListener(BannerView bannerView) {
        return bannerView.viewListener;
    }

    public static BannerAdTemplateType getTemplateType(BannerView bannerView) {
        return bannerView.templateType;
    }

    /**
     * Returns a new listener on each call, as getBannerViewClickListener() does.
     */
    public static OnClickListener getClickListener(BannerView bannerView) {
        return bannerView.getBannerViewClickListener();
    }

    public static ViewFlipper getImageFlipper(BannerView bannerView) {
        return bannerView.imageFlipper;
    }

    /**
     * Static forwarder to startCountdown(), used from the main-thread runnable in setImage().
     */
    public static void triggerCountdown(BannerView bannerView) {
        bannerView.startCountdown();
    }

    public static ImageView getMainImage(BannerView bannerView) {
        return bannerView.mainImage;
    }

    public static ViewMetrics getTouchInfo(BannerView bannerView) {
        return bannerView.touchInfo;
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }
}
