/*
 * Renders a banner ad and hands it to whatever displays it. renderAd takes its content from a
 * ready-made ad view, from a bitmap already on adInfo, or from an image loaded through ImageCache
 * using the first non-empty tag or the action text. With nothing usable, it reports an error or
 * marks the slot FAILED. Once content is set, isLoaded is true, an optional presenter is bound by
 * replaceCell, and handleFailure marks the ad shown and exposed before placing the view through
 * the host or the AdCore manager. adInfo, adManager, presenter, isLoaded and views come from
 * BaseAdView.
 */
package ads.popup.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.jgds.mi.R;

import app.strings.StringCipher;
import app.strings.StringDecoder;
import app.core.ui.DensityUtil;
import image.cache.ImageCache;
import app.runtime.Logger2;
import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;
import adsdk.core.ads.manager.AdCore;
import app.ad.view.AdContent;
import app.ad.view.AdContentImpl;
import app.ad.view.AdViewWrapper;

import java.util.List;

public abstract class BannerView extends BaseAdView {
    
    /**
     * Chains with no attributes and default style 0 down to the four-argument constructor and
     * BaseAdView.
     */
    public BannerView(Context context, AdContentImpl adContent) {
        this(context, null, adContent);
    }
    
    public BannerView(Context context, AttributeSet attrs, AdContentImpl adContent) {
        this(context, attrs, 0, adContent);
    }
    
    public BannerView(Context context, AttributeSet attrs, int defStyle, AdContentImpl adContent) {
        super(context, attrs, defStyle, adContent);
    }
    
    
    /**
     * Content is chosen in order: a prebuilt ad view, then a bitmap already set, then an image
     * fetched from getDisplayText. The first two finish at the shared step at the bottom, while
     * the fetched case finishes inside the load callback.
     */
    @Override
    public void renderAd(ActivityAdHost activityAdHost) {
        View adView = adInfo.getAdView();
        if (adView != null) {
            // A view can have only one parent, so it is detached from any previous container
            // before attachContentView adds it.
            if (adView.getParent() != null) {
                ViewGroup parent = (ViewGroup) adView.getParent();
                parent.removeView(adView);
            }
            isLoaded = true;
            this.attachContentView(adView);
        } else {
            String text = getDisplayText();
            if (adInfo.getBitmap() == null) {
                if (!TextUtils.isEmpty(text)) {
                    // Loading is asynchronous and the method returns right after starting it, so
                    // the callback repeats the presenter binding and handleFailure that the
                    // synchronous paths run below.
                    loadImage(text, new ImageCache.Listener() {
                        
                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap1) {
                            // The manager may be gone when the load completes; with no manager
                            // there is nowhere to report, so only a log line is written and the
                            // view is not shown.
                            if (adManager == null) {
                                Logger2.logInfo(StringCipher.decode(new byte[]{}, 247),
                                        StringDecoder.decode(new byte[]{}, 104));
                                return;
                            }
                        
                            // A null or recycled bitmap cannot be drawn, so the load counts as an
                            // error and display stops here.
                            if (bitmap1 == null) {
                                adManager.reportError(StringCipher.decode(new byte[]{}, 79),
                                        StringCipher.decode(new byte[]{}, 4),
                                        "", "");
                                return;
                            } else if (bitmap1.isRecycled()) {
                                adManager.reportError(StringCipher.decode(new byte[]{}, 128),
                                        StringCipher.decode(new byte[]{}, 74),
                                        "", "");
                                return;
                            }
                            // Storing the bitmap on adInfo lets a later renderAd take the cached
                            // branch instead of loading again.
                            adInfo.setBitmap(bitmap1);
                            isLoaded = true;
                            applyBackground(bitmap1);
                            
                            if (presenter != null) {
                                BannerView.this.replaceCell(presenter.build());
                            }
                            handleFailure(activityAdHost, getAdType());
                        }
                        
                        @Override
                        public void onLoadFailed(String url, String message) {
                            if (adManager == null) {
                                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 162),
                                        StringDecoder.decode(new byte[]{}, 129));
                                return;
                            }
                        
                            // With a retry index other than -1, the failure goes to the manager
                            // through reportError; with -1, the slot's status is set to FAILED
                            // directly.
                            if (adManager.getRetryIndex() != -1) {
                                adManager.reportError(StringDecoder.decode(new byte[]{}, 226),
                                        message, "", "");
                            } else {
                                AdSlot2.updateStatus(adManager.getParam(StringCipher.decode(new byte[]{}, 17)),
                                        AdSlot2.AdResponse.FAILED, adManager.getRequestInfo());
                            }
                        }
                    });
                    return;
                }
                
