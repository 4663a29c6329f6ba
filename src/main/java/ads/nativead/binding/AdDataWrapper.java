/*
 * Adapts a BaseAdInfo to the NativeAdData interface, so a listener reads the ad through plain
 * getters. Each getter reads the wrapped adInfo, which is set through setAdInfo or directly
 * because the field is public. The title, description, button, icon, image, ad-mark and video
 * getters return null, and the two int getters return 0, while adInfo is null. The five app-detail
 * getters also return null whenever the ad info reports that app elements are not in use.
 */
package ads.nativead.binding;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public class AdDataWrapper implements NativeAdData {

    /**
     * Public and mutable: getters read it live, so replacing it changes what an already returned
     * wrapper reports.
     */
    public BaseAdInfo adInfo;

    @Override
    public String getTitle() {
        return adInfo != null ? adInfo.getTitle() : null;
    }

    @Override
    public String getDesc() {
        // The description is taken from the ad info's summary field.
        return adInfo != null ? adInfo.getSummary() : null;
    }

    @Override
    public String getButtonText() {
        return adInfo != null ? adInfo.getButtonName() : null;
    }

    @Override
    public String getIconUrl() {
        return adInfo != null ? adInfo.getIconUrl() : null;
    }

    @Override
    public List<String> getImageList() {
        return adInfo != null ? adInfo.getImageList() : null;
    }

    @Override
    public String getAppName() {
        // App name, version, developer, permission and privacy are all gated on this same flag
        // before the value is read.
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        return adInfo != null ? adInfo.getAppName() : null;
    }

    @Override
    public String getAppVersion() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        return adInfo != null ? adInfo.getAppVersion() : null;
    }

    @Override
    public String getAppDeveloper() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        return adInfo != null ? adInfo.getAppDeveloper() : null;
    }

    @Override
    public String getAppPermission() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        return adInfo != null ? adInfo.getAppPermission() : null;
    }

    @Override
    public String getAppPrivacy() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        return adInfo != null ? adInfo.getAppPrivacy() : null;
    }

    @Override
    public String getAdMark() {
        return adInfo != null ? adInfo.getAdMark() : null;
    }

    @Override
    public int getAdStyle() {
        return adInfo != null ? adInfo.getAdStyle() : 0;
    }

    @Override
    public int getAdType() {
        // The ad type reported is the ad info's target type, not its style.
        return adInfo != null ? adInfo.getTargetType() : 0;
    }

    @Override
    public String getVideoUrl() {
        return adInfo != null ? adInfo.getVideoUrl() : null;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
