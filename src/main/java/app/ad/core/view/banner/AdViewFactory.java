/*
 * A full-screen banner ad view that inflates one of two layouts by theme type, binds title,
 * subtitle and description text, and layers a background image, mask and button row inside an
 * aspect-ratio container. initViews must run first: it calls chooseLayout to inflate the layout
 * before any lookups, then wires fields, registers views and sets listeners. The background comes
 * either from a supplied bitmap, via applyBackground or attachContentView, or from an async image
 * load, falling back to solid colours. The close button stays hidden until handleFailure shows it,
 * possibly after a delay. onDismiss releases the cached bitmap.
 */
package app.ad.core.view.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jh.jgds.mi.R;
import com.ui.ratio.AspectRatioLayout;

import image.cache.ImageCache;
import app.runtime.Logger2;
import ad.manager.core.ActivityAdHost;
import app.ad.view.AdContent;
import app.ad.view.AdContentImpl;
import app.ad.view.AdViewWrapper;
import ads.popup.view.BannerView;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 广告视图，继承自BannerView，
 * 负责按主题类型选择布局、设置背景以及延迟显示关闭按钮
 */
public class AdViewFactory extends BannerView {

    /**
     * Set by chooseLayout to 16 or 17; formatCode reads it, so it must be set before text is
     * formatted.
     */
    public int themeType;
    public int layoutRes;
    public View rootView;
    public ImageView closeView;
    /**
     * Bitmap this view owns and recycles in onDismiss; it is replaced when an async load succeeds.
     */
    public Bitmap cachedBitmap;
    /**
     * Built in code rather than found in the layout, and given the id that the wrapper builder is
     * told to use for the button row.
     */
    public LinearLayout buttonRow;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descText;

    public AspectRatioLayout adContainer;

    public AdViewFactory(Context context, AdContentImpl adContent) {
        super(context, adContent);
    }

    @Override
    public String getAdType() {
        // Returns a constant produced by StringDecoder.
        return StringDecoder.decode(new byte[]{}, 210 );
    }

    @Override
    public boolean canShow() {
        // Forces this view to fill its parent, centred, each time it is asked; the answer is
        // always true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        return true;

    }

    @Override
    public void initViews() {
        // 根据类型选择对应的布局资源
        chooseLayout();

        // These lookups only work because chooseLayout has already inflated and attached the
        // layout.
        rootView = findViewById(R.id.jfg);
        AdViewWrapper.Builder adInfoBuilder = new AdViewWrapper.Builder(rootView);
        adInfoBuilder.setDescId(R.id.jie);
        adInfoBuilder.setContainerId(R.id.cxc);
        adInfoBuilder.setButtonRowId(R.id.tur);
        adInfoBuilder.setTitleId(R.id.esj);
        adInfoBuilder.setSubtitleId(R.id.ozf);
        // The builder is kept as the presenter so it can resolve the same ids against rootView.
        presenter = adInfoBuilder;

        // 初始化各个视图组件
        closeView = findViewById(R.id.bmx);
        buttonRow = new LinearLayout(getContext());
        titleText = findViewById(R.id.esj);
        adContainer = findViewById(R.id.cxc);
        subtitleText = findViewById(R.id.ozf);
        descText = findViewById(R.id.jie);

        // 设置按钮区域的方向和ID
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.tur);
        // 添加根视图到ViewRegistry
        views.add(rootView);
        // 添加广告容器到ViewRegistry
        views.add(adContainer);
        // 添加描述文本到ViewRegistry
        views.add(descText);

