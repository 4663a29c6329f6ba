/*
 * Builds a full-screen ad card whose layout is picked from a numeric style reported by the ad
 * manager, then fills it with the ad's title, description, button text, image and icon. initViews
 * runs first: it inflates the layout, wires the views and click handlers, measures the screen and
 * adds the card to this container. applyBackground and attachContentView later place the media
 * inside mediaView, stacking an overlay drawable and bottomLayout above it. In landscape, a
 * pre-draw listener resizes mediaView and animView from their measured sizes. The style, the
 * orientation flag and the screen size are fields, so values set by earlier calls steer every
 * later method.
 */
package ads.banner.view2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.strings.StringDecoder;
import app.strings.TextDecoder;
import ad.manager.core.ActivityAdHost;
import app.ad.view.AdContentImpl;
import ads.popup.view.BannerView;
import app.ad.view.AdViewWrapper.Builder;
import image.cache.ImageCache;
import app.event.DimenUtils;
import app.runtime.Logger2;
import ads.sdk.support.common.util.ScreenUtils;
import com.jh.jgds.mi.R;
import com.app.loading.PulseLoadingView;
import com.ui.ratio.AspectRatioLayout;

public class AdCardView2 extends BannerView {

    /**
     * Inflated card layout from selectLayout. Every findViewById here searches this tree, so
     * selectLayout must run before any lookup.
     */
    public View rootView;
    /**
     * Layout resource chosen for the current style. Styles 9 and 10 share one layout, as do the
     * groups 3/19–23, 11/12/24–26 and 13/14.
     */
    public int layoutRes;
    public View closeButton;
    public FrameLayout overlayLayout;
    public AspectRatioLayout mediaView;
    public View animView;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public LinearLayout bottomLayout;
    public int adType;// 布局样式
    /**
     * Top offset in pixels from config, applied in canShow to a single child. Zero leaves the
     * child centred.
     */
    public int topMarginPx;
    /**
     * Last icon bitmap delivered to the style-15 icon loader. It stays null until that
     * asynchronous load succeeds.
     */
    public Bitmap cachedBitmap;
    /**
     * Screen pixels read in configureMediaSize. They stay 0 until it runs, and handleFailure uses
     * screenHeight as the start value of the style-15 animation.
     */
    public int screenWidth;
    public int screenHeight;
    public int landscapeFlag;// 宽大于高时为0，否则为1
    public int preDrawCount;// 预绘制次数

    public AdCardView2(Context context, AdContentImpl info) {
        super(context, info);
    }

