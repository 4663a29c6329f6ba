package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.SpannableString;

import com.google.gson.JsonArray;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.json.JSONArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the MiMo ad SDK's ad entity: a plain data holder that Gson fills from one item of the ad server's
 * JSON answer (field names are the JSON keys).
 */
public class BaseAdInfo {
    public static HashMap<String, String> adInfoMap = new HashMap<>();

    public long id;
    public String upId;
    public String templateType;
    public String title;
    public String summary;
    public String brand;
    public String buttonName;
    public String adMark;
    public String bannerText;
    public String iconUrl;
    public String imgUrl;
    public List<String> imgUrls;
    public List<String> appScreenshotUrls;
    public String videoUrl;
    public String h5Template;
    public String packageName;
    public String deeplink;
    public String landingPageUrl;
    public String actionUrl;
    public String floatCardData;
    public String jumpTargetType;
    public String validationInfo;
    public String downloadStartActivityClassName;
    public String adPassBack;
    public String appName;
    public String templateAppName;
    public String appVersion;
    public String appDeveloper;
    public String appPermission;
    public String appPrivacy;
    public boolean useAppElements;
    public boolean popupActivate;
    public boolean aa;
    public boolean rewardAutoSkip;
    public int targetType;
    public int adStyle;
    public Integer skipMode;
    public long skipTime = -1;
    public JsonArray dspWeight;
    public List<String> viewMonitorUrls;
    public List<String> clickMonitorUrls;
    public List<String> playMonitorUrls;
    public List<String> stopMonitorUrls;
    public List<String> finishMonitorUrls;
    public Parameters parameters;
    public Map<String, String> clickEventTypes;
    public transient ClickEventType clickEventType;

    public long refreshInterval;
    public int circulationMaxTime;
    public long downloadStartTime;
    public String imgLocalPath;
    public String iconLocalPath;
    public String videoLocalPath;
    public Map<String, String> appScreenshotsLocalPath;
    public transient WeakReference<Activity> launchActivity;

    /** Install-popup settings the server sends with an app ad. */
    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public static int getSkipMode(BaseAdInfo info, int defaultMode) {
        return info == null || info.skipMode == null ? defaultMode : info.skipMode;
    }

    public BaseAdInfo cloneByJson() {
        return GsonHolder.b().fromJson(GsonHolder.b().toJson(this), BaseAdInfo.class);
    }

    public boolean isShowSkipButton(long position, long duration, long defaultSkipSeconds, boolean passed) {
        return isShowSkipButton(position, duration, defaultSkipSeconds, Long.MAX_VALUE, passed);
    }

    public boolean isShowSkipButton(long position, long duration, long defaultSkipSeconds, long maxSkipSeconds, boolean passed) {
        if (passed) {
            return true;
        }
        long seconds = Math.min(skipTime >= 0 ? skipTime : defaultSkipSeconds, maxSkipSeconds);
        return position >= seconds * 1000L || (duration > 0 && position >= duration);
    }

    public boolean isVideoAd() {
        return videoUrl != null && videoUrl.length() > 0;
    }

    public boolean isAppDownloadAd() {
        return packageName != null && packageName.length() > 0 && actionUrl != null && actionUrl.length() > 0;
    }

    public String getAssetImageUrl() {
        return imgUrl != null ? imgUrl : (imgUrls != null && !imgUrls.isEmpty() ? imgUrls.get(0) : null);
    }

    public String getFirstAssetUrl() {
        return isVideoAd() ? videoUrl : getAssetImageUrl();
    }

    public List<String> getImageList() {
        return imgUrls;
    }

    public CharSequence getAdMarkSpannable() {
        return new SpannableString(adMark == null ? "" : adMark);
    }

    public JSONArray getDspWeight() {
        try {
            return dspWeight == null ? null : new JSONArray(dspWeight.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public void setLaunchActivity(Activity activity) {
        this.launchActivity = new WeakReference<>(activity);
    }

    public ClickEventType getClickEventType() { return clickEventType; }
    public void setClickEventType(ClickEventType type) { this.clickEventType = type; }
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getUpId() { return upId; }
    public void setUpId(String upId) { this.upId = upId; }
    public String getTemplateType() { return templateType; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getBrand() { return brand; }
    public String getButtonName() { return buttonName; }
    public String getAdMark() { return adMark; }
    public String getBannerText() { return bannerText; }
    public String getIconUrl() { return iconUrl; }
    public List<String> getAppScreenshotUrls() { return appScreenshotUrls; }
    public String getVideoUrl() { return videoUrl; }
    public String getH5Template() { return h5Template; }
    public String getPackageName() { return packageName; }
    public String getDeeplink() { return deeplink; }
    public String getLandingPageUrl() { return landingPageUrl; }
    public String getActionUrl() { return actionUrl; }
    public String getFloatCardData() { return floatCardData; }
    public String getJumpTargetType() { return jumpTargetType; }
    public String getValidationInfo() { return validationInfo; }
    public String getDownloadStartActivityClassName() { return downloadStartActivityClassName; }
    public String getAdPassBack() { return adPassBack; }
    public String getAppName() { return appName; }
    public String getTemplateAppName() { return templateAppName; }
    public String getAppVersion() { return appVersion; }
    public String getAppDeveloper() { return appDeveloper; }
    public String getAppPermission() { return appPermission; }
    public String getAppPrivacy() { return appPrivacy; }
    public boolean isUseAppElements() { return useAppElements; }
    public boolean isPopupActivate() { return popupActivate; }
    public boolean isAA() { return aa; }
    public boolean rewardAutoSkip() { return rewardAutoSkip; }
    public int getTargetType() { return targetType; }
    public int getAdStyle() { return adStyle; }
    public List<String> getViewMonitorUrls() { return viewMonitorUrls; }
    public List<String> getClickMonitorUrls() { return clickMonitorUrls; }
    public List<String> getPlayMonitorUrls() { return playMonitorUrls; }
    public List<String> getStopMonitorUrls() { return stopMonitorUrls; }
    public List<String> getFinishMonitorUrls() { return finishMonitorUrls; }
    public Parameters getParameters() { return parameters; }
    public long getRefreshInterval() { return refreshInterval; }
    public void setRefreshInterval(long refreshInterval) { this.refreshInterval = refreshInterval; }
    public int getCirculationMaxTime() { return circulationMaxTime; }
    public void setCirculationMaxTime(int circulationMaxTime) { this.circulationMaxTime = circulationMaxTime; }
    public long getDownloadStartTime() { return downloadStartTime; }
    public void setDownloadStartTime(long downloadStartTime) { this.downloadStartTime = downloadStartTime; }
    public String getImgLocalPath() { return imgLocalPath; }
    public void setImgLocalPath(String imgLocalPath) { this.imgLocalPath = imgLocalPath; }
    public String getIconLocalPath() { return iconLocalPath; }
    public void setIconLocalPath(String iconLocalPath) { this.iconLocalPath = iconLocalPath; }
    public String getVideoLocalPath() { return videoLocalPath; }
    public void setVideoLocalPath(String videoLocalPath) { this.videoLocalPath = videoLocalPath; }
    public void setAppScreenshotsLocalPath(Map<String, String> paths) { this.appScreenshotsLocalPath = paths; }
}