        // 添加副标题 设置文本
        String subtitle;
        // An empty subtitle becomes "", which the next check treats as missing.
        if (!TextUtils.isEmpty(adInfo.getSubtitle())) {
            subtitle = adInfo.getSubtitle();
        } else {
            subtitle = "";
        }
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleText.setText(subtitle);

        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space, so the layout does not shift
            // when it is absent.
            subtitleText.setVisibility(INVISIBLE);
        }

        // 添加描述文本
        String desc = adInfo.getDescription();
        if (TextUtils.isEmpty(desc)) {
            // A missing description falls back to a decoded default before formatting.
            desc = StringDecoder.decode(new byte[]{}, 183 );
        }
        // Relies on themeType from chooseLayout; a four-character code may be split here.
        desc = formatCode(desc);
        descText.setText(desc);

        // 添加标题文本到ViewRegistry
        if (titleText != null) {
            // The title view may be absent from the chosen layout, so it is only filled and
            // registered when found.
            String title = !TextUtils.isEmpty(adInfo.getTitle()) ? adInfo.getTitle()
                    : StringDecoder.decode(new byte[]{}, 190 );
            titleText.setText(title);

            views.add(titleText);
        }
        // 设置点击与布局监听器
        setupListeners(descText);
        // 默认隐藏关闭按钮
        closeView.setVisibility(INVISIBLE);
    }

    /**
     * 选择布局
     */
    public final void chooseLayout() {
        // 获取广告主题类型
        themeType = adManager.getThemeType();

        // 仅支持主题类型 16 和 17，其余回退为 16
        switch (themeType) {
            // Any theme other than 16 or 17 is reported through adManager and then handled as 16,
            // so themeType is always one of the two after this switch.
            case 16:
                layoutRes = R.layout.wfz;
                break;
            case 17:
                layoutRes = R.layout.rsy;
                break;
            default:
                themeType = 16;
                adManager.report(StringDecoder.decode(new byte[]{}, 32 ), StringDecoder.decode(new byte[]{}, 165 ), "", "");
                layoutRes = R.layout.wfz;
        }

        // 设置布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // Inflating with a null parent ignores the layout's root params; the params built above,
        // full width and wrapped height, centred, apply instead.
        View childView = LayoutInflater.from(getContext()).inflate(this.layoutRes,null);
        this.addView(childView,layoutParams);

        // The colour string is parsed at runtime; Color.parseColor throws if it is not a valid
        // colour.
        this.setBackgroundColor(Color.parseColor((StringDecoder2.decode(new byte[]{}, 129 ))));

    }

    /**
     * 格式化代码
     *
     * @param code 输入的代码字符串
     * @return 格式化后的代码字符串
     */
    public final String formatCode(String code) {
        // Only codes of exactly four characters in theme 16 change. For example, "1234" becomes
        // "12", the decoded separator, then "34"; any other length or theme returns the input
        // unchanged, including null.
        if (!TextUtils.isEmpty(code) && code.length() == 4) {
            // 仅对主题类型 16 处理
            if (themeType == 16) {
                return code.substring(0, 2) + StringDecoder2.decode(new byte[]{}, 75 ) + code.substring(2);
            }
        }
        return code;
    }

    /**
     * 应用背景位图并添加按钮行
     *
     * @param bitmap 要应用的背景位图
     */
    @Override
    public void applyBackground(Bitmap bitmap) {
        // 创建一个ImageView，用于显示位图
        ImageView backgroundImageView = new ImageView(getContext());
        // 设置缩放类型为居中
        backgroundImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 设置图片
        backgroundImageView.setImageBitmap(bitmap);
        // 设置ImageView的ID
        backgroundImageView.setId(R.id.inz);
        // 设置布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // 缓存位图的 RGB_565 副本

        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        // Child order sets drawing order: setupBackground's image and mask go in first, then the
        // FIT_CENTER image, then the button row on top.
        setupBackground(adContainer, cachedBitmap);

        // 将ImageView添加到adContainer中
        adContainer.addView(backgroundImageView, layoutParams);
        // 设置按钮行的布局参数
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The row is pinned to the bottom-right corner above the image, then filled by
        // addContentViews.
        buttonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // 将按钮行添加到adContainer中
        adContainer.addView(buttonRow, buttonParams);
        // 为按钮行添加内容视图
        addContentViews(buttonRow);
    }

    public final void setupBackground(AspectRatioLayout aspectRatioLayout, Bitmap bitmap) {
        if (bitmap != null) {
            // A known bitmap gets a full-size image with the noz mask drawn over it.
            ImageView background = createImageView(getContext(), bitmap);
            aspectRatioLayout.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView maskImageView = new ImageView(getContext());
            maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImageView.setImageResource(R.drawable.noz);
            aspectRatioLayout.addView(maskImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // With no bitmap, the display text is used as an image URL. An empty placeholder and
            // mask are added at once, and the image is filled in when loading finishes.
            String imageUrl =getDisplayText();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView background = createImageView(getContext(), null);
                aspectRatioLayout.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView maskImageView = new ImageView(getContext());
                maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImageView.setImageResource(R.drawable.noz);
                aspectRatioLayout.addView(maskImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // If adManager has gone by the time the load returns, the result is only
                        // logged and the view is left as is.
                        if (adManager == null) {
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 132 ), StringDecoder2.decode(new byte[]{}, 148 ));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 163 ), StringDecoder.decode(new byte[]{}, 42 ));
                            // A load that finishes without a bitmap leaves the placeholder empty
                            // and paints a solid colour behind it.
                            aspectRatioLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 131 )));
                        } else {
                            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 110 ), StringDecoder2.decode(new byte[]{}, 91 ));
                            // Keeping the loaded bitmap in cachedBitmap means onDismiss will
                            // recycle it.
                            cachedBitmap = bitmap;
                            background.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String errorMessage) {
                        if (adManager == null) {
                            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 139 ), StringDecoder2.decode(new byte[]{}, 126 ));
                        } else {
                            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 203 ), StringDecoder.decode(new byte[]{}, 38 ) + errorMessage);
                            aspectRatioLayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 225 )));
                        }
                    }
                });
            } else {
                // No bitmap and no URL: the container shows only a solid colour.
                aspectRatioLayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 104 )));
            }
        }
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 139 ), StringDecoder2.decode(new byte[]{}, 158 ));
    }

    @Override
    public void attachContentView(View view) {
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.MATCH_PARENT;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
        layoutParams.gravity = Gravity.CENTER;

        float ratio = 1.6f;
        // Sets the container's fixed aspect ratio of 1.6 before its children are added.
        adContainer.setRatio(ratio);

        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 130 ), StringDecoder.decode(new byte[]{}, 218 ) + ratio);
        setupBackground(adContainer, adInfo.getBackgroundBitmap());

        // A ConstraintLayout keeps its own layout params; any other view is stretched to fill the
        // container and centred.
        if (view instanceof ConstraintLayout) {
            adContainer.addView(view);
        }else{
            adContainer.addView(view, layoutParams);
        }

        FrameLayout.LayoutParams buttonRowParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonRowParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // Added after the content so the button row draws above it in the bottom-right corner.
        adContainer.addView(buttonRow, buttonRowParams);
        addContentViews(buttonRow);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Checks isRecycled and clears the field, so a second dismissal does not recycle twice.
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
    }

    @Override
    public void handleFailure(ActivityAdHost activityAdManager, String adType) {
        super.handleFailure(activityAdManager, adType);
        // getPriority gives the delay in milliseconds before the close button appears; zero or
        // less shows it at once.
        int delay = getPriority(adManager);
        if (delay > 0) {
            // The no-argument Handler posts to the calling thread's looper, so this must be called
            // on a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(VISIBLE);
        }

        View ex2 = rootView.findViewById(R.id.ex2);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes run 1 to 0.8 to 1 over 1000 ms and repeat forever, giving a pulse on ex2. The
        // set is kept in the inherited animator field.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ex2, StringDecoder.decode(new byte[]{}, 194 ), 1f, 0.8f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ex2, StringDecoder.decode(new byte[]{}, 0 ), 1f, 0.8f, 1f);
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000L);
        animatorSet.play(animatorX).with(animatorY);
        animator = animatorSet;
        animatorSet.start();
    }


    /**
     * 设置点击、布局与关闭按钮的监听器
     *
     * @param descText 描述文本的 TextView
     */
    public final void setupListeners(TextView descText) {
        // A listener, even an empty one, makes this view clickable, so taps on its background are
        // consumed rather than passed to views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adInfo.setCallback(new AdContent.AdCallback() {

        });
        // Runs on every layout pass until the hki content view is at least as large as rootView in
        // both dimensions, then removes itself.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                int rootViewWidth = rootView.getWidth();
                int rootViewHeight = rootView.getHeight();
                View contentView = rootView.findViewById(R.id.hki);
                int contentViewWidth = contentView.getWidth();
                int contentViewHeight = contentView.getHeight();
                // For example, with a root of 1080×600 and content of 1080×540, the content is
                // given 1080×600. On the next pass the sizes match and the listener is removed.
                if (contentViewWidth < rootViewWidth || contentViewHeight < rootViewHeight) {
                    layoutParams.width = rootViewWidth;
                    layoutParams.height = rootViewHeight;
                    contentView.setLayoutParams(layoutParams);
                } else {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }

        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button is the only control here that dismisses the ad, and it only
                // becomes visible through handleFailure.
                onDismiss();
            }
        });
    }
}