    /**
     * Maps the manager's style number to a layout, inflates it into rootView and sets the
     * container background. Any style without a case, such as 16, 17, 18 or 27, is reported and
     * treated as style 3. That keeps adType in sync with the inflated layout, which every later
     * style check depends on.
     */
    public final void selectLayout() {
        adType = adManager.getLayoutStyle();
        switch(adType) {
            case 1:
                layoutRes = R.layout.v_0;
                break;
            case 2:
                layoutRes = R.layout.lxx;
                break;
            case 3:
                layoutRes = R.layout.x05;
                break;
            case 4:
                layoutRes = R.layout.jc0;
                break;
            case 5:
                layoutRes = R.layout.r_;
                break;
            case 6:
                layoutRes = R.layout.sew;
                break;
            case 7:
                layoutRes = R.layout.g28;
                break;
            case 8:
                layoutRes = R.layout.kkm;
                break;
            case 9:
                layoutRes = R.layout.l7h;
                break;
            case 10:
                layoutRes = R.layout.l7h;
                break;
            case 11:
            case 12:
                layoutRes = R.layout.xh4;
                break;
            case 13:
            case 14:
                layoutRes = R.layout.l1q;
                break;
            case 15:
                layoutRes = R.layout.im1;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutRes = R.layout.x05;
                break;
            case 24:
            case 25:
            case 26:
                layoutRes = R.layout.xh4;
                break;
            default:
                // 未知样式按样式3处理
                adManager.reportEvent(TextDecoder.decode(new byte[]{}, 208), TextDecoder.decode(new byte[]{}, 96), "", "");
                adType = 3;
                layoutRes = R.layout.x05;
                break;
        }
        // Inflating with a null parent means the root's XML layout_* attributes are not applied.
        // initViews supplies real params when it calls addView.
        rootView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 63)));
    }

    /**
     * Returns a fixed decoded identifier for this card kind. It does not depend on adType.
     */
    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 250);
    }

    /**
     * Sizes this container to fill its parent, centred, and always reports that the card can be
     * shown. When the config value for the first key is non-empty, the second key is parsed as an
     * int, so a non-numeric value throws NumberFormatException out of this method. With exactly
     * one child and a positive margin, that child is pinned top-centre. For example, a margin of
     * 120 places its top 120 px below the container top.
     */
    @Override
    public boolean canShow() {
        if (!TextUtils.isEmpty(adManager.getConfig(StringDecoder.decode(new byte[]{}, 35)))) {
            topMarginPx = Integer.parseInt(adManager.getConfig(TextDecoder.decode(new byte[]{}, 238)));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        if (getChildCount() == 1 && topMarginPx > 0) {
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)getChildAt(0).getLayoutParams();
            params1.gravity = Gravity.CENTER_HORIZONTAL;
            params1.topMargin = topMarginPx;
        }
        setLayoutParams(params);
        return true;
    }

    /**
     * Needs closeButton and buttonView from initViews. A missing close view in the layout makes
     * the first call throw NullPointerException.
     */
    public final void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss();
            }
        });

        // The action button's click handling is delegated to the inherited setupClickListener.
        setupClickListener(buttonView);

        // Any listener makes the container clickable, so taps on empty areas are consumed here
        // instead of reaching views behind the card.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拦截点击，不向下传递
            }
        });
    }

    /**
     * Places the given bitmap inside mediaView. For styles outside 9–17, the bitmap's aspect ratio
     * drives mediaView's ratio. For example, a 1200×628 image gives about 1.91, and a zero width
     * gives 0, which is replaced by 1.6. Except for style 15, an RGB_565 mutable copy is stored on
     * adInfo and passed to populateMedia before the fitted ImageView is added. bottomLayout then
     * goes on top at the bottom-right corner. bottomLayout must not already have a parent, or
     * addView throws.
     */
    @Override
    public void applyBackground(Bitmap sourceBitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(sourceBitmap);
        imageView.setId(R.id.inz);
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Both sides are equal here, so this reduces to width < 150. A 100×100 image therefore
        // stays 100×100 px instead of being stretched.
        if (width == height && (width < 150 || height < 150)) {	// 较小的方图保持原尺寸
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Styles 9–17 keep mediaView's existing ratio. Only style 15 gets a 4dp vertical and 2dp
        // horizontal padding and a framed background.
        if (adType >= 9 && adType <= 17) {
            if (adType == 15) {	// 调整padding
                int paddingV = DimenUtils.dp2px(getContext(), 4.0f);
                int paddingH = DimenUtils.dp2px(getContext(), 2.0f);
                imageView.setPadding(paddingH, paddingV, paddingH, paddingV);
                imageView.setBackgroundResource(R.drawable.cpe);
            }
        } else {
            float ratio = (float) width / height;
            if (ratio == 0) {
                mediaView.setRatio(1.6f);	// 默认16:10
            } else {
                mediaView.setRatio(ratio);
            }
        }

        Logger2.logInfo(TextDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 107) + adType
                + StringDecoder.decode(new byte[]{}, 170) + mediaView.getRatio());

        // Style 15 skips populateMedia and shows only the FIT_CENTER view added below.
        if (adType != 15) {
            Bitmap bitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, true);
            adInfo.setBitmap(bitmap);
            populateMedia(mediaView, bitmap);
        }
        // FrameLayout draws later children on top, so this view and bottomLayout cover whatever
        // populateMedia added.
        mediaView.addView(imageView, layoutParams);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;	// 右下角
        mediaView.addView(bottomLayout, layoutParams2);
        addContentViews(bottomLayout);
    }

    /**
     * After the inherited click handling, styles 19–21 enlarge the close button to 25dp square.
     * Any failure, such as missing layout params, is swallowed.
     */
    @Override
    public void onClick() {
        super.onClick();
        try {
            if (adType == 19 || adType == 20 || adType == 21) {
                int divide = DimenUtils.dp2px(getContext(), 25.0f);
                ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
                layoutParams.width = divide;
                layoutParams.height = divide;
                closeButton.setLayoutParams(layoutParams);
                Logger2.logInfo(TextDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 65));
            }
        } catch (Exception e) { }
    }

    /**
     * Used only for style 15. It adds 44dp to mediaView's top margin and lets the picture's top
     * section wrap its content while the bottom section fills the parent. The margin grows by
     * another 44dp on each call. The casts require mediaView's params to be RelativeLayout params
     * and both sections to sit in a LinearLayout; missing ids throw NullPointerException.
     */
    public final void adjustLayoutMargins(AspectRatioLayout mediaView) {
        RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
        mediaParams.topMargin += DimenUtils.dp2px(getContext(), 44.0f);
        mediaView.setLayoutParams(mediaParams);

        RelativeLayout pictureTopView = (RelativeLayout) rootView.findViewById(R.id.ggz);
        // A weight of 0 stops a LinearLayout from sharing spare space with this section, so
        // WRAP_CONTENT really decides its height.
        LinearLayout.LayoutParams pictureTopParams = (LinearLayout.LayoutParams) pictureTopView.getLayoutParams();
        pictureTopParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;// wrap_content
        pictureTopParams.weight = 0;
        pictureTopView.setLayoutParams(pictureTopParams);

        RelativeLayout pictureBottomView = (RelativeLayout) rootView.findViewById(R.id.fl0);
        LinearLayout.LayoutParams pictureBottomParams = (LinearLayout.LayoutParams) pictureBottomView
                .getLayoutParams();
        pictureBottomParams.height = ViewGroup.LayoutParams.MATCH_PARENT;// match_parent
        pictureBottomView.setLayoutParams(pictureBottomParams);
    }

    /**
     * Builds the whole card, in this order: pick and inflate the layout, register view ids with
     * the presenter builder, look up views, fill in texts, attach listeners, size the close
     * button, measure the screen and add rootView to this container. Style 15 also starts an
     * asynchronous icon load.
     */
    @Override
    public void initViews() {
        selectLayout();

        // The builder is told about view ids, including bottomLayout's id tur created below. It is
        // stored as the inherited presenter, which receives more ids later.
        Builder builder = new Builder(rootView);
        builder.setHeight(R.id.cxc);
        builder.setMarginLeft(R.id.tur);
        builder.setMarginBottom(R.id.jie);
        builder.setMarginRight(R.id.esj);
        builder.setWidth(R.id.ozf);

        // The titleView lookup below uses the same id esj as setMarginRight, and descView uses ozf
        // as setWidth.
        presenter = builder;
        titleView = (TextView) rootView.findViewById(R.id.esj);
        closeButton = rootView.findViewById(R.id.bmx);
        overlayLayout = (FrameLayout) rootView.findViewById(R.id.ge6);

        mediaView = (AspectRatioLayout) rootView.findViewById(R.id.cxc);
        descView = (TextView) rootView.findViewById(R.id.ozf);
        buttonView = (TextView) rootView.findViewById(R.id.jie);

        // Layouts without a plain button view use the label inside a PulseLoadingView. Giving the
        // label the id jie keeps presenter.setWidth(buttonView.getId()) on the same id as the
        // other layouts. If neither view exists, this throws NullPointerException.
        if (buttonView == null) {
            PulseLoadingView loadingView = (PulseLoadingView) rootView.findViewById(R.id.ji8);
            buttonView = loadingView.getLabel();
            buttonView.setId(R.id.jie);
            loadingView.setInnerColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 94)));
            loadingView.setOuterColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 199)));
        }
        // bottomLayout is created in code and added into mediaView later by applyBackground or
        // attachContentView.
        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setId(R.id.tur);
        View dividerView = rootView.findViewById(R.id.n3_);
        animView = rootView.findViewById(R.id.jfg);

        // animView and mediaView always enter the inherited views list. The divider and the button
        // are added only when present.
        views.add(animView);
        views.add(mediaView);

        // Styles 10, 12 and 14 hide the divider and pull animView up to a zero top margin. This
        // needs animView inside a RelativeLayout.
        if (dividerView != null) {
            if (adType != 10 && adType != 12 && adType != 14) {
                views.add(dividerView);
            } else {
                dividerView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) animView.getLayoutParams();
                params.topMargin = 0;
                animView.setLayoutParams(params);
            }
        }

        // Only style 15 shows an icon. The listener keeps the loaded bitmap in cachedBitmap, and a
        // failed load leaves the icon view visible but empty.
        if (adType == 15) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                final ImageView iconView = (ImageView) rootView.findViewById(R.id.elc);
                iconView.setVisibility(View.VISIBLE);
                presenter.setMarginTop(R.id.elc);
                ImageCache.getShared().load2(getContext(), iconUrl, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (iconView != null) {
                            cachedBitmap = bitmap;
                            iconView.setImageBitmap(cachedBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String errorMessage) { }
                });
            }
        }

        String title = "";
        if (!TextUtils.isEmpty(adInfo.getTitle())) {
            title = adInfo.getTitle();
        }
        String desc = TextDecoder.decode(new byte[]{}, 156);
        if (!TextUtils.isEmpty(adInfo.getDescription())) {// 描述
            desc = adInfo.getDescription();
        }
        String button = StringDecoder.decode(new byte[]{}, 239);
        if (!TextUtils.isEmpty(adInfo.getButtonText())) {
            button = adInfo.getButtonText();
        }
        // titleView receives the description text, not the title. If desc is empty, the view keeps
        // the text from the layout.
        if (titleView != null) {
            if (!TextUtils.isEmpty(desc)) {
                titleView.setText(desc);
            }
            presenter.setMarginRight(R.id.esj);
        }

        // 样式3和6拼接描述与标题
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            // Styles 3 and 6 show the description, a decoded separator and then the title in one
            // line, so desc "A" and title "B" give "A", separator, "B". Other styles show the
            // title, or the description when the title is empty.
            if (adType == 3 || adType == 6) {
                title = desc + TextDecoder.decode(new byte[]{}, 150) + title;
            } else if (TextUtils.isEmpty(title)) {
                title = desc;
            }

            if (descView != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(title);
                presenter.setWidth(R.id.ozf);
            }
        }

        // 按钮
        if (buttonView != null) {
            views.add(buttonView);
            buttonView.setText(button);
            presenter.setWidth(buttonView.getId());
        }

        // Must follow the lookups above, since the listeners are bound to closeButton and
        // buttonView.
        bindClickListeners();

        // Resizes the close button for styles 19–23 and hides overlayLayout until handleFailure
        // shows it.
        applyCloseButtonSize();

        // Starts as full width and wrap height. configureMediaSize overwrites both in landscape,
        // so the style-15 and portrait tweaks below are applied afterwards.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        configureMediaSize(mediaView, params);

        // Style 15 fills the height and sits below the screen's top offset. Other styles are
        // centred.
        if (adType == 15) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = ScreenUtils.getTopOffset(getContext());
        } else {
            params.gravity = Gravity.CENTER;
            // In portrait, four decoded platform names get 10dp side margins. A null platform
            // throws inside the try and leaves the margins at 0.
            if (landscapeFlag == 1) {
                try {
                    String platform = adManager.getPlatform().toLowerCase();
                    if (TextUtils.equals(platform, TextDecoder.decode(new byte[]{}, 113)) || TextUtils.equals(platform, StringDecoder.decode(new byte[]{}, 157))
                            || TextUtils.equals(platform, TextDecoder.decode(new byte[]{}, 69)) || TextUtils.equals(platform, StringDecoder.decode(new byte[]{}, 26))) {
                        params.leftMargin = DimenUtils.dp2px(getContext(), 10.0f);
                        params.rightMargin = params.leftMargin;
                    }
                } catch (Exception e) { }
            }
        }
        addView(rootView, params);
    }

    /**
     * Reads the screen size and sets landscapeFlag to 0 when width > height, and to 1 otherwise,
     * so a square screen counts as portrait. The flag also becomes mediaView's measure mode. In
     * landscape, mediaView and the card fill the height with a wrapped width, and a pre-draw
     * listener fixes the widths once real sizes are known. The listener uses the passed mediaView,
     * which initViews takes from rootView.
     */
    public final void configureMediaSize(final AspectRatioLayout mediaView, final FrameLayout.LayoutParams params) {
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 0));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        if (screenWidth > screenHeight) {
            Logger2.logInfo(TextDecoder.decode(new byte[]{}, 228), TextDecoder.decode(new byte[]{}, 1));
            landscapeFlag = 0;
            ViewGroup.LayoutParams aspectLayoutParams = mediaView.getLayoutParams();
            aspectLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(aspectLayoutParams);
        } else {
            Logger2.logInfo(TextDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 107));
            landscapeFlag = 1;
        }
        mediaView.setMeasureMode(landscapeFlag);

        // Landscape only. The root params become wrap width and match height, and preDrawCount is
        // reset so the listener gets its full number of passes.
        if (landscapeFlag == 0) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 199));

            preDrawCount = 0;
            // Styles 2 and 5 let their description block wrap its width so the narrower landscape
            // card does not stretch it.
            if (adType == 2 || adType == 5) {
                View descLayout = rootView.findViewById(R.id.wln);
                if (null != descLayout) {
                    ViewGroup.LayoutParams dltParams = descLayout.getLayoutParams();
                    dltParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    descLayout.setLayoutParams(dltParams);
                }
            }

            mediaView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                // 根据媒体区域的实际尺寸调整animView宽度
                @Override
                public boolean onPreDraw() {
                    // The listener is removed during the pass in which the count is already 2, but
                    // that pass still finishes. The body therefore runs three times: at counts 0,
                    // 1 and 2.
                    if (preDrawCount > 1) {
                        mediaView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams params = animView.getLayoutParams();
                    if (params != null) {
                        int paddingLeft = animView.getPaddingLeft();
                        int paddingRight = animView.getPaddingRight();
                        int animewidth = 0;
                        if (adType >= 9 && adType <= 17) {
                            animewidth = mediaView.getWidth() + paddingLeft + paddingRight + DimenUtils.dp2px(getContext(), 10.0f) * 2;
                        } else {
                            animewidth = mediaView.getWidth() + paddingLeft + paddingRight;
                        }
                        // The card may be at most 90% as wide as rootView is tall. For example, a
                        // 1000 px tall root gives a 900 px cap. Styles 9–17 add 10dp on each side
                        // on top of animView's padding.
                        int maxWidth = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams mediaViewParams = mediaView.getLayoutParams();
                        Logger2.logInfo(TextDecoder.decode(new byte[]{}, 20), TextDecoder.decode(new byte[]{}, 79) + animewidth + StringDecoder.decode(new byte[]{}, 211)
                                + mediaView.getHeight() + TextDecoder.decode(new byte[]{}, 213) + mediaView.getRatio());
                        Logger2.logInfo(TextDecoder.decode(new byte[]{}, 253), TextDecoder.decode(new byte[]{}, 29) + animewidth + StringDecoder.decode(new byte[]{}, 173) + maxWidth);
                        // A narrow media area is widened to the cap. For example, media 600 px
                        // wide with 10+10 padding gives 620 < 900, so media becomes 880 px wide,
                        // the ratio is recomputed from its height and animView becomes 900 px
                        // wide.
                        if (animewidth < maxWidth) {
                            if (adType >= 9 && adType <= 17) {
                                mediaViewParams.width = maxWidth - paddingLeft - paddingRight - DimenUtils.dp2px(getContext(), 10.0f) * 2;
                            } else {
                                mediaViewParams.width = maxWidth - paddingLeft - paddingRight;
                            }
                            Logger2.logInfo(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 157) + mediaViewParams.width);
                            mediaView.setRatio(mediaViewParams.width / (float) mediaView.getHeight());
                            mediaView.setLayoutParams(mediaViewParams);
                            animewidth = maxWidth;
                        } else {
                            // With a wide enough area, the width is only reset when the measured
                            // shape strays more than 1 from the stored ratio. For ratio 1.6 the
                            // accepted band is 0.6 to 2.6. A 2000×500 area gives 4.0, so the width
                            // becomes 500 × 1.6 = 800 and the stored ratio is set to 0.
                            float scaleRatio = mediaView.getWidth() / (float) mediaView.getHeight();
                            if (mediaView.getRatio() != 0 && (scaleRatio > mediaView.getRatio() + 1 || scaleRatio < mediaView.getRatio() - 1)) {
                                Log.d(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 28) + mediaView.getRatio());
                                mediaViewParams.width = (int) (mediaView.getHeight() * mediaView.getRatio());
                                mediaView.setRatio(0);
                                mediaView.setLayoutParams(mediaViewParams);

                                if (adType >= 9 && adType <= 17) {
                                    animewidth = mediaViewParams.width + paddingLeft + paddingRight + DimenUtils.dp2px(getContext(), 10.0f) * 2;
                                } else {
                                    animewidth = mediaViewParams.width + paddingLeft + paddingRight;
                                }
                            } else if (mediaView.getRatio() == 0) {
                                Log.d(StringDecoder.decode(new byte[]{}, 186), TextDecoder.decode(new byte[]{}, 156) + mediaView.getRatio());
                                mediaViewParams.width = (int) (mediaView.getHeight() * 1.6);
                                mediaView.setRatio(1.6f);
                                mediaView.setLayoutParams(mediaViewParams);
                                Log.d(TextDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 160) + mediaViewParams.width + StringDecoder.decode(new byte[]{}, 172)
                                        + mediaViewParams.height);

                                if (adType >= 9 && adType <= 17) {
                                    animewidth = mediaViewParams.width + paddingLeft + paddingRight + DimenUtils.dp2px(getContext(), 10.0f) * 2;
                                } else {
                                    animewidth = mediaViewParams.width + paddingLeft + paddingRight;
                                }
                            } else if (mediaView.getRatio() == 0) {
                                Logger2.logWarning(TextDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 182) + mediaView.getRatio());
                                mediaViewParams.width = (int) (mediaView.getHeight() * 1.6);
                                mediaView.setRatio(1.6f);
                                mediaView.setLayoutParams(mediaViewParams);
                                Logger2.logWarning(TextDecoder.decode(new byte[]{}, 213), TextDecoder.decode(new byte[]{}, 192) + mediaViewParams.width + TextDecoder.decode(new byte[]{}, 133)
                                        + mediaViewParams.height);

                                if (adType >= 9 && adType <= 17) {
                                    animewidth = mediaViewParams.width + paddingLeft + paddingRight + DimenUtils.dp2px(getContext(), 10.0f) * 2;
                                } else {
                                    animewidth = mediaViewParams.width + paddingLeft + paddingRight;
                                }
                            } else if (mediaView.getRatio() == 0) {
                                Logger2.logWarning(TextDecoder.decode(new byte[]{}, 28), TextDecoder.decode(new byte[]{}, 61) + mediaView.getRatio());
                                mediaViewParams.width = (int) (mediaView.getHeight() * 1.6);
                                mediaView.setRatio(1.6f);
                                mediaView.setLayoutParams(mediaViewParams);
                                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 82) + mediaViewParams.width + StringDecoder.decode(new byte[]{}, 173)
                                        + mediaViewParams.height);

                                if (adType >= 9 && adType <= 17) {
                                    animewidth = mediaViewParams.width + paddingLeft + paddingRight + DimenUtils.dp2px(getContext(), 10.0f) * 2;
                                } else {
                                    animewidth = mediaViewParams.width + paddingLeft + paddingRight;
                                }
                            }
                        }

                        // animView takes the final computed width and always fills the height, so
                        // it frames mediaView plus padding.
                        params.width = animewidth;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        animView.setLayoutParams(params);
                    }
                    preDrawCount++;
                    // Returning false cancels the current draw pass, so the frame is drawn again
                    // with the updated layout params.
                    return false;
                }
            });
        }
    }

    /**
     * Styles 19 to 23 get a fixed close-button size: 11dp for 19, 15dp for 20 and 23, 20dp for 21
     * and 10dp for 22. Other styles keep the layout's size. For sized styles on one decoded
     * platform, overlayLayout is right-aligned; a parent that is not a LinearLayout throws
     * ClassCastException, which is caught and printed. overlayLayout always ends up INVISIBLE
     * here.
     */
    public final void applyCloseButtonSize() {
        int closeSize = 0;
        if (adType == 19) {
            closeSize = DimenUtils.dp2px(getContext(), 11.0f);
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 210), TextDecoder.decode(new byte[]{}, 217));
        } else if (adType == 20 || adType == 23) {
            closeSize = DimenUtils.dp2px(getContext(), 15.0f);
            Logger2.logInfo(TextDecoder.decode(new byte[]{}, 216), TextDecoder.decode(new byte[]{}, 225));
        } else if (adType == 21) {
            closeSize = DimenUtils.dp2px(getContext(), 20.0f);
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 246));
        } else if (adType == 22) {
            closeSize = DimenUtils.dp2px(getContext(), 10.0f);
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 240));
        } else {
            Logger2.logInfo(TextDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 126));
        }
        if (closeSize > 0) {
            try {
                ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
                lp.width = closeSize;
                lp.height = closeSize;
                closeButton.setLayoutParams(lp);
                String deviceType = adManager.getPlatform().toLowerCase();
                if (!TextUtils.isEmpty(deviceType) && StringDecoder.decode(new byte[]{}, 27).equals(deviceType)) {
                    if (overlayLayout != null) {
                        ((LinearLayout.LayoutParams) overlayLayout.getLayoutParams()).gravity = Gravity.RIGHT;
                    }
                }
            } catch( Exception e) {
                e.printStackTrace();
            }
        }

        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds the ad image, followed by a full-size overlay drawable, to mediaView. landscapeFlag
     * comes from configureMediaSize and holds Java's default 0, the landscape branch, until that
     * runs. With a null bitmap, the text from getDisplayText is loaded asynchronously; when that
     * text is empty, a solid colour is used instead.
     */
    public final void populateMedia(AspectRatioLayout mediaView, Bitmap sourceBitmap) {
        if (sourceBitmap != null) {
            float width = sourceBitmap.getWidth();
            float height = sourceBitmap.getHeight();
            // In portrait, outside styles 9–17, a bitmap narrower than 5:3 or under 150 px on
            // either side forces mediaView to 1.666… and is centre-cropped. For example, an
            // 800×600 image has ratio 1.33, so it is cropped to 5:3. A 1000×500 image has ratio
            // 2.0 and is large enough, so this branch adds no views.
            if (landscapeFlag == 1) {
                if (adType >= 9 && adType <= 17) {
                    mediaView.addView(createImageView(getContext(), sourceBitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.noz);
                    mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } else if (width / height < 1.666666666f || ((width < 150 || height < 150))) {
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 14), TextDecoder.decode(new byte[]{}, 18) + 1.666666666f);
                    mediaView.setRatio(1.666666666f);
                    ImageView imageView = createImageView(getContext(), sourceBitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                    ImageView imageView1 = new ImageView(getContext());
                    imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView1.setImageResource(R.drawable.noz);
                    mediaView.addView(imageView1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                mediaView.addView(createImageView(getContext(), sourceBitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.noz);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // The placeholder ImageView and overlay are added before the load starts, so the final
            // z-order matches the bitmap path whenever the result arrives.
            String backImg = getDisplayText();
            if (!TextUtils.isEmpty(backImg)) {
                final ImageView ssiv = createImageView(getContext(), null);
                mediaView.addView(ssiv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                final ImageView imageView2 = new ImageView(getContext());
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView2.setImageResource(R.drawable.noz);
                mediaView.addView(imageView2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(backImg, new ImageCache.Listener() {

                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // Callbacks that arrive after adManager is null do nothing, so a late load
                        // does not touch the card. A null bitmap or a failed load colours
                        // mediaView instead, and a success stores the bitmap on adInfo as well as
                        // showing it.
                        if (adManager == null) {
                            Logger2.logDebug(TextDecoder.decode(new byte[]{}, 111), TextDecoder.decode(new byte[]{}, 242));
                            return;
                        }

                        if (bitmap == null) {
                            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 244));
                            mediaView.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 27)));
                        } else {
                            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 76));
                            adInfo.setBitmap(bitmap);
                            ssiv.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String errorMessage) {
                        if (adManager == null) {
                            Logger2.logDebug(TextDecoder.decode(new byte[]{}, 115), TextDecoder.decode(new byte[]{}, 45));
                            return;
                        }

                        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 82) + errorMessage);
                        mediaView.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 252)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 15)));
            }
        }
        Logger2.logInfo(TextDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 205));
    }

    /**
     * Places an external content view into mediaView. The ratio is reset to 1.6 first, and then
     * populateMedia adds the stored bitmap, or starts a load when it is null. Adding contentView
     * afterwards draws it above the image, and bottomLayout goes on top in the bottom-right
     * corner. Style 15 then shifts its layout with adjustLayoutMargins.
     */
    @Override
    public void attachContentView(View contentView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        mediaView.setRatio(1.6f);
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 19) + 1.6f);
        populateMedia(mediaView, adInfo.getBitmap());
        mediaView.addView(contentView, params);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(bottomLayout, lp);
        addContentViews(bottomLayout);

        if (adType == 15) {
            adjustLayoutMargins(mediaView);
        }
    }

    /**
     * After the inherited handling, overlayLayout, hidden by applyCloseButtonSize, is shown again.
     * It appears at once, or after getPriority's value in milliseconds when that value is
     * positive, posted on the calling thread's Looper. Style 15 animates the jfg view along a
     * decoded property from screenHeight to 0 over 500 ms. Other styles pulse the button.
     */
    @Override
    public void handleFailure(ActivityAdHost host, String errorMessage) {
        super.handleFailure(host, errorMessage);

        int duration = getPriority(adManager);
        if (duration > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (overlayLayout != null) {
                        overlayLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, duration);
        } else {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }

        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.jfg), TextDecoder.decode(new byte[]{}, 121) , screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            // Both animators run together from 1.0 to 0.8 and back to 1 on the button, repeating
            // forever. The result is kept in the inherited animator field.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(buttonView, StringDecoder.decode(new byte[]{}, 174), 1.0f, 0.8f, 1f);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(buttonView, StringDecoder.decode(new byte[]{}, 145), 1.0f, 0.8f, 1f);

            firstAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            secondAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            // AnimatorSet.setDuration applies to every child, so each 1.0→0.8→1 cycle lasts 1000
            // ms.
            animatorSet.setDuration(1000);
            animatorSet.play(firstAnimator).with(secondAnimator);
            animator = animatorSet;
            animator.start();
        }
    }

}
