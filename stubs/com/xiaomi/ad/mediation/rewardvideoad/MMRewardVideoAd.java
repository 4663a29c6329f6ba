package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdBase;

/**
 * Stand-in for a served rewarded video: shown as a placeholder view over the activity. No video plays:
 * {@link #complete()} plays it to its end (reward, then video complete), {@link #close()} closes it.
 */
public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdClosed(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);
    }

    public final String tagId;
    public final MMAdReward reward;
    public RewardVideoAdInteractionListener listener;
    public View view;
    public boolean destroyed;

    public MMRewardVideoAd(String tagId, MMAdReward reward) {
        this.tagId = tagId;
        this.reward = reward;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        view = MMAdBase.placeholderView(activity, tagId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(MMRewardVideoAd.this);
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdShown(this);
    }

    public void complete() {
        if (listener != null) {
            listener.onAdReward(this, reward);
            listener.onAdVideoComplete(this);
        }
    }

    public void close() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) listener.onAdClosed(this);
    }

    public void destroy() {
        destroyed = true;
    }
}
