/*
 * A banner ad view that builds its layout, fills a fixed-ratio media frame with a bitmap or a
 * URL-loaded image, and shakes the title text after a failure. initViews inflates the layout,
 * binds the fields, adds a code-built action row to the footer and sizes the media frame; canShow
 * then sets the banner's own height. attachContentView and applyBackground both fill the media
 * frame through fillMediaFrame, add their view on top and pass the action row to addContentViews.
 * imageBitmap is shared state: applyBackground or the image-load callback writes it, and onDismiss
 * recycles it. initViews must run before the other overrides, because they use mediaFrame,
 * actionRow and titleText, which only initViews assigns.
 */
package ads.banner.view2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.core.ui.DensityUtil;
import image.cache.ImageCache;
import app.runtime.Logger2;
import app.ad.view.AdContentImpl;
import ads.popup.view.BannerView;
import app.ad.view.AdViewWrapper.Builder;
import app.ad.view.AdContent.AdTarget;
import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;
import com.jh.jgds.mi.R;
import com.ui.ratio.AspectRatioLayout;

public class AdBannerView extends BannerView {
    /**
     * Size in dp that sets the banner height in canShow and the media frame width in initViews; at
     * density 2, 100 dp is 200 px, so the frame is 200*16/9 = 355 px wide after integer division.
     */
    public static int baseWidth = 100;
    public LinearLayout actionRow;
    public TextView titleText;
    /**
     * Holds either the RGB_565 copy made in applyBackground or the bitmap delivered by the image
     * loader; onDismiss recycles it.
     */
    public Bitmap imageBitmap;
    public RelativeLayout footer;
    public AspectRatioLayout mediaFrame;
    public ViewGroup contentView;

    static {
        StringDecoder.decode(new byte[]{}, 255);
    }

    public AdBannerView(Context context, AdContentImpl data) {
        super(context, data);
    }

    /**
     * Static accessor the image-load callbacks use to check adManager for null before they touch
     * the frame.
     */
    public static AdSlot2 getAdData(AdBannerView view) {
        return view.adManager;
    }

    public static AdSlot2 getAdInfo(AdBannerView view) {
        return view.adManager;
    }

    public static Bitmap getBitmap(AdBannerView view) {
        return view.imageBitmap;
    }

