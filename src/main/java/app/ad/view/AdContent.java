/*
 * Holds one ad's display data (texts, bitmaps, tags, click target) with the slot it came from, and
 * binds that ad into a host layout. Either bind method first hands the layout target, click views
 * and layout params to its layout handler if one is set. Then, when the slot is present and its id
 * is not -1, it tracks an event chosen by whether the slot is video and records an impression.
 * release tears the object down: it resets the slot, recycles the bitmap, drops listeners and
 * handlers, and releases the slot last. Fields are public and are filled by subclasses such as
 * AdContentImpl.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.manager.core.AdSlot2;

import app.runtime.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

public class AdContent {
    /**
     * Slot the ad was loaded for; may be null, and every use of it in this class is null-checked
     * first.
     */
    public AdSlot2 slot;
    public String title;
    public String brandName;
    public String subtitle;
    public Bitmap bitmap;
    public Bitmap coverImage;
    public String packageName;
    public Object tag;
    /**
     * Starts empty, but release clears it and sets it to null, so after release getTags returns
     * null and nothing may be added to it.
     */
    public List<String> tags = new ArrayList<String>();
    public String url;

    /**
     * Assigned through AdContentImpl.setAdView in the code here; release only drops the reference
     * and does not detach the view.
     */
    public View adView;

    public AdContent() {
    }

    /**
     * The context is not stored; only the slot is kept.
     */
    public AdContent(Context context, AdSlot2 slot) {
        this.slot = slot;
    }

    public String getUrl() {
        return this.url;
    }

    public AdTarget target;

    public VideoAdListener listener;
    public AdCallback callback;
    /**
     * Layout hooks: bindWrapper uses layoutHandler and bindToContainer uses containerHandler.
     * Either may be null, in which case binding still does the tracking.
     */
    public AdLayoutHandler layoutHandler;
    public ContainerLayoutHandler containerHandler;
    public String actionText;

    public interface AdTarget {

    }

    public void setTarget(AdTarget target) {
        this.target = target;
    }

    public void bindToParent(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams params) {
        // The cast means any params that are not FrameLayout.LayoutParams throw ClassCastException
        // before any layout or tracking happens.
        bindToContainer(container, clickViews, (FrameLayout.LayoutParams) params);
    }

    public interface ContainerLayoutHandler {
        void layoutContainer(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    public interface VideoAdListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoAdError(int errorCode, String message);
    }

    /**
     * The slot is reset before any field is cleared and released only after the listeners and
     * handlers are dropped. layoutHandler and the text fields are left as they are. Each local
     * step is null-checked, so a second call clears nothing new locally, but the slot, which is
     * never nulled, is reset and released again.
     */
    public void release() {
        if (slot != null) {
            slot.reset();
        }
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 147),
                StringDecoder2.decode(new byte[]{}, 55));
        // A recycled Bitmap must not be drawn, so anyone still holding a getBitmap result must
        // stop using it; coverImage is only dereferenced, not recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        coverImage = null;

        if (tag != null) {
            tag = null;
        }
        if (tags != null) {
            tags.clear();
            tags = null;
        }
        if (callback != null) {
            callback = null;
        }
        if (containerHandler != null) {
            containerHandler = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (target != null) {
            target = null;
        }
        if (slot != null) {
            slot.release();
        }
        if (adView != null) {
            adView = null;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public AdSlot2 getSlot() {
        return this.slot;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Bitmap getCoverImage() {
        return this.coverImage;
    }

    public String getActionText() {
        return actionText;
    }

    /**
     * Example: with a video slot whose id is 5, the handler lays out mediaView, then the
     * video-branch event is tracked and one impression is recorded. With id -1 or a null slot,
     * only the handler runs. Each call records another impression.
     */
    public void bindToContainer(ViewGroup mediaView, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (containerHandler != null) {
            containerHandler.layoutContainer(mediaView, clickViews, params);
        }
        if (slot != null) {
            if (slot.getId() != -1) {
                if (slot.isVideo()) {
                    slot.trackEvent(StringDecoder.decode(new byte[]{}, 200),
                            StringDecoder.decode(new byte[]{}, 102));
                } else {
                    slot.trackEvent(StringDecoder.decode(new byte[]{}, 201),
                            StringDecoder2.decode(new byte[]{}, 67));
                }
                slot.recordImpression();
            }
        }
    }

    public View getAdView() {
        return adView;
    }

    public String getTitle() {
        return this.title;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void bindWrapper(AdViewWrapper viewWrapper, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        // Same flow as bindToContainer, but an AdViewWrapper goes to layoutHandler instead of a
        // container to containerHandler.
        if (layoutHandler != null) {
            layoutHandler.layoutAd(viewWrapper, clickViews, layoutParams);

        }
        if (slot != null) {
            if (slot.getId() != -1) {
                if (slot.isVideo()) {
                    slot.trackEvent(StringDecoder2.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 134));
                } else {
                    slot.trackEvent(StringDecoder.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 11));
                }
                slot.recordImpression();
            }
        }
    }

    public interface AdCallback {

    }

    public interface AdLayoutHandler {
        void layoutAd(AdViewWrapper adViewWrapper, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }
}
