/*
 * Renders one banner ad from a BaseAdInfo and reports its life cycle to a BannerViewListener.
 * setAdInfo must run first: it picks a layout from the template type, inflates it into this view,
 * binds child views and click handlers, then decodes the local image off the main thread. Back on
 * the main thread the bitmap goes into either a single picture view or a two-page ViewFlipper with
 * summary, button and icon animation, and the listener then hears onAdShown. A missing image path
 * reports onRenderFailed instead. Touch positions captured in onInterceptTouchEvent travel with
 * every banner click.
 */
package ads.banner.view;

import ad.report.ViewMetrics;
import app.device.DeviceInfo;
import app.netutil.ImageUtils;
import app.runtime.AppContextHolder;
import app.runtime.LayoutKeyResolver;
import app.runtime.Logger2;
import app.runtime.ResourceIdUtils;
import app.runtime.ThreadPools;
import app.runtime.ThreadUtils;
import app.runtime.ViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.jh.jgds.mi.R;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Both setAdInfo and setViewListener should be called before the view is shown, because every
 * click and render callback goes through viewListener and is dropped while it is null.
 */
public final class BannerAdView extends FrameLayout {

    public ViewGroup bannerArea;
    public ViewGroup contentRoot;

    public TextView admarkView;
    public TextView summaryView;
    public TextView buttonView;
    public ImageView iconView;
    public ImageView pictureView;

    public ViewFlipper flipper;
    public ImageView closeView;
    public ImageView forwardView;
    public BaseAdInfo adInfo;

    public Context context;
    /**
     * Holds the resource id returned for the ad's template type; the is…Layout checks compare it
     * with specific layout resource ids to choose which views and behaviour apply.
     */
    public int layoutType;

    /**
     * Replaced with a fresh object on every ACTION_DOWN, so a click reports the positions of the
     * gesture that produced it, not an earlier one.
     */
    public ViewMetrics touchInfo;
    public long clickTime;
    /**
     * -1 means the system touch slop has not been read yet; onInterceptTouchEvent fills it lazily
     * once a Context is certain to be usable.
     */
    public int touchSlop;

    public BannerViewListener viewListener;

    public interface BannerViewListener {
        void onAdShown(BannerAdView view);

        void onRenderFailed();

        void onCloseClicked();

