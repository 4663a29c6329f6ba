/*
 * Holds the parameters and stage timestamps of one ad request: app key, placement id, requested
 * size, ad type, timeout, display flags and the load, render, show and click times. Values arrive
 * either through the nested Builder, whose build copies its fields onto a new instance through the
 * setters, or by direct assignment, since every field is public. Several accessors are aliases for
 * the same field, so a value written through one name is read back through another. toString
 * renders most fields one per line.
 */
package app.ad.model;

import sdk.jad.core.api.config.RootConfig;

public class AdSlot {
    public String appKey;
    /**
     * Starts as null, so getPlacementId returns null until a setter, the Builder or a direct
     * assignment supplies a value.
     */
    public String placementId=null;
    public float width;
    public float height;
    public long interval;
    public RootConfig.AdType adType;
    public int timeout;
    public float adImageWidth; //广告图片的宽度
    public float adImageHeight; //广告图片的高度
    public int templateId; //当前模板id
    public boolean hideClose; //隐藏关闭按钮
    public String requestId; //请求id
    public int bannerIndex;
    /**
     * These stage times are only stored; the class never checks their order or computes
     * differences between them.
     */
    public long loadTime;
    public long loadSucTime;
    public long renderSucTime;
    public long showTime;
    public long delayShowTime;
    public long clickTime;
    public int slotType;

    /**
     * These fields are neither filled by the Builder nor printed by toString; they keep Java
     * defaults (null or 0) until set, and tag, styleId and reportSource have no setter, so only
     * direct field assignment changes them.
     */
    public String convertedPlacementId;
    public int requestMode;
    public String tag;
    public int adWidth;
    public int adHeight;

    public int styleId;
    public int reportSource;

    /**
     * Returns the same loadTime field as getLoadTime; both names read one value.
     */
    public long getStartTime() {
        return loadTime;
    }

    /**
     * getRenderTime and setRenderTime use renderSucTime, the same field as getRenderSucTime and
     * setRenderSucTime, so a write through either pair is visible through both.
     */
    public long getRenderTime() {
        return renderSucTime;
    }

