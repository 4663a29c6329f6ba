/*
 * Loads, shows and tears down reward video ads from the mediation SDK, caching one ad per slot id.
 * loadAd builds a landscape or portrait config from PromoConfig's mode, and on success stores the
 * ad in adsBySlot and tells the slot it is loaded and ready. showAd later looks the ad up by the
 * same id, resets the shared rewarded flag and attaches an interaction listener. When the ad
 * closes, dismissAd reports success or failure from that flag and drops the cached entry. Because
 * of this, loadAd must succeed for a slot before showAd can find an ad for it.
 */
package app.ads.interstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import app.config.xml.PromoConfig;
import adsdk.bridge.core.AdManager;
import app.runtime.Logger2;
import ad.info.report.AdInfoReporter;
import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;
import app.strings.StringCipher;
import app.strings.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardVideoManager {

  /**
   * Keyed by slot.getId(); filled in onRewardVideoAdLoaded, emptied for a key by dismissAd, and
   * set to a null value by destroyAd.
   */
  public HashMap<Integer, MMRewardVideoAd> adsBySlot = new HashMap();
  /**
   * One flag for all slots: showAd clears it before each show, the reward or video-complete
   * callback sets it, and dismissAd reads it. A second show started before the first closes would
   * reset it.
   */
  public boolean rewarded;
  /**
   * Prefix put in front of every log message this class writes.
   */
  public String logTag =
      StringCipher.decode(new byte[]{}, 26);

  public void loadAd(final AdSlot2 slot) {

    // The top activity supplies both the application context for the loader and the activity the
    // SDK plays the video in.
    Activity activity = AdManager.getManager().getTopActivity();

    // With no activity nothing is requested; the slot gets a failure straight away.
    if (activity == null) {
      String message = logTag + StringCipher.decode(new byte[]{}, 116);

      Logger2.logDebug(
          StringCipher.decode(new byte[]{}, 133),
          message);

      slot.reportFailure(
          StringDecoder.decode(new byte[]{},90),
          StringDecoder.decode(new byte[]{},104), "", "");
      return;
    }

    MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(activity.getApplication(),
        slot.getPlacementId());

    String message = logTag + StringDecoder.decode(new byte[]{}, 170);

    Logger2.logInfo(
        StringCipher.decode(new byte[]{}, 254),
        message);

    // Starts with portrait image sizes and a reward count of 5; both orientation branches below
    // overwrite the sizes.
    MMAdConfig adConfig = new MMAdConfig();
    adConfig.imageWidth = 1080;
    adConfig.imageHeight = 1920;
    adConfig.rewardCount = 5;
    adConfig.rewardName = StringDecoder.decode(new byte[]{}, 107);
    adConfig.userId = StringDecoder.decode(new byte[]{}, 21);

    // Only mode 0 selects landscape; any other value gives portrait. For mode 0 the image and view
    // become 1920 wide by 1080 high.
    boolean isLandscape = PromoConfig.getInstance().getMode() == 0;

    if (isLandscape) {
      adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
      adConfig.imageHeight = 1080;
      adConfig.imageWidth = 1920;
      adConfig.viewWidth = 1920;
      adConfig.viewHeight = 1080;
    } else {
      adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
      adConfig.imageHeight = 1920;
      adConfig.imageWidth = 1080;
      adConfig.viewWidth = 1080;
      adConfig.viewHeight = 1920;
    }

    adConfig.setRewardVideoActivity(activity);

    mmAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {

      @Override
      public void onRewardVideoAdLoadError(MMAdError error) {

        String message = logTag
            + StringDecoder.decode(new byte[]{}, 7) + error.errorCode
            + StringCipher.decode(new byte[]{}, 185)
            + error.externalErrorCode + StringCipher.decode(new byte[]{},226) + error.errorMessage;

        Logger2.logDebug(
            StringDecoder.decode(new byte[]{}, 28),
            message);

        // Load errors go through reportLoadFailure, with the numeric code turned into a string and
        // the external code and message joined into the last argument.
        slot.reportLoadFailure(
            StringCipher.decode(new byte[]{},120), "", "" + error.errorCode,
            StringCipher.decode(new byte[]{},245) + error.externalErrorCode
                + StringCipher.decode(new byte[]{},114) + error.errorMessage);
      }

      @Override
      public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
        String message =
            logTag + StringCipher.decode(new byte[]{},30);

        Logger2.logInfo(
            StringCipher.decode(new byte[]{}, 250),
            message);

        // Any ad already cached under this slot id is overwritten. The slot is told it is loaded
        // before it is told it is ready.
        adsBySlot.put(slot.getId(), rewardVideoAd);
        slot.notifyLoaded();
        slot.notifyReady();
      }
    });
  }



  /**
   * Runs from onAdClosed and turns the rewarded flag into the slot's final result; a null slot is
   * ignored.
   */
  public void dismissAd(AdSlot2 slot) {
    if (slot != null) {

      if (rewarded) {
        //Rewarded
        slot.onSuccess();
      } else {
        slot.reportFailure(
            StringDecoder.decode(new byte[]{},109), StringCipher.decode(new byte[]{},19), "", "");
      }

      String message =
          logTag + StringDecoder.decode(new byte[]{},42) + rewarded;
      Logger2.logInfo(
          StringDecoder.decode(new byte[]{}, 157),
          message);

      // The slot is marked dismissed only after success or failure has been reported.
      slot.markDismissed();

      // Removal goes through the iterator so the map can change during the loop. With keys 3 and 7
      // and a slot id of 7, only entry 7 is removed.
      if (adsBySlot != null && adsBySlot.size() > 0) {
        Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = adsBySlot.entrySet().iterator();

        while (it.hasNext()) {
          Map.Entry<Integer, MMRewardVideoAd> next = it.next();
          if (next.getKey() == slot.getId()) {
            it.remove();
          }
        }
      }
    }
  }

  /**
   * Keeps the key but maps it to null, so a later showAd lookup gets null and takes the not-ready
   * path. Any exception, including one from a null slot, is swallowed.
   */
  public void destroyAd(AdSlot2 slot) {
    try {
      int slotId = slot.getId();
      MMRewardVideoAd mmRewardVideoAd = adsBySlot.get(slotId);
      if (mmRewardVideoAd != null) {
        adsBySlot.put(slotId, null);
        mmRewardVideoAd.destroy();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Releasing a slot has the same effect as destroying its ad.
   */
  public void releaseAd(AdSlot2 slot) {
    destroyAd(slot);
  }

  public void showAd(final AdSlot2 slot, ActivityAdHost host) {

    MMRewardVideoAd mmRewardVideoAd = adsBySlot.get(slot.getId());

    // Showing uses the foreground activity, while loading used the top activity.
    Activity activity = AdManager.getManager().getForegroundActivity();

    if (activity == null) {
      String message =
          logTag + StringDecoder.decode(new byte[]{},46);

      Logger2.logDebug(
          StringDecoder.decode(new byte[]{}, 159),
          message);

      slot.reportFailure(
          StringCipher.decode(new byte[]{},84), StringCipher.decode(new byte[]{},169), "",
          "");
      return;
    }

    // The ad is null if it never loaded, was already dismissed, or was destroyed.
    if (mmRewardVideoAd != null) {
      // Cleared before the listener is attached, so a reward from an earlier show cannot count for
      // this one.
      rewarded = false;
      mmRewardVideoAd
          .setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {

              String message =
                  logTag + StringDecoder.decode(new byte[]{},4);

              Logger2.logInfo(
                  StringCipher.decode(new byte[]{}, 90),
                  message);
              // Closing is the only path in this listener that reports the show's result and
              // clears the cache entry.
              dismissAd(slot);
            }

            @Override
            public void onAdShown(MMRewardVideoAd ad) {
              String message =
                  logTag + StringDecoder.decode(new byte[]{},47);

              Logger2.logInfo(
                  StringDecoder.decode(new byte[]{}, 216),
                  message);
              //Show
              slot.recordShow();
              // The show is recorded on the slot before it is passed to AdInfoReporter.
              AdInfoReporter.report(slot);
            }

            // A skip only logs and leaves rewarded unchanged. If no reward callback came first,
            // the later dismissal reports failure.
            @Override
            public void onAdVideoSkipped(MMRewardVideoAd adInfo) {

              String message =
                  logTag + StringCipher.decode(new byte[]{}, 213);

              Logger2.logInfo(
                  StringCipher.decode(new byte[]{}, 36),
                  message);
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {

              String message = logTag
                  + StringDecoder.decode(new byte[]{}, 32) + error.errorCode
                  + StringDecoder.decode(new byte[]{}, 78)
                  + error.externalErrorCode + StringDecoder.decode(new byte[]{},144) + error.errorMessage;

              Logger2.logDebug(
                  StringCipher.decode(new byte[]{}, 89),
                  message);
              // A show error is reported here, but the cached entry stays until dismissAd runs.
              slot.reportFailure(
                  StringCipher.decode(new byte[]{},61), "", "" + error.errorCode,
                  StringDecoder.decode(new byte[]{},70) + error.externalErrorCode
                      + StringCipher.decode(new byte[]{},228) + error.errorMessage);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {

              String message =
                  logTag + StringDecoder.decode(new byte[]{},50);

              Logger2.logInfo(
                  StringDecoder.decode(new byte[]{}, 214),
                  message);

              slot.recordClick();
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
              String message = logTag + StringCipher.decode(new byte[]{},
                  160);
              Logger2.logInfo(
                  StringCipher.decode(new byte[]{}, 254),
                  message);
              // 激励发放，此回调接口表示激励视频广告的观看已经达到激励条件。
              rewarded = true;
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
              // 播放完成，此回调接口表示激励视频广告的视频播放完毕。
              String message =
                  logTag + StringCipher.decode(new byte[]{},2);

              Logger2.logInfo(
                  StringCipher.decode(new byte[]{}, 165),
                  message);
              // Video completion also counts as earned, so either this callback or onAdReward
              // alone makes dismissal report success.
              rewarded = true;
            }
          });


      mmRewardVideoAd.showAd(activity);


    } else {
      //Not Ready

      String message =
          logTag + StringCipher.decode(new byte[]{}, 35);

      Logger2.logDebug(
          StringCipher.decode(new byte[]{}, 173),
          message);

      // Reached when no ad is cached for the slot id; the slot gets a failure and nothing is
      // shown.
      slot.reportFailure(
          StringDecoder.decode(new byte[]{},70),
          StringCipher.decode(new byte[]{},207),"", "");
    }
  }

  /**
   * Ignores its arguments and always returns true; a missing ad is only detected later, when
   * showAd takes its not-ready branch.
   */
  public boolean isAvailable(String... params) {
    return true;
  }
}
