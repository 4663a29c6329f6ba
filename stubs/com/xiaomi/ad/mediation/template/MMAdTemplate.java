package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdBase;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the mediation SDK's template (rendered) ad request: serves adCount placeholder templates. */
public class MMAdTemplate extends MMAdBase {
    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }

    public MMAdTemplate(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        MMAdError error = checkRequest();
        if (error != null) {
            listener.onTemplateAdLoadError(error);
            return;
        }
        List<MMTemplateAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, config.adCount); i++) {
            ads.add(new MMTemplateAd(config, tagId));
        }
        listener.onTemplateAdLoaded(ads);
    }
}
