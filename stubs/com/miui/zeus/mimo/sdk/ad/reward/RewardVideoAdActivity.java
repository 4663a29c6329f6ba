package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import a.a.a.a.a.o.a_2;
import ad.reward.loader.RewardAdCache;
import app.common.AdInfoStore;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the MiMo ad SDK's reward video screen: finds the ad and its listener by the ad id the intent carries,
 * plays the video and grants the reward only when the video has played to its end; closing tells the listener.
 */
public class RewardVideoAdActivity extends Activity {
    public BaseAdInfo adInfo;
    public RewardVideoAd.RewardVideoInteractionListener listener;
    public a_2 player;
    public boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long id = -1;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof Long) {
                    id = extras.getLong(key);
                }
            }
        }
        adInfo = AdInfoStore.get(id);
        listener = RewardAdCache.getInstance().getListener(id);
        if (adInfo == null) {
            if (listener != null) {
                listener.onAdFailed("no ad");
            }
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        player = new a_2(this);
        player.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        player.setOnVideoAdListener(new PlayerEvents());
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close);
        root.addView(player);
        setContentView(root);
        if (listener != null) {
            listener.onAdPresent();
        }
        player.a(adInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.p();
        }
        if (listener != null && adInfo != null) {
            listener.onAdDismissed();
        }
    }

    public class PlayerEvents implements a_2.i1I111ii_2 {
        public void a() {
            if (listener != null) {
                listener.onAdFailed("video error");
            }
        }

        public void a(int position, int duration) {
        }

        public void b() {
        }

        public void b(boolean mute) {
        }

        public void d() {
        }

        public void e() {
        }

        public void onVideoStart() {
            if (listener != null) {
                listener.onVideoStart();
            }
        }

        public void onVideoPause() {
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        public void onVideoResume() {
        }

        public void onVideoEnd() {
            if (listener != null) {
                listener.onVideoComplete();
                if (!rewarded) {
                    rewarded = true;
                    listener.onReward();
                }
            }
        }
    }
}
