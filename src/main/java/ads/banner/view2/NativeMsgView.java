/*
 * Builds and sizes a full-screen-overlay native banner ad whose look is picked by a style number
 * from the ad slot. initViews chooses and inflates a layout, reads the screen size, fills title,
 * body, button and icon, and records view ids on an AdViewWrapper builder. canShow then reads
 * width, left and top values from the slot's config and fits a square ad on screen. It adjusts
 * button and text sizes per style, applies the layout params and writes the final geometry back to
 * the slot. attachContentView or applyBackground later put the ad content into the media area over
 * a background drawn by fillBackground. canShow relies on layoutType and the screen size that
 * initViews sets, so initViews must run first.
 */
package ads.banner.view2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ui.ratio.AspectRatioLayout;
import com.jh.jgds.mi.R;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;
import app.ad.view.AdContentImpl;
import app.ad.view.AdViewWrapper;
import ads.popup.view.BannerView;
import app.event.DimenUtils;
import image.cache.ImageCache;
import app.runtime.Logger2;

/**
 * Bitmaps loaded or copied here are kept in fields so callbacks can reach them and onDismiss can
 * recycle bitmap2.
 */
public class NativeMsgView extends BannerView {
    public AspectRatioLayout mediaView;
    public TextView titleView, bodyView, ctaView;
    public ImageView imageView,closeView;
    public ViewGroup rootView;
    public LinearLayout buttonContainer;
    /**
     * Style number from 0 to 6 as normalised by chooseLayout; canShow branches on it.
     */
    public int layoutType;
    public int layoutRes;
    /**
     * Pixel geometry of the ad worked out in canShow and reported back to the slot as strings.
     */
    public int adWidth, adHeight, adTop, adLeft;
    /**
     * Display size in pixels, filled by initViews and used by canShow to clamp the ad.
     */
    public int screenWidth, screenHeight;

