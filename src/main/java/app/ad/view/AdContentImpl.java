/*
 * Writable form of AdContent: an ad loader fills the inherited public fields through these
 * setters, and several getters give a second name to an existing field. getDescription returns
 * subtitle, getButtonText returns actionText, getIconUrl returns url, getBackgroundBitmap returns
 * coverImage, and getExtra and getView both return tag.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.manager.core.AdSlot2;

import java.util.List;

public class AdContentImpl extends AdContent {

    public AdContentImpl(Context context, AdSlot2 slot) {
        super(context, slot);
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setLayoutHandler(AdLayoutHandler handler) {
        this.layoutHandler = handler;
    }

    public void setContainerHandler(ContainerLayoutHandler handler) {
        this.containerHandler = handler;

    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public String getBrandName() {
        return this.brandName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverImage(Bitmap bitmap) {
        this.coverImage = bitmap;
    }

    public void addTags(List<String> tags) {
        // Appends rather than replaces, so repeated calls duplicate entries. A null argument
        // throws NullPointerException, and so does any call after release, because release sets
        // the list to null.
        this.tags.addAll(tags);
    }

    public void setActionText(String actionText) {
        super.actionText = actionText;
    }

    public void setExtra(Object tag) {
        this.tag = tag;
    }

    public Object getExtra() {
        return this.tag;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public String getDescription() {
        return this.subtitle;
    }

    public String getButtonText() {
        return this.actionText;
    }

    /**
     * No setter for url appears here, so it is filled by writing the public field directly.
     */
    public String getIconUrl() {
        return this.url;
    }

    public Bitmap getBackgroundBitmap() {
        return this.coverImage;
    }

    /** The ad network's own ad object kept with the content. */
    public Object getView() {
        return this.tag;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    public VideoAdListener getListener() {
        return this.listener;
    }
}