        void onBannerClicked(View view, ViewMetrics data);
    }

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = -1;
        touchInfo = new ViewMetrics();
        layoutType = 0;
        this.context = context;
    }

    /**
     * Order matters here: layoutType must be set before inflation and bindViews, and bindViews
     * must finish before setImage's main-thread callback reads the views it binds. An empty or
     * null local path skips decoding and reports a render failure, so onAdShown never fires in
     * that case.
     */
    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        layoutType = LayoutKeyResolver.getTitleResByKey(adInfo.getTemplateType());
        this.contentRoot = (ViewGroup) ViewUtils.inflate2(context, layoutType, this);
        bindViews();
        String imagePath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imagePath)) {
            notifyImageFailed();
        } else {
            setImage(imagePath);
        }
    }

    public void setViewListener(BannerViewListener listener) {
        this.viewListener = listener;
    }

    /**
     * Views may be null in the picture layout, which binds neither flipper nor button, so each
     * stop is guarded.
     */
    public void onDetachedCleanup() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 146));
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonView != null) {
            buttonView.clearAnimation();
        }
    }

    public ViewGroup getBannerRoot() {
        return bannerArea;
    }

    /**
     * Decoding a file can be slow, so it runs on a background executor and only the resulting
     * bitmap is handed to the main thread, where all view changes happen.
     */
    private void setImage(final String imagePath) {
        ThreadPools.scheduledExecutor2.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, ImageUtils.getDecodeOptions());
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any layout other than the picture layout is treated as the flipper-style
                        // layout, filling summary, ad mark, button and flipper; the picture layout
                        // only sets one image and the ad mark.
                        if (!isSingleImageLayout(BannerAdView.this)) {
                            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 16));
                            getFlipper(BannerAdView.this).removeAllViews();
                            // Two identical image pages are inflated so the flipper has something
                            // to cycle between; each page gets the same banner click listener as
                            // the other clickable areas.
                            for (int i = 0; i < 2; i++) {
                                Context hostContext = getHostContext(BannerAdView.this);
                                int layoutResId = ResourceIdUtils.getLayoutResId(StringDecoder2.decode(new byte[]{}, 195));
                                ImageView imageView = (ImageView) ViewUtils.inflateClickable(hostContext, layoutResId, ClickAreaType.TYPE_PICTURE);
                                imageView.setImageBitmap(bitmap);
                                imageView.setOnClickListener(getBannerClickListenerOf(BannerAdView.this));
                                getFlipper(BannerAdView.this).addView(imageView);
                            }
                            // The flipper advances every 3000 ms until onDetachedCleanup stops it.
                            getFlipper(BannerAdView.this).setFlipInterval(3000);
                            getFlipper(BannerAdView.this).startFlipping();
                            getAdMarkView(BannerAdView.this).setText(getAdInfo(BannerAdView.this).getAdMark());
                            // Summary text colour follows the device's dark mode setting at render
                            // time; it is not updated if the mode changes later.
                            getSummaryView(BannerAdView.this).setTextColor(BannerAdView.this.getResources().getColor(DeviceInfo.isDarkMode(BannerAdView.this.getContext()) ? R.color.mimo_adBlack_dark_mode : R.color.mimo_adBlack));
                            getSummaryView(BannerAdView.this).setText(getAdInfo(BannerAdView.this).getSummary());
                            bindButtonIfTextStatic(BannerAdView.this);
                            bindButtonIfFlipperStatic(BannerAdView.this);
                            startIconAnimation(BannerAdView.this);
                        } else {
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 67));
                            getPictureView(BannerAdView.this).setImageBitmap(bitmap);
                            getAdMarkView(BannerAdView.this).setText(getAdInfo(BannerAdView.this).getAdMark());
                        }
                        // Reached on both branches, so the view becomes visible and the listener
                        // is told once per setAdInfo call that found an image path.
                        BannerAdView.this.notifyAdShown();
                    }
                });
            }
        });
    }

    public final boolean isPictureLayout() {
        return layoutType == ResourceIdUtils.getLayoutResId(StringDecoder.decode(new byte[]{}, 191));
    }

    public final boolean isTextLayout() {
        return layoutType == ResourceIdUtils.getLayoutResId(StringDecoder2.decode(new byte[]{}, 104));
    }

    public final boolean isFlipperLayout() {
        return layoutType == ResourceIdUtils.getLayoutResId(StringDecoder2.decode(new byte[]{}, 218));
    }

    public final boolean isSpecialTemplate() {
        return adInfo.getTemplateType().equals(StringDecoder.decode(new byte[]{}, 130));
    }

    /**
     * In the non-picture branch the summary view is bound to the banner listener, then clickTarget
     * is switched to the button so the shared call below binds the button too; in the picture
     * branch that call binds the picture view. Views not present in the inflated layout stay null
     * and bindClickListener skips them.
     */
    public final void bindViews() {
        View clickTarget;
        if (!isPictureLayout()) {
            summaryView = (TextView) ViewUtils.findSubviewClickable(contentRoot, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 184)), ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) ViewUtils.findSubview(contentRoot, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 154)));
            buttonView = (TextView) ViewUtils.findSubviewClickable(contentRoot, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 86)), ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) ViewUtils.findSubview(contentRoot, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 119)));
            // The icon is loaded with Glide from a local style resource id rather than from the ad
            // info.
            Glide.with(context).load(Integer.valueOf(ResourceIdUtils.getStyleResId(StringDecoder.decode(new byte[]{}, 168)))).into(iconView);
            clickTarget = summaryView;
            bindClickListener(clickTarget, getBannerViewClickListener());
            clickTarget = buttonView;
        } else {
            clickTarget = (ImageView) ViewUtils.findSubviewClickable(contentRoot, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 114)), ClickAreaType.TYPE_PICTURE);
            pictureView = (ImageView) clickTarget;
        }
        bindClickListener(clickTarget, getBannerViewClickListener());
        bannerArea = (ViewGroup) ViewUtils.findSubviewClickable(contentRoot, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 179)), ClickAreaType.TYPE_OTHER);
        admarkView = (TextView) ViewUtils.findSubviewClickable(contentRoot, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 242)), ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) ViewUtils.findSubview(contentRoot, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 19)));
        forwardView = (ImageView) ViewUtils.findSubviewClickable(contentRoot, ResourceIdUtils.getAnimResId(StringDecoder2.decode(new byte[]{}, 112)), ClickAreaType.TYPE_FORWARD);
        bindClickListener(bannerArea, getBannerViewClickListener());
        bindClickListener(admarkView, getBannerViewClickListener());
        bindClickListener(forwardView, getBannerViewClickListener());
        // The close view has its own listener so closing is never reported as a banner click.
        bindClickListener(closeView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getViewListener2(BannerAdView.this) != null) {
                    getViewListener2(BannerAdView.this).onCloseClicked();
                }
            }
        });
    }

    /**
     * Null-tolerant because several looked-up views exist only in some layouts.
     */
    public final void bindClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public final void bindButtonIfText() {
        if (isTextLayout()) {
            bindButton();
        }
    }

    /**
     * Looks the button up again in contentRoot instead of using buttonView, then sets the ad's
     * banner text and the banner click listener on it.
     */
    public final void bindButton() {
        TextView btn = (TextView) ViewUtils.findSubviewClickable(contentRoot, ResourceIdUtils.getAnimResId(StringDecoder.decode(new byte[]{}, 20)), ClickAreaType.TYPE_BUTTON);
        if (btn != null) {
            btn.setText(adInfo.getBannerText());
            btn.setOnClickListener(getBannerViewClickListener());
            ViewUtils.truncateWhenLaidOut(btn);
        }
    }

    /**
     * Reached from setImage through bindButtonIfFlipperStatic, not from a press. In the flipper
     * layout it binds the button at once and, 1000 ms later on the main handler, switches the
     * button to white text and a new background.
     */
    public final void onBannerPressed() {
        if (isFlipperLayout()) {
            bindButton();
            AppContextHolder.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs a second after posting; if buttonView was never found in this layout
                    // this line would receive null.
                    getButtonView(BannerAdView.this).setTextColor(Color.WHITE);
                    getButtonView(BannerAdView.this).setBackgroundResource(ResourceIdUtils.getStyleResId(StringDecoder2.decode(new byte[]{}, 86)));
                }
            }, 1000);
        }
    }

    /**
     * Only the template type matched by isSpecialTemplate gets this effect: the icon is removed
     * from layout and the button plays a loaded animation, which onDetachedCleanup clears.
     */
    public final void playEnterAnimation() {
        if (!isSpecialTemplate()) {
            return;
        }
        iconView.setVisibility(View.GONE);
        buttonView.startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceIdUtils.getDrawableResId(StringDecoder.decode(new byte[]{}, 252))));
    }

    public void notifyImageFailed() {
        Logger2.logError(StringDecoder2.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 153));
        if (viewListener != null) {
            viewListener.onRenderFailed();
        }
    }

    /**
     * Visibility is set before the callback so the listener sees an on-screen view.
     */
    public void notifyAdShown() {
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 9));
        setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onAdShown(this);
        }
    }

    /**
     * A new listener object is created per call; each one forwards the clicked view plus the
     * current touchInfo, which onInterceptTouchEvent filled for the gesture that led to the click.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getViewListener2(BannerAdView.this) != null) {
                    getViewListener2(BannerAdView.this).onBannerClicked(view, getTouchInfo(BannerAdView.this));
                }
            }
        };
    }

    // Records the touch down/up positions; the on-screen location is only stored for taps.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Read once and cached; later events reuse the stored slop.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickTime = System.currentTimeMillis();
            touchInfo = new ViewMetrics();
            touchInfo.touchX = (int) event.getX();
            touchInfo.heightPx = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Up coordinates and the view's current width and height go into the fields named
            // here, next to the down coordinates stored on ACTION_DOWN.
            touchInfo.viewIndex = (int) event.getX();
            touchInfo.widthPx = (int) event.getY();
            touchInfo.touchY = getWidth();
            touchInfo.visibleHeight = getHeight();
            ViewMetrics data = this.touchInfo;
            float xDiff = Math.abs(data.viewIndex - data.touchX);
            float yDiff = Math.abs(data.widthPx - data.heightPx);
            float timeDiff = Math.abs(System.currentTimeMillis() - clickTime);
            // A tap needs both axis movements under the slop and the elapsed time under the tap
            // timeout. Example: with slop 24 px, down at (10,10) and up at (15,12) after 50 ms
            // gives differences 5 and 2, which is a tap if 50 ms is under the timeout, so the
            // screen position is stored; moving to (60,12) gives 50 and is not a tap.
            if (xDiff < touchSlop && yDiff < touchSlop && timeDiff < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                // The first coordinate from getLocationOnScreen goes into screenHeight and the
                // second into screenWidth, exactly as written; consumers read them under those
                // names.
                data.screenHeight = location[0];
                data.screenWidth = location[1];
            }
        }
        // Delegating to the superclass means events are only observed, never stolen, so child
        // click listeners still fire.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Static accessors like this one let the anonymous listeners and runnables reach this view's
     * state through an explicit BannerAdView argument.
     */
    public static BannerViewListener getViewListener2(BannerAdView view) {
        return view.viewListener;
    }

    public static boolean isSingleImageLayout(BannerAdView view) {
        return view.isPictureLayout();
    }

    public static void startIconAnimation(BannerAdView view) {
        view.playEnterAnimation();
    }

    public static ImageView getPictureView(BannerAdView view) {
        return view.pictureView;
    }

    public static ViewMetrics getTouchInfo(BannerAdView view) {
        return view.touchInfo;
    }

    public static TextView getButtonView(BannerAdView view) {
        return view.buttonView;
    }

    public static ViewFlipper getFlipper(BannerAdView view) {
        return view.flipper;
    }

    public static Context getHostContext(BannerAdView view) {
        return view.context;
    }

    public static View.OnClickListener getBannerClickListenerOf(BannerAdView view) {
        return view.getBannerViewClickListener();
    }

    public static BaseAdInfo getAdInfo(BannerAdView view) {
        return view.adInfo;
    }

    public static TextView getAdMarkView(BannerAdView view) {
        return view.admarkView;
    }

    public static TextView getSummaryView(BannerAdView view) {
        return view.summaryView;
    }

    public static void bindButtonIfTextStatic(BannerAdView view) {
        view.bindButtonIfText();
    }

    /**
     * Despite its name this forwards to onBannerPressed, which acts only for the flipper layout.
     */
    public static void bindButtonIfFlipperStatic(BannerAdView view) {
        view.onBannerPressed();
    }

}