                // There is no cached bitmap and no text to load from, so nothing can be displayed,
                // and the same two-way failure handling as the load callback applies.
                if (adManager.getRetryIndex() != -1) {
                    adManager.reportError(StringDecoder.decode(new byte[]{}, 172),
                            StringDecoder.decode(new byte[]{}, 230),
                            "", "");
                } else {
                    AdSlot2.updateStatus(adManager.getParam(StringCipher.decode(new byte[]{}, 104)),
                            AdSlot2.AdResponse.FAILED, adManager.getRequestInfo());
                }
                return;
            } else {
                isLoaded = true;
                applyBackground(adInfo.getBitmap());
            }
        }
        // Only the ad-view and cached-bitmap branches reach this point, because every other branch
        // has already returned.
        if (isLoaded) {
            if (presenter != null) {
                replaceCell(presenter.build());
            }
            handleFailure(activityAdHost, getAdType());
        }
    }
    
    /**
     * Returns the first non-empty tag. If the tag list is null, empty or holds only empty strings,
     * it falls back to the action text, which may itself be null. A null adInfo yields null.
     * Example: tags ["", "x"] give "x". renderAd uses the result as the image URL.
     */
    public String getDisplayText() {
        String text = null;
        if (adInfo != null) {
            List<String> tags = adInfo.getTags();
            if (tags != null && tags.size() > 0) {
                for (String value : tags) {
                    if (!TextUtils.isEmpty(value)) {
                        text = value;
                        return text;
                    }
                }
            }
            text = adInfo.getActionText();
        }
        return text;
    }
    
    /**
     * 创建图标
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        // CENTER_CROP fills the view and crops the bitmap edges; without a bitmap, a parsed solid
        // background color is shown instead.
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setTag(StringDecoder.decode(new byte[]{}, 69));
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            iv.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 158)));
        }
        return iv;
    }
    
    public void loadImage(String url, ImageCache.Listener iBitmapLoadedListener) {
        // renderAd handles both the success and failure callbacks of this shared-cache load.
        ImageCache.getShared().load2(getContext(), url, iBitmapLoadedListener);
    }
    
    /**
     * 向广告视图中添加内容
     */
    public void addContentViews(LinearLayout layout) {
        // Appends up to two children to the given layout: a source label only when the ad has a
        // URL, then a logo image in every case where adInfo is present.
        if (adInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(adInfo.getUrl())) {
            TextView tvTips = new TextView(getContext());
            tvTips.setId(R.id.tv_source);
            tvTips.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 176)));
            tvTips.setText(adInfo.getUrl());
            tvTips.setPadding(DensityUtil.dip2px(getContext(), 5.0F), 0,
                    DensityUtil.dip2px(getContext(), 5.0F), 0);
            tvTips.setGravity(Gravity.CENTER);
            tvTips.setTextColor(Color.WHITE);
            tvTips.setTextSize(10f);
            tvTips.setText(adInfo.getUrl());
            LinearLayout.LayoutParams lipTips = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(tvTips, lipTips);
        }
        int imgHeight = DensityUtil.dip2px(getContext(), 15.0F);
        int imgWidth = 0;
        ImageView imgLogo = new ImageView(getContext());
        // Example: a 200x50 cover with imgHeight at 45px gives a width of 200/50*45 = 180px. The
        // float division keeps the ratio from truncating to an integer first.
        if (adInfo.getCoverImage() != null) {
            // keep the logo's aspect ratio at the fixed height
            imgWidth = (int) ((float) adInfo.getCoverImage().getWidth() / adInfo.getCoverImage().getHeight() * imgHeight);
            imgLogo.setImageBitmap(adInfo.getCoverImage());
        } else {
            // Without a cover image, a bundled drawable is shown at a fixed 30dp width.
            imgWidth = DensityUtil.dip2px(getContext(), 30.0F);
            imgLogo.setImageResource(R.drawable.s9w);
        }
        imgLogo.setId(R.id.yx_);
        LinearLayout.LayoutParams lipLogo = new LinearLayout.LayoutParams(imgWidth,
                DensityUtil.dip2px(getContext(), 15.0F));
        // The 10dp left margin separates the logo from the source label, or from the layout edge
        // when there is no label.
        lipLogo.leftMargin = DensityUtil.dip2px(getContext(), 10.0F);
        layout.addView(imgLogo, lipLogo);
    }
    
    public void setupClickListener(TextView btnDownload) {
    	adInfo.setTarget(new AdContent.AdTarget() {
			
		});
    }
    
    /**
     * Reads an integer parameter from the slot, and any negative value maps to the default 1000.
     * Example: -1 gives 1000, while 5 gives 5.
     */
    public int getPriority(AdSlot2 adSlot) {
        int adaptPriority = adSlot.getIntParam(StringDecoder.decode(new byte[]{}, 102));
        return adaptPriority < 0 ? 1000 : adaptPriority;
    }
    

    
    /**
     * Marks the ad shown and exposed. In retry mode it may request the next ad; otherwise it marks
     * the slot SHOWN. It then places this view, and placement runs even when adManager is null.
     */
    public void handleFailure(ActivityAdHost activityAdHost, String adType) {
        if (adManager != null) {
            adManager.markShown();
            adManager.markExposed();
            if (adManager.getRetryIndex() != -1) {
                // A parameter matching the decoded constant, ignoring case, suppresses
                // requestNext. The call is made on the constant, so a null parameter simply fails
                // the match and the next ad is still requested.
                if (!StringDecoder.decode(new byte[]{}, 223)
                        .equalsIgnoreCase(adManager.getParam(StringDecoder.decode(new byte[]{}, 132)))) {
                    adManager.requestNext();
                }
            } else {
                AdSlot2.updateStatus(adManager.getParam(StringDecoder.decode(new byte[]{}, 120)),
                        AdSlot2.AdResponse.SHOWN,
                        adManager.getRequestInfo());
            }
        }
        // An explicit host renders the view; otherwise the global AdCore manager adds it to its
        // layout. Exceptions are logged so a placement error does not propagate out of rendering
        // or the image callback.
        try {
            if (activityAdHost != null) {
                activityAdHost.renderView(this, adType);
            } else {
            	AdCore.getManager().addViewToLayout(this, adType);
            }
        } catch (Exception e) {
            Logger2.logError(StringCipher.decode(new byte[]{}, 241),
                    StringDecoder.decode(new byte[]{}, 169), e);
        }

    }
    
    /**
     * 绑定Presenter到广告View
     */
    public void replaceCell(AdViewWrapper presenter) {
        // The two binding steps are guarded separately, so a failure binding the wrapper still
        // lets the view be attached to its parent. The first step requires the presenter view to
        // carry FrameLayout params.
        try {
            adInfo.bindWrapper(presenter, views,
                    (FrameLayout.LayoutParams) presenter.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.logError(StringCipher.decode(new byte[]{}, 227),
                    StringDecoder.decode(new byte[]{}, 246), e);
        }
        
        try {
            // This step requires the presenter's view to be a ViewGroup; a ClassCastException, or
            // a failure from a null presenter, is caught and logged like the step above.
            adInfo.bindToParent((ViewGroup) presenter.getView(), views,
                    presenter.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.logError(StringCipher.decode(new byte[]{}, 2),
                    StringCipher.decode(new byte[]{}, 112), e);
        }
    }
    
}
