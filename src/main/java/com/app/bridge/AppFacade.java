/*
 * Static entry points that forward calls to the ad-manager singletons: AdCore.getManager(),
 * AdManager2.getSharedInstance(), and AdManager.getInstance() for the Android context and
 * activity. Most methods are one-line delegations and the class keeps no state of its own. A few
 * methods add logic before delegating: opening a web-view activity for a URL, choosing a delay
 * before handling an ad response, validating a string before a load attempt, and matching a JSON
 * reply to a stored slot before posting it as an event.
 */
package com.app.bridge;

import android.content.Intent;
import android.os.Looper;

import com.braratra.WebViewActivity2;

import app.strings.StringCipher;
import app.strings.StringDecoder;
import adsdk.bridge.core.AdManager;
import app.util.HandlerUtils;
import app.util.IntPair;
import app.util.DeviceInfo;
import app.runtime.Logger2;
import ad.manager.core.AdSlot2;
import adsdk.core.ads.manager.AdCore;
import ad.manager.core.AdManager2;
import sdk.ads.core.slot.ClickHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppFacade {
    /**
     * True only when the calling thread is the thread that owns the main looper.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void initManager() {
        AdManager2.getSharedInstance().init();
    }

    public static void setEntryState(String adName, int layoutState) {
        AdCore.getManager().onAdStateChanged(adName, layoutState);
    }

    public static int getValueAt(int position) {
        return AdCore.getManager().getAdValue(position);
    }

    public static void addEntry(String adName) {
        AdManager2.getSharedInstance().recordImpression(adName);
    }

    public static void removeItem(String adName) {
        AdCore.getManager().requestClose(adName);
    }

    public static int getCount() {
        return AdCore.getManager().getVisibilityState();
    }

    public static void cancelTask(String adName) {
        AdCore.getManager().checkAd(adName);
    }

    public static void flushPending() {
        AdCore.getManager().showLayouts();
    }

    public static void stopService() {
        AdCore.getManager().hideLayouts();
    }

    public static void deleteEntry(String adName) {
        AdCore.getManager().closeAd(adName);
    }

    public static void requestRefresh(String adName) {
        AdCore.getManager().loadAd(adName);
    }

    public static void notifyCallbacks(int adLabel, int adState) {
        AdManager2.getSharedInstance().notifyCallbacks(adLabel, adState);
    }

    /**
     * Logs the URL, then starts WebViewActivity2 with the URL as an extra. The intent is built
     * with the manager's context but started from the manager's activity.
     */
    public static void openActivity(String url) {
        String logMessage = StringCipher.decode(new byte[]{}, 219) + url;
        Logger2.logWarning(StringCipher.decode(new byte[]{}, 88), logMessage);
        Intent intent = new Intent(AdManager.getInstance().getContext(), WebViewActivity2.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 166), url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdManager.getInstance().getActivity().startActivity(intent);
    }

    /**
     * The delay is 100 ms when the string contains the decoded marker, otherwise 0.
     * handleAdResponse then runs through HandlerUtils.postDelayed2 with that delay.
     */
    public static void runDelayed(String adDataString) {
        String delayMarker = StringDecoder.decode(new byte[]{}, 119);
        int delay = 0;
        if (adDataString.contains(delayMarker)) {
            delay = 100;
        }

        HandlerUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                AdCore.getManager().handleAdResponse(adDataString);
            }
        }, delay);
    }

    /**
     * The ClickHandler that checked the string is the one passed to tryLoadAd. Returns 1 only when
     * both the check and the load succeed, and 0 in every other case.
     */
    public static int submitTask(String adIdentifierString) {
        ClickHandler stdClickHandler = new ClickHandler();
        boolean isValidAdString = stdClickHandler.isValid(adIdentifierString);
        if (isValidAdString) {
            return AdCore.getManager().tryLoadAd(stdClickHandler) ? 1 : 0;
        }
        return 0;
    }

    public static void trackMessage(String messageData, boolean isEssential) {
        // Same as trackMessageWithLevel with the priority fixed at 0.
        AdCore.getManager().updateAdResult(messageData, isEssential, 0);
    }

    public static void trackMessageWithLevel(String messageData, boolean isMandatory, int priorityValue) {
        AdCore.getManager().updateAdResult(messageData, isMandatory, priorityValue);
    }

    public static void handleJsonResponse(int requestId, String jsonResponse) {
        // replaceAll treats both decoded patterns as regular expressions and removes every match
        // before the text is logged and parsed.
        String cleanedJsonResponse = jsonResponse.replaceAll(StringDecoder.decode(new byte[]{}, 125), "").replaceAll(StringDecoder.decode(new byte[]{}, 152), "");
        String logMessage = StringDecoder.decode(new byte[]{}, 74) + requestId +
                StringCipher.decode(new byte[]{}, 10) + cleanedJsonResponse;
        Logger2.logInfo(StringCipher.decode(new byte[]{}, 215), logMessage);
        AdSlot2 adEvent2 = null;
        try {
            JSONObject jsonResponseObject = new JSONObject(cleanedJsonResponse);
            // The presence check and the read use separately decoded keys. If getString finds no
            // value it throws JSONException, which is caught, and the raw text is used.
            // Integer.valueOf throws NumberFormatException for a non-numeric id, and only
            // JSONException is caught here.
            if (jsonResponseObject.has(StringCipher.decode(new byte[]{}, 125))) {
                String idStr = jsonResponseObject.getString(StringDecoder.decode(new byte[]{}, 205));
                AdSlot2 adDataEntity = AdCore.getManager().getAdItemById(Integer.valueOf(idStr));

                if (adDataEntity != null) {
                    adEvent2 = adDataEntity;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String payload = null;
        // If a stored slot was found, its request info is posted. Otherwise the cleaned JSON text
        // is posted. The slot, or null, goes with the event.
        if(adEvent2 != null) {
            payload = adEvent2.getRequestInfo();
        } else {
            payload = cleanedJsonResponse;
        }
        AdManager2.getSharedInstance().postEvent(requestId, payload, adEvent2);
    }

    public static HashMap<String, String> getDeviceInfo() {
        // Returns a map with two entries: the first and second values of the screen-size pair, as
        // decimal strings, each under its own decoded key.
        IntPair screenSize = DeviceInfo.getScreenSize(AdManager.getInstance().getContext());
        HashMap<String, String> deviceDataMap = new HashMap<>();
        String screenWidthStr = String.valueOf(screenSize.getFirst());
        deviceDataMap.put(StringDecoder.decode(new byte[]{}, 114), screenWidthStr);
        String screenHeightStr = String.valueOf(screenSize.getSecond());
        deviceDataMap.put(StringDecoder.decode(new byte[]{}, 156), screenHeightStr);
        return deviceDataMap;
    }

    /**
     * Accepts its argument and does nothing.
     */
    public static void ignoreCode(int code) {
    }

    public static void ignoreTwo(String exampleString, String anotherExampleString) {
    }
}
