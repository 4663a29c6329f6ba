package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the mediation SDK's ad request settings (sizes, orientation, reward, the containers to render into). */
public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int splashAdTimeOut;
    public int sloganColor;
    public Orientation videoOrientation = Orientation.ORIENTATION_VERTICAL;
    public Activity activity;
    public ViewGroup container;

    public void setBannerContainer(ViewGroup container) { this.container = container; }

    public void setBannerActivity(Activity activity) { this.activity = activity; }

    public void setInsertActivity(Activity activity) { this.activity = activity; }

    public void setRewardVideoActivity(Activity activity) { this.activity = activity; }

    public void setSplashActivity(Activity activity) { this.activity = activity; }

    public void setSplashContainer(ViewGroup container) { this.container = container; }

    public void setTemplateContainer(ViewGroup container) { this.container = container; }
}