    public void setRenderTime(long renderTime) {
        this.renderSucTime = renderTime;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getReportSource() {
        return reportSource;
    }

    public void setConvertedPlacementId(String convertedPlacementId) {
        this.convertedPlacementId = convertedPlacementId;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public String getTag() {
        return tag;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getSlotType() {
        return slotType;
    }


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public long getInterval() {
        return interval;
    }

    public float getAdImageWidth() {
        return adImageWidth;
    }

    public float getAdImageHeight() {
        return adImageHeight;
    }

    public void setAdImageWidth(float adImageWidth) {
        this.adImageWidth = adImageWidth;
    }

    public void setAdImageHeight(float adImageHeight) {
        this.adImageHeight = adImageHeight;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setBannerIndex(int bannerIndex) {
        this.bannerIndex = bannerIndex;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setLoadSucTime(long loadSucTime) {
        this.loadSucTime = loadSucTime;
    }

    public void setRenderSucTime(long renderSucTime) {
        this.renderSucTime = renderSucTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setDelayShowTime(long delayShowTime) {
        this.delayShowTime = delayShowTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getLoadSucTime() {
        return loadSucTime;
    }

    public long getRenderSucTime() {
        return renderSucTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getDelayShowTime() {
        return delayShowTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    /**
     * Builder fields are public; interval, templateId, loadSucTime, renderSucTime, showTime and
     * clickTime have no with-method and can only be given by assigning the field before build.
     * Values the Builder lacks, such as bannerIndex, delayShowTime and the image sizes, stay at
     * their defaults on the built slot.
     */
    public static class Builder {
        public String appKey;
        public String placementId;
        public float width;
        public float height;
        public long interval;
        public RootConfig.AdType adType;
        public int timeout;
        public int templateId;
        public boolean hideClose;
        public String requestId;
        public int reserved=0;
        public long loadTime;
        public long loadSucTime;
        public long renderSucTime;
        public long showTime;
        public long clickTime;

        public AdSlot.Builder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public AdSlot.Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }


        public AdSlot.Builder withPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /**
         * Sets both dimensions in one call; neither value is checked for sign or zero.
         */
        public AdSlot.Builder withSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdSlot.Builder withAdType(RootConfig.AdType adType) {
            this.adType = adType;
            return this;
        }

        public AdSlot.Builder withTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public AdSlot.Builder withHideClose(boolean hideClose) {
            this.hideClose = hideClose;
            return this;
        }

        public AdSlot.Builder withReserved(int reserved) {
            this.reserved = reserved;
            return this;
        }

        public AdSlot.Builder withLoadTime(long loadTime) {
            this.loadTime = loadTime;
            return this;
        }


        /**
         * Each call creates a fresh AdSlot from the builder's current values, so one builder can
         * produce several slots, and later changes to the builder do not alter slots already
         * built.
         */
        public AdSlot build() {
            AdSlot adSlot = new AdSlot();
            adSlot.setAppKey(appKey);
            adSlot.setPlacementId(placementId);
            adSlot.setWidth(width);
            adSlot.setHeight(height);
            adSlot.setInterval(interval);
            adSlot.setAdType(adType);
            adSlot.setTimeout(timeout);
            adSlot.setTemplateId(templateId);
            adSlot.setHideClose(hideClose);
            adSlot.setRequestId(requestId);
            adSlot.setLoadTime(loadTime);
            adSlot.setLoadSucTime(loadSucTime);
            adSlot.setRenderSucTime(renderSucTime);
            adSlot.setShowTime(showTime);
            adSlot.setClickTime(clickTime);
            adSlot.setReserved(reserved);
            return adSlot;
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Ignores all state and returns true; toString likewise writes the literal true instead of
     * calling this method.
     */
    public boolean isSupportDeepLink() {
        return true;
    }

    public RootConfig.AdType getAdType() {
        return adType;
    }

    public void setAdType(RootConfig.AdType adType) {
        this.adType = adType;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setReserved(int reserved) {
    }

    @Override
    public String toString() {
        // Each entry is written as name=value on its own line, with string values wrapped in
        // single quotes; for example appKey "k" gives appKey='k', and a null string appears as
        // null. The final clickTime entry is followed directly by the closing brace with no line
        // break.
        StringBuilder sb = new StringBuilder();
        sb.append("JadSlot{\n")
                .append("appKey='").append(appKey).append("'\n")
                .append("placementId='").append(placementId).append("'\n")
                .append("width=").append(width).append("\n")
                .append("height=").append(height).append("\n")
                .append("isSupportDeepLink=").append(true).append("\n")
                .append("interval=").append(interval).append("\n")
                .append("adType=").append(adType).append("\n")
                .append("timeout=").append(timeout).append("\n")
                .append("adImageWidth=").append(adImageWidth).append("\n")
                .append("adImageHeight=").append(adImageHeight).append("\n")
                .append("templateId=").append(templateId).append("\n")
                .append("hideClose=").append(hideClose).append("\n")
                .append("requestId='").append(requestId).append("'\n")
                .append("bannerIndex=").append(bannerIndex).append("\n")
                .append("loadTime=").append(loadTime).append("\n")
                .append("loadSucTime=").append(loadSucTime).append("\n")
                .append("renderSucTime=").append(renderSucTime).append("\n")
                .append("showTime=").append(showTime).append("\n")
                .append("delayShowTime=").append(delayShowTime).append("\n")
                .append("clickTime=").append(clickTime)
                .append("}");
        return sb.toString();
    }

    public boolean isHideClose() {
        return hideClose;
    }

    public void setHideClose(boolean hideClose) {
        this.hideClose = hideClose;
    }
}
