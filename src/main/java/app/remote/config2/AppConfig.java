package app.remote.config2;

import android.app.Activity;

import com.jh.jgds.mi.R;

import app.config.xml.PromoConfig;

/**
 * Agreement settings: which agreement flow to run, the age-rating tip to show, and the
 * documents the agreement text links to.
 */
public class AppConfig {
    public static AppConfig instance;
    // agreement flow, -1 when the server set none
    public int status = -1;
    // age-rating tip: 0 none, 1..3 the tip images
    public int statusCode = 0;
    // text of the age-rating detail
    public String message = "";

    public static AppConfig getInstance2() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    // user agreement
    public void showFirstPrompt(Activity activity, int companyIndex) {
        PromoConfig.getInstance().showDetailDialog(activity, activity.getString(R.string.webui_user_agreement));
    }

    // third-party SDK list
    public void showSecondPrompt(Activity activity, int companyIndex) {
        PromoConfig.getInstance().showDetailDialog(activity, activity.getString(R.string.webui_sdk_list));
    }

    // privacy policy
    public void showThirdPrompt(Activity activity, int companyIndex) {
        PromoConfig.getInstance().showDetailDialog(activity, activity.getString(R.string.webui_privacy_policy));
    }
}