    /**
     * Returns the stored bitmap so the call can be used as an expression.
     */
    public static Bitmap setBitmap(AdBannerView view, Bitmap imageBitmap) {
        view.imageBitmap = imageBitmap;
        return imageBitmap;
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 183);
    }

    @Override
    public void attachContentView(View contentView) {
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The frame is filled before contentView is added, so in the FrameLayout the supplied view
        // is drawn above the image and overlay.
        fillMediaFrame(this.mediaFrame, this.adInfo.getBitmap());
        this.mediaFrame.addView(contentView, params);
        addContentViews(this.actionRow);
    }

    @Override
    public void setupClickListener(TextView bannerURL) {
        this.adInfo.setTarget(new AdTarget() {
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The guard avoids recycling a bitmap twice, and clearing the field lets a repeated
        // dismiss skip this block.
        if (this.imageBitmap != null && !this.imageBitmap.isRecycled()) {
            this.imageBitmap.recycle();
            this.imageBitmap = null;
        }
    }

    @Override
    public void applyBackground(Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        iv.setId(R.id.inz);
        // For example, a 100x100 bitmap stays 100x100 px and centred, while a 100x200 or 200x200
        // bitmap fills the frame.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Small square images keep their own size instead of filling the frame
        if (w == h && ((float) w < 150.0f || ((float) h < 150.0f))) {
            params.width = w;
            params.height = h;
        }
        // The frame gets a mutable RGB_565 copy, which uses two bytes per pixel and has no alpha,
        // while iv shows the original; onDismiss recycles only the copy.
        this.imageBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillMediaFrame(this.mediaFrame, this.imageBitmap);
        this.mediaFrame.addView(iv, params);
        addContentViews(this.actionRow);
    }

    @Override
    public void handleFailure(ActivityAdHost adplat, String errInfo) {
        super.handleFailure(adplat, errInfo);
        // Replaces whatever animator the superclass held; the 13 keyframes swing the named float
        // property between 15 and -15 three times.
        this.animator = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.titleText, StringDecoder.decode(new byte[]{}, 209), new float[]{0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f});
        // On the set, the 1000 ms duration applies to each pass of the keyframes, and the passes
        // repeat until the animator is cancelled.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setDuration(1000);
        ((AnimatorSet) this.animator).play(anim);
        this.animator.start();
    }

    @Override
    public void initViews() {
        // Inflated without a parent, so its layout params come from the addView below, which pins
        // it to the bottom at full width.
        this.contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.cdg, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(this.contentView, layoutParams);
        this.footer = (RelativeLayout) findViewById(R.id.jfg);
        this.titleText = (TextView) findViewById(R.id.jie);
        TextView companyText = (TextView) findViewById(R.id.esj);
        TextView wxTitle = (TextView) findViewById(R.id.ozf);
        this.mediaFrame = (AspectRatioLayout) findViewById(R.id.cxc);
        ImageView closeIv = (ImageView) findViewById(R.id.bmx);
        // Built in code and given an id so the RelativeLayout rules here and the builder below can
        // refer to it.
        this.actionRow = new LinearLayout(getContext());
        this.actionRow.setOrientation(LinearLayout.HORIZONTAL);
        this.actionRow.setId(R.id.tur);
        RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.footer.addView(this.actionRow, layParam);
        // The builder gets the inflated root plus several child ids and is stored as presenter.
        Builder builder = new Builder(this.contentView);
        builder.setMarginBottom(R.id.jie);
        builder.setHeight(R.id.cxc);
        builder.setMarginLeft(R.id.tur);
        builder.setMarginRight(R.id.esj);
        builder.setWidth(R.id.ozf);
        this.presenter = builder;
        ViewGroup.LayoutParams layoutParams2 = this.mediaFrame.getLayoutParams();
        // Media frame keeps a 16:9 ratio against the banner height
        layoutParams2.width = (DensityUtil.dpToPx(getContext(), baseWidth) * 16) / 9;
        this.mediaFrame.setLayoutParams(layoutParams2);
        // The views list gets the footer, frame, title and company text; wxTitle and the close
        // icon are not added.
        this.views.add(this.footer);
        this.views.add(this.mediaFrame);
        this.views.add(this.titleText);
        this.views.add(companyText);
        // When the title is empty, allText stays empty and wxTitle becomes INVISIBLE, which keeps
        // its space in the layout, unlike GONE.
        String allText = "";
        if (!TextUtils.isEmpty(this.adInfo.getTitle())) {
            allText = this.adInfo.getTitle();
        }
        if (TextUtils.isEmpty(allText)) {
            wxTitle.setVisibility(View.INVISIBLE);
        } else {
            wxTitle.setText(allText);
        }
        // titleText shows the package name, or a decoded fallback text when the name is empty.
        String url = this.adInfo.getPackageName();
        if (TextUtils.isEmpty(url)) {
            this.titleText.setText(StringDecoder.decode(new byte[]{}, 104));
        } else {
            this.titleText.setText(url);
        }
        if (TextUtils.isEmpty(this.adInfo.getBrandName())) {
            companyText.setText(StringDecoder.decode(new byte[]{}, 57));
        } else {
            companyText.setText(this.adInfo.getBrandName());
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Closing goes through onDismiss, which also releases imageBitmap.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdBannerView.this.onDismiss();
            }
        });
        // Runs last, after titleText has been bound.
        setupClickListener(this.titleText);
    }

    @Override
    public boolean canShow() {
        // Width matches the parent and height is baseWidth dp; the method returns true in every
        // case.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), baseWidth)));
        return true;
    }

    /**
     * There are three cases. A preloaded bitmap gets an image view with the overlay drawable on
     * top. No bitmap and an empty URL give a solid background colour. A URL gives an empty image
     * view and overlay at once, and the bitmap is filled in when loading finishes.
     */
    public final void fillMediaFrame(FrameLayout frame, Bitmap preloadedBitmap) {
        if (preloadedBitmap != null) {
            frame.addView(createImageView(getContext(), preloadedBitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(R.drawable.noz);
            frame.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // getDisplayText supplies the image URL here.
            String imageURL = getDisplayText();
            if (TextUtils.isEmpty(imageURL)) {
                frame.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 92)));
            } else {
                // Created without a bitmap so the overlay is stacked above it before the load
                // completes.
                final ImageView iv = createImageView(getContext(), null);
                frame.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView shade = new ImageView(getContext());
                shade.setScaleType(ImageView.ScaleType.FIT_XY);
                shade.setImageResource(R.drawable.noz);
                frame.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imageURL, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String source, Bitmap loaded) {
                        // When adManager is null, the callback only logs and leaves the frame
                        // untouched.
                        if (AdBannerView.getAdData(AdBannerView.this) == null) {
                            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 0));
                        } else if (loaded == null) {
                            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 211));
                            frame.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 98)));
                        } else {
                            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 23));
                            // Stored in imageBitmap so onDismiss recycles the loaded bitmap too.
                            AdBannerView.setBitmap(AdBannerView.this, loaded);
                            iv.setImageBitmap(AdBannerView.getBitmap(AdBannerView.this));
                        }
                    }

                    @Override
                    public void onLoadFailed(String source, String failureReason) {
                        if (AdBannerView.getAdInfo(AdBannerView.this) == null) {
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 92));
                            return;
                        }
                        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 73) + failureReason);
                        // A failed load falls back to a background colour, as the empty-URL case
                        // does.
                        frame.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 7)));
                    }
                });
            }
        }
        // Runs in every case, and does so before any asynchronous load callback.
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 58));
    }
}