    /**
     * Holds either the RGB_565 copy made by applyBackground or a background loaded from a URL;
     * onDismiss recycles it.
     */
    public Bitmap bitmap2;
    /**
     * Icon bitmap loaded from the ad's action text URL in initViews.
     */
    public Bitmap coverBitmap;

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 156);
    }

    public NativeMsgView(Context context, AdContentImpl slot) {
        super(context, slot);
    }

    /**
     * Maps styles 0 to 6 to a layout resource; any other value, e.g. -1 or 7, also resets
     * layoutType to 0 so later checks in canShow treat it as style 0.
     */
    public final void chooseLayout() {
        layoutType = adManager.getLayoutStyle();
        switch (layoutType) {
            case 0:
                layoutRes = R.layout.am;
                return;
            case 1:
                layoutRes = R.layout.dga;
                return;
            case 2:
                layoutRes = R.layout.wxl;
                return;
            case 3:
                layoutRes = R.layout.nnb;
                return;
            case 4:
                layoutRes = R.layout.swq;
                return;
            case 5:
                layoutRes = R.layout.ckz;
                return;
            case 6:
                layoutRes = R.layout.ciz;
                return;
            default:
                layoutType = 0;
                layoutRes = R.layout.am;
                return;
        }
    }

    @Override
    public void attachContentView(View contentView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // The background goes in before the content view, so the content, added later, draws on
        // top of it.
        fillBackground(mediaView, adInfo.getBitmap());
        mediaView.addView(contentView, params);
        // Adds the content views to the button container after the media area is filled.
        addContentViews(buttonContainer);
    }

    @Override
    public void onDismiss() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 152) + adManager.getAdId());
        super.onDismiss();
        // Recycles only a bitmap that is still live, and clears the field so getBitmap returns
        // null from then on; this runs after super.onDismiss.
        if (this.bitmap2 != null && !this.bitmap2.isRecycled()) {
            this.bitmap2.recycle();
            this.bitmap2 = null;
        }
    }


    /**
     * Picks one of three backgrounds: a given bitmap is shown center-cropped; without one, an
     * image view is added and filled later from the URL returned by getDisplayText; with neither,
     * a solid colour is used. In both image cases a frame drawable is stacked above the image.
     */
    public final void fillBackground(AspectRatioLayout adLayout, Bitmap bitmap) {
        ImageView bgView;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            bgView = createImageView(getContext(), bitmap);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image view is added first and the frame second, so the frame draws over the
            // picture.
            adLayout.addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView frameView = new ImageView(getContext());
            frameView.setScaleType(ImageView.ScaleType.FIT_XY);
            frameView.setImageResource(R.drawable.noz);
            adLayout.addView(frameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String url = getDisplayText();
            if (!TextUtils.isEmpty(url)) {
                // The image view starts empty and receives its bitmap when the asynchronous load
                // finishes.
                bgView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                adLayout.addView(bgView, params);

                ImageView frameView = new ImageView(getContext());
                frameView.setScaleType(ImageView.ScaleType.FIT_XY);
                frameView.setImageResource(R.drawable.noz);
                adLayout.addView(frameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Background image is loaded asynchronously; fall back to a plain colour on failure
                loadImage(url, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String tag,Bitmap bitmap) {
                        // If the slot reference is gone when the callback arrives, only a log line
                        // is written and no view is touched.
                        if (getPresenter(NativeMsgView.this) == null) {
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 78));
                        } else if (bitmap == null) {
                            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 124));
                            adLayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 48)));
                        } else {
                            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 94));
                            // Storing the loaded bitmap in bitmap2 lets onDismiss recycle it with
                            // the rest.
                            NativeMsgView.setBitmap(NativeMsgView.this,bitmap);
                            bgView.setImageBitmap(getBitmap(NativeMsgView.this));
                        }
                    }

                    @Override
                    public void onLoadFailed(String s, String err) {
                        // Same guard as the success path: with no slot, the failure is only
                        // logged.
                        if (getAdPresenter(NativeMsgView.this) == null) {
                            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 203));
                            return;
                        }
                        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 181) + err);
                        adLayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 146)));
                    }
                });
            } else {
                // No bitmap and no URL: the media area just gets a flat colour.
                adLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 139)));
            }
        }
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 92));
    }


    /**
     * Shows the ad bitmap fitted inside the media area on top of a background made from a copy of
     * the same bitmap. The bitmap must not be null, since its size is read right away.
     */
    @Override
    public void applyBackground(Bitmap bitmap) {

        ImageView originalView = new ImageView(getContext());
        originalView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        originalView.setImageBitmap(bitmap);

        originalView.setId(R.id.inz);

        int h = bitmap.getHeight();
        int w = bitmap.getWidth();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Small images keep their own size instead of being stretched
        if (w < 150.0f || h < 150.0f) {
            params.width = w;
            params.height = h;
        }
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 153) + this.layoutType + StringDecoder.decode(new byte[]{}, 181) + mediaView.getRatio());

        // A mutable RGB_565 copy serves as the background and is kept in bitmap2 so onDismiss
        // recycles it; the passed bitmap is not recycled here.
        Bitmap blurry = bitmap.copy(Bitmap.Config.RGB_565, true);
        bitmap2 = blurry;

        // Background views are added before originalView, so the original image draws above them.
        fillBackground(mediaView, blurry);

        mediaView.addView(originalView, params);

        // Content views go to the button container once the media area is built, as in
        // attachContentView.
        addContentViews(buttonContainer);
    }

    /**
     * After the base handling, shows the close button either at once or after a delay taken from
     * the slot.
     */
    @Override
    public void handleFailure(ActivityAdHost controller, String message) {
        super.handleFailure(controller, message);
        // postDelayed takes milliseconds, so a value of 3000 shows the close button after three
        // seconds; zero or a negative value shows it at once.
        int duration = getPriority(adManager);
        if (duration > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Goes through the static accessor to reach closeView from the anonymous
                    // Runnable.
                    getCloseView(NativeMsgView.this).setVisibility(View.VISIBLE);
                }

            }, (long) duration);
        } else {
            this.closeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * closeView is used without a null check, so every layout must contain it; ctaView is
     * optional.
     */
    public final void bindListeners() {

        // Setting any click listener makes the whole view clickable, so taps on the banner are
        // handled here and do nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the close button runs the same dismissal path, recycling bitmap2.
                onDismiss();
            }
        });
        if (ctaView != null) {
            setupClickListener(ctaView);
        }

    }

    /**
     * Static accessors let the anonymous callbacks read and write the view's fields.
     */
    public static ImageView getCloseView(NativeMsgView nativeMsgView) {
        return nativeMsgView.closeView;
    }

    public static Bitmap getCoverBitmap(NativeMsgView nativeMsgView) {
        return nativeMsgView.coverBitmap;
    }

    /**
     * chooseLayout must come first, because layoutRes picks the layout to inflate.
     */
    @Override
    public void initViews() {
        chooseLayout();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 62));
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size is read here, before canShow, which clamps the ad against it.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // With a null parent the root's XML layout params are dropped, which is why explicit
        // params are given when it is added at the end.
        this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        // Any of these lookups returns null if the chosen layout lacks that id; imageView,
        // bodyView, titleView and ctaView are null-checked below, but closeView and mediaView are
        // not.
        this.closeView = (ImageView) this.rootView.findViewById(R.id.bmx);
        this.mediaView = (AspectRatioLayout) this.rootView.findViewById(R.id.cxc);
        this.titleView = (TextView) this.rootView.findViewById(R.id.ozf);
        this.ctaView = (TextView) this.rootView.findViewById(R.id.jie);
        this.imageView = (ImageView) this.rootView.findViewById(R.id.elc);
        this.bodyView = (TextView) this.rootView.findViewById(R.id.esj);
        this.buttonContainer = (LinearLayout) this.rootView.findViewById(R.id.tur);

        View titleBackground = this.rootView.findViewById(R.id.jfg);

        // The builder collects view ids under different setters; it is stored in presenter so the
        // text steps below can add more ids to it.
        AdViewWrapper.Builder orientation = new AdViewWrapper.Builder(this.rootView);

        orientation.setHeight(R.id.cxc);
        orientation.setMarginLeft(R.id.tur);

        presenter = orientation;

        if (this.imageView != null) {
            orientation.setMarginTop(this.imageView.getId());
        }


        (this.mediaView).setMeasureMode(1);

        // Views in this list are handed to the base class together with ctaView, added later if
        // present.
        this.views.add(titleBackground);
        this.views.add(this.mediaView);

        // The icon URL comes from the action text; with no icon view or no URL nothing is loaded
        // and the icon view keeps its layout default.
        if (this.imageView != null && !TextUtils.isEmpty(this.adInfo.getActionText())) {
            loadImage(this.adInfo.getActionText(), new ImageCache.Listener() {
                @Override
                public void onBitmapLoaded(String tag,Bitmap bitmap) {
                    if (getHostPresenter(NativeMsgView.this) == null) {
                        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 246));
                        return;
                    }
                    NativeMsgView.setCoverBitmap(NativeMsgView.this,bitmap);
                    getImageView(NativeMsgView.this).setImageBitmap(getCoverBitmap(NativeMsgView.this));
                }

                @Override
                public void onLoadFailed(String s, String so) {

                 }
            });
        }

        // Body text is the brand name, or a built-in fallback when the brand is empty.
        String bodyText = "";
        if (!TextUtils.isEmpty(adInfo.getBrandName())) {
            bodyText = this.adInfo.getBrandName();
        } else {
            bodyText = StringDecoder.decode(new byte[]{}, 40);
        }


        // Button text is the package name, or a built-in fallback when it is empty.
        String buttonText = "";
        if (!TextUtils.isEmpty(this.adInfo.getPackageName())) {
            buttonText = this.adInfo.getPackageName();
        } else {
            buttonText = StringDecoder2.decode(new byte[]{}, 163);
        }

        String title = "";
        if (!TextUtils.isEmpty(this.adInfo.getTitle())) {
            title = this.adInfo.getTitle();
        }

        if (this.bodyView != null) {
            this.bodyView.setText(bodyText);
            this.presenter.setMarginRight(this.bodyView.getId());
        }
        // The title view falls back to the body text, so with an empty title and a non-empty brand
        // name the brand appears in both places.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(bodyText)) {
            String titleText = title;
            if (TextUtils.isEmpty(title)) {
                titleText = bodyText;
            }
            if (this.titleView != null) {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(titleText);
                this.presenter.setWidth(this.titleView.getId());
            }
        }

        if (this.ctaView != null) {
            this.views.add(this.ctaView);
            this.ctaView.setText(buttonText);
            this.presenter.setMarginBottom(R.id.jie);
        }

        // The close button stays hidden until handleFailure makes it visible.
        this.closeView.setVisibility(View.INVISIBLE);
        bindListeners();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The inflated root fills this view and is centred in it.
        addView(this.rootView, params);
    }

    /**
     * getPresenter, getHostPresenter and getAdPresenter all return the same adManager; callbacks
     * use them to check that the slot still exists.
     */
    public static AdSlot2 getPresenter(NativeMsgView nativeMsgView) {
        return nativeMsgView.adManager;
    }

    public static AdSlot2 getHostPresenter(NativeMsgView nativeMsgView) {
        return nativeMsgView.adManager;
    }

    /**
     * Returns bitmap2, which is null after onDismiss has recycled it.
     */
    public static Bitmap getBitmap(NativeMsgView nativeMsgView) {
        return nativeMsgView.bitmap2;
    }

    public static ImageView getImageView(NativeMsgView view) {
        return view.imageView;
    }

    public static AdSlot2 getAdPresenter(NativeMsgView view) {
        return view.adManager;
    }

    /**
     * Returns the bitmap it stored so a caller can chain the assignment.
     */
    public static Bitmap setBitmap(NativeMsgView nativeMsgView, Bitmap bitmap) {
        nativeMsgView.bitmap2 = bitmap;
        return bitmap;
    }

    public static Bitmap setCoverBitmap(NativeMsgView nativeMsgView, Bitmap bitmap){
        nativeMsgView.coverBitmap = bitmap;
        return bitmap;
    }

    /**
     * Returns false, after showing a dialog, when the ad can't be placed; on success the final
     * geometry is stored in the slot and true is returned.
     */
    @Override
    public boolean canShow() {

        try {
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 171) + adManager.getAdId());

            // parseInt throws on a missing or non-numeric value; the catch at the end turns that
            // into a dialog and a false result.
            this.adWidth = Integer.parseInt(this.adManager.readConfig(StringDecoder2.decode(new byte[]{}, 13)));
            this.adLeft = Integer.parseInt(this.adManager.readConfig(StringDecoder2.decode(new byte[]{}, 168)));
            this.adTop = Integer.parseInt(this.adManager.readConfig(StringDecoder2.decode(new byte[]{}, 88)));

            // An ad whose top offset is below the screen is rejected; else the square ad shrinks to fit below its
            // top offset, centred horizontally
            if (this.adTop > this.screenHeight) {
                this.adManager.showDialog(StringDecoder.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 240), "", "");
                isLoaded = false;
                return false;
            } else if (this.adTop + this.adWidth > this.screenHeight) {
                this.adWidth = this.screenHeight - this.adTop;
                this.adLeft = (this.screenWidth - this.adWidth) / 2;
            }
            // The ad starts square; style 3 and style 1 change this below.
            this.adHeight = this.adWidth;
            FrameLayout.LayoutParams bannerLp = new FrameLayout.LayoutParams(this.adWidth, this.adHeight);
            bannerLp.topMargin = this.adTop;
            bannerLp.leftMargin = this.adLeft;

            // Styles 4 to 6 size the button from the ad width; for example, width 700 gives a
            // button 300 wide and 4 * 300 / 9 = 133 high.
            if (this.layoutType > 3 && this.layoutType < 7) {
                ViewGroup.LayoutParams buttonLp = ctaView.getLayoutParams();

                int buttonWidth = buttonLp.width;
                int buttonHeight = buttonLp.height;
                switch (this.layoutType) {
                    case 4:
                        buttonWidth = (this.adWidth * 3) / 7;
                        buttonHeight = (4 * buttonWidth) / 9;
                        break;
                    case 5:
                        // Style 5 only sets the height, to a sixth of the ad height, and keeps the
                        // layout's own width.
                        buttonHeight = this.adHeight / 6;
                        break;
                    case 6:
                        try {
                            // The cast needs the media view's parent to use RelativeLayout params;
                            // if it fails, the error is caught here and only the top margin is
                            // skipped.
                            android.widget.RelativeLayout.LayoutParams mediaLp = (android.widget.RelativeLayout.LayoutParams) this.mediaView.getLayoutParams();
                            mediaLp.topMargin = this.adHeight / 20;
                            this.mediaView.setLayoutParams(mediaLp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        buttonWidth = (3 * this.adWidth) / 7;
                        buttonHeight = (buttonWidth * 4) / 9;
                        break;
                }
                // The height can only shrink: a layout height of 100 stays 100 against a computed
                // 133, and WRAP_CONTENT (-2) or MATCH_PARENT (-1) also stay, since they are below
                // any positive value.
                if (buttonLp.height > buttonHeight) {
                    buttonLp.height = buttonHeight;
                }
                buttonLp.width = buttonWidth;

                // Text size comes from two fifths of the final button height; the button text is
                // capped at 18, while the title uses the uncapped value and the body uses that
                // value plus 5.
                float sp = DimenUtils.widthPx(getContext(), ((buttonLp.height * 2) / 5));

                ctaView.setTextSize(sp > 18.0f ? 18.0f : sp);
                ctaView.setLayoutParams(buttonLp);

                titleView.setTextSize(sp);

                TextView body = (TextView) this.rootView.findViewById(R.id.esj);
                if (body != null) {
                    body.setTextSize(5.0f + sp);
                }
            }
            else if(this.layoutType != 1 && this.layoutType != 2){
                    switch (this.layoutType) {
                        default:
                            if (this.bodyView != null) {
                                // Sizes scale from a 720-pixel reference width: width 720 gives
                                // body 30 px and title 33 px, while width 540 gives 22 and 24
                                // after integer division.
                                this.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((this.adWidth * 30) / 720));
                            }
                            if (this.titleView != null) {
                                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((this.adWidth * 33) / 720));
                            }

                            if (this.imageView != null) {
                                ViewGroup.LayoutParams imageLp = imageView.getLayoutParams();
                                // The icon is a square of 54/720 of the ad width, e.g. 54 px at
                                // width 720.
                                imageLp.height = ((this.adWidth * 18) * 3) / 720;
                                imageLp.width = imageLp.height;
                                this.imageView.setLayoutParams(imageLp);
                            }

                            if (this.ctaView!= null) {
                                ViewGroup.LayoutParams buttonLp = ctaView.getLayoutParams();
                                // The button is half the ad width and 110/598 of it high, e.g. 299
                                // by 55 at width 299.
                                buttonLp.width = this.adWidth / 2;
                                buttonLp.height = (this.adWidth * 110) / 598;

                                // The button's text size is 40 percent of the dpToPx result for
                                // the same 110/598 ratio.
                                float sp = DimenUtils.dpToPx(getContext(), (110.0f *  this.adWidth) / 598.0f);
                                this.ctaView.setTextSize((4 * sp) / 10);
                                this.ctaView.setLayoutParams(buttonLp);
                            }

                            ImageView borderView = (ImageView) this.rootView.findViewById(R.id.yom);
                            // Glide plays the border animation into the border view from the
                            // inflated layout.
                            Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(borderView);

                            break;
                        case 3:
                            // Style 3 is 4:3, e.g. width 720 gives height 540; adHeight is updated
                            // so the value reported to the slot matches.
                            bannerLp.height = (bannerLp.width * 3) / 4;
                            this.adHeight = bannerLp.height;
                            if (this.bodyView != null) {
                                this.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((this.adWidth * 40) / 720));
                            }
                            if (this.titleView != null) {
                                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((this.adWidth * 33) / 720));
                            }
                            if (this.ctaView != null) {
                                ViewGroup.LayoutParams buttonLp = ctaView.getLayoutParams();
                                buttonLp.width = this.adWidth / 2;
                                buttonLp.height = (this.adWidth * 110) / 598;

                                float sp = DimenUtils.dpToPx(getContext(), (110.0f *  this.adWidth) / 598.0f);
                                this.ctaView.setTextSize((4 * sp) / 10);
                                this.ctaView.setLayoutParams(buttonLp);
                            }

                            ImageView imageView = (ImageView) this.rootView.findViewById(R.id.yom);
                            Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(imageView);

                            break;
                    }
                }
                else if (this.layoutType == 1) {
                // Full screen with a 16:9 media area
                bannerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Style 1 fills the screen, so margins and stored geometry are reset to the full
                // screen and the media area uses a 16:9 ratio.
                bannerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                bannerLp.topMargin = 0;
                bannerLp.leftMargin = 0;
                this.adWidth = this.screenWidth;
                this.adHeight = this.screenHeight;
                this.adLeft = 0;
                this.adTop = 0;
                this.mediaView.setRatio(1.7777778f);
            }

            // The params are applied before the final width, height, left and top are written back
            // to the slot as strings.
            setLayoutParams(bannerLp);
            this.adManager.setParam(StringDecoder2.decode(new byte[]{}, 239), this.adWidth + "");
            this.adManager.setParam(StringDecoder.decode(new byte[]{}, 245), this.adHeight + "");
            this.adManager.setParam(StringDecoder.decode(new byte[]{}, 190), this.adLeft + "");
            this.adManager.setParam(StringDecoder.decode(new byte[]{}, 189), this.adTop + "");

            return true;
        } catch (Exception e) {
            // Any exception above, such as a bad config number or a missing view, shows a dialog,
            // logs the error with the ad id and returns false.
            adManager.showDialog(StringDecoder2.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 81), "", "");
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 108) + adManager.getAdId() + StringDecoder.decode(new byte[]{}, 39), e);
            return false;
        }

    }
}
