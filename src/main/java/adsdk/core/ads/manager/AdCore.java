/*
 * Keeps a registry of ad slots keyed by ad id, a list of plugin adapters, and per-activity overlay
 * containers, and routes ad requests between them. On application attach it reads adapter class
 * names from XML entries in a zip named by config, instantiates and initialises them, and forwards
 * application and activity lifecycle callbacks to them. Requests arrive as parameter strings
 * parsed by CacheHandler: loadAd registers a slot and asks its adapter to load, handleAdResponse
 * and showAdInLayout display through either BackgroundExecutor or the adapter's openAD, and
 * closeAd, requestClose and removeAd tear slots down. Ad views go into FrameLayouts that
 * getContainer builds lazily for each activity. The show, hide, collapse and banner methods share
 * visibilityState, displayMode and savedWidth to toggle those layouts.
 */
package adsdk.core.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nativesdk.yrblcf;
import com.qq.e.base.IInApp;

import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdManager2;
import ad.manager.core.AdSlot2;
import ad.manager.core.BaseAdAdapter;
import app.ad.view.AdContent;
import sdk.ads.core.slot.ClickHandler;
import adsdk.core.ads.params.CacheHandler;
import adsdk.core.base.app.codec.MapDecoder;
import adsdk.core.base.app.config.ConfigStore;
import adsdk.core.base.app.lifecycle.ActivityTracker;
import adsdk.core.base.app.settings.AppSettings;
import adsdk.core.base.common.manager.AbstractManager;
import adsdk.core.base.common.store.Components;
import adsdk.core.base.common.store.handlers.AdFilter;
import adsdk.core.base.common.store.handlers.AdListenerStore;
import adsdk.core.base.common.store.handlers.ContractWriter;
import app.util.MainThreadRunner;
import app.runtime.Logger2;
import app.util.HandlerUtils;
import adsdk.core.base.common.util.ZipUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

/**
 * 广告SDK核心类
 */
public final class AdCore extends AbstractManager {
    /**
     * Maps an activity's hashCode, as a string, to the containers built for it, keyed by tag.
     * Several tags can point to the same FrameLayout. getContainer fills the entry and
     * activityOnDestroy drops it.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layoutCache = new ConcurrentHashMap<>();

    public Application application = null;
    /**
     * Holds only adapters whose init returned true in loadPlugin. findPluginByName searches it
     * linearly by case-insensitive name, and the lifecycle forwards skip null entries.
     */
    public List<BaseAdAdapter> plugins = new ArrayList<>();
    /**
     * Static, so the list is shared by every instance. loadAdConfig clears it and refills it
     * without duplicates, and loadPlugins then instantiates each entry.
     */
    public final static List<String> pluginClassNames = new ArrayList<>();
    /**
     * Slots by ad id. loadAd adds to it, and a later slot with the same id replaces the earlier
     * entry. removeAd and removeExpiredAds take slots out.
     */
    public ConcurrentHashMap<Integer, AdSlot2> adItems = new ConcurrentHashMap<>();

    public boolean enabled = true;
    /**
     * Stays -1 until getContainer first builds containers for an activity. It then becomes either
     * three fifths of the screen's long side or MATCH_PARENT. It is used as the banner container's
     * width and as the fallback width in showLayouts.
     */
    public int bannerHeight = -1;

    public int visibilityState = 1; //1 显示中 0 隐藏中
    /**
     * Chooses how layouts are hidden and shown. Mode 1 shrinks the container to 1x1 and back, mode
     * 2 shrinks it and also toggles GONE/VISIBLE, and any other value only toggles visibility.
     */
    public int displayMode = 0;
    /**
     * hideLayouts captures the container width here in modes 1 and 2, and showLayouts restores it
     * and resets it to -3. Example: width 600, hide stores 600 and shrinks to 1, show sets the
     * width back to 600 and resets to -3.
     */
    public int savedWidth = -3; // -3 表示未保存宽度

    public AdCore() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the shared instance kept by AbstractManager's registry, cast to this class.
     */
    public static AdCore getManager() {
        return (AdCore) AbstractManager.getInstance(AdCore.class);
    }

    /**
     * A null slot is ignored. Otherwise the slot is dropped from the registry, its
     * BackgroundExecutor task is cancelled for two placements, and it is destroyed. The placement
     * must be non-null, because equalsIgnoreCase is called on it.
     */
    public void removeAd(AdSlot2 slot) {
        if (slot == null)
            return;
        int adId = slot.getAdId();
        if (adItems.containsKey(adId))
            adItems.remove(Integer.valueOf(adId));
        String placement = slot.getPlacement();
        if (placement.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 217))
                || placement.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 237))) {
            BackgroundExecutor.getInstance().cancelTask(adId);
        }
        slot.destroy();
    }

    /**
     * Returns the first adapter whose getName matches the key, ignoring case, or null when none
     * matches.
     */
    public BaseAdAdapter findPluginByName(String key) {
        for (int i = 0; i < plugins.size(); i++) {
            BaseAdAdapter r = plugins.get(i);
            if (r == null)
                continue;
            if (r.getName().equalsIgnoreCase(key))
                return r;
        }
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getVisibilityState() {
        return visibilityState;
    }

    /**
     * Returns at once when already shown. The state is set to 1 before the runnable is posted, so
     * a second call made before it runs is a no-op.
     */
    public void showLayouts() {
        if (visibilityState == 1)
            return;
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 176));
        visibilityState = 1;
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // If either of these two containers already holds views, the layout is sent back
                // to hidden. hideLayouts is not short-circuited here, because the state was set to
                // 1 just above.
                FrameLayout layout = getContainer(StringDecoder2.decode(new byte[]{}, 211));
                FrameLayout layoutWithFocusable = getContainer(StringDecoder2.decode(new byte[]{}, 90));
                if ((layout != null && layout.getChildCount() > 0)
                        || (layoutWithFocusable != null && layoutWithFocusable.getChildCount() > 0)) {
                    hideLayouts();
                    return;
                }

                layout = getContainer(StringDecoder.decode(new byte[]{}, 96));
                if (layout != null) {
                    switch (displayMode) {
                        case 1: {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                            Logger2.logInfo(
                                    StringDecoder.decode(new byte[]{}, 214),
                                    StringDecoder.decode(new byte[]{}, 155) + bannerHeight +
                                            StringDecoder.decode(new byte[]{}, 16) + layoutParams.width +
                                            StringDecoder2.decode(new byte[]{}, 183) + savedWidth);
                            // Restores the width captured by hideLayouts, or falls back to
                            // bannerHeight when nothing was saved. Example: savedWidth -3 and
                            // bannerHeight 1152 give a width of 1152. The height goes back to
                            // WRAP_CONTENT because hiding set it to 1.
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.width = (savedWidth != -3 ? savedWidth : bannerHeight);
                            // Resets the marker so the next hideLayouts captures the width again.
                            savedWidth = -3;
                            layout.setLayoutParams(layoutParams);
                        }
                        break;
                        case 2: {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.width = (savedWidth != -3 ? savedWidth : bannerHeight);
                            savedWidth = -3;
                            layout.setLayoutParams(layoutParams);
                            layout.setVisibility(View.VISIBLE);
                        }
                        break;
                        default:
                            layout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Looks up the registered slot by the incoming slot's id and attaches the incoming slot to it.
     * When no slot is registered under that id, nothing is closed. slot must be non-null.
     */
    public void closeAdItem(final AdSlot2 slot) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 106) + slot);
        final AdSlot2 item = getAdItemById(slot.getAdId());
        if (item != null) {
            item.attachSlot(slot);
            String plugin = item.getPrimaryValue();
            final BaseAdAdapter r = findPluginByName(plugin);
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 88),
                    StringDecoder.decode(new byte[]{}, 167) + plugin + StringDecoder2.decode(new byte[]{}, 177) + slot.getRegionCode() +
                            StringDecoder.decode(new byte[]{}, 49) + slot.getPlacement() +
                            StringDecoder.decode(new byte[]{}, 207) + slot.getType());
            // Three placement cases close by removing the BackgroundExecutor task. The third case
            // applies only when cached content exists for the slot. Every other placement asks its
            // adapter to closeAD, or only logs when no adapter matches.
            if (item.getPlacement().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 243))
                    || TextUtils.equals(item.getPlacement(), StringDecoder.decode(new byte[]{}, 250))
                    || (TextUtils.equals(item.getPlacement(), StringDecoder2.decode(new byte[]{}, 234)) && findContent(slot) != null)) {
                BackgroundExecutor.getInstance().removeTask(item.getAdId());
            } else {
                if (r != null)
                    r.closeAD(item);
                else
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 248) + plugin);
            }
        }
    }

    /**
     * Parses the string and refreshes the slot's config when the map is large enough, then posts
     * the close to the main thread. The lock covers only the posting, not the later close.
     */
    public void requestClose(String paramStr) {
        final AdSlot2 slot = findAdFromMap(CacheHandler.parseParams(paramStr));
        if (slot != null) {
            synchronized (this) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        closeAdItem(slot);
                    }
                });
            }
        }
    }

    public void reportAdEvent(String msg) {
        reportEvent(msg);
    }

    /**
     * 上报事件
     */
    public void reportEvent(String msg) {
        // Posts the message to BackgroundExecutor and returns without waiting.
        BackgroundExecutor.getInstance().postEvent(msg);
    }

    /**
     * Returns the registered slot's channel, or 0 for an unknown or negative id.
     */
    public int getAdValue(int adId) {
        AdSlot2 item = getAdItemById(adId);
        if (item != null)
            return item.getChannel();
        return 0;
    }

    /**
     * Reads the ad id from one key and returns null when the map or the id is missing.
     * Integer.parseInt throws NumberFormatException for a non-numeric id. With pUpdate set,
     * loadConfig runs only when the map has more than five entries. For example, a map holding
     * just the id and two other keys is a pure lookup.
     */
    public final AdSlot2 findAd(final HashMap<String, String> map, final boolean pUpdate) {
        if (map == null)
            return null;

        final String adId = map.get(StringDecoder.decode(new byte[]{}, 88));
        if (adId == null)
            return null;

        AdSlot2 slot = adItems.get(Integer.parseInt(adId));
        if (pUpdate && slot != null && map.size() > 5) {
            slot.loadConfig(map);
        }
        return slot;
    }

    public final AdSlot2 findAdFromMap(final HashMap<String, String> map) {
        return findAd(map, true);
    }

    public AdSlot2 getAdItem(String paramStr) {
        if (TextUtils.isEmpty(paramStr))
            return null;
        final HashMap<String, String> map = CacheHandler.parseParams(paramStr);
        return findAdFromMap(map);
    }

    public AdSlot2 getAdItemById(int adId) {
        // A negative id returns null without touching the map.
        if (adId < 0)
            return null;
        return adItems.get(adId);
    }

    /**
     * Refuses the show when the filter is ready, the slot's region is allowed, and the slot may
     * not be skipped. In that case the slot is dismissed and false is returned. Otherwise it works
     * on the slot registered under the same id and returns false when none exists. A true result
     * means the open was posted or handed to BackgroundExecutor, not that an ad appeared.
     */
    public boolean showAdInLayout(final AdSlot2 slot, final ActivityAdHost activityAdHost) {
        AdFilter filter = Components.helperStore;
        if (filter != null && filter.isReady()
                && Components.helperStore.isAllowed(slot.getRegionCode()) && !slot.isSkipAllowed()) {
            slot.setText(StringDecoder.decode(new byte[]{}, 248), "");
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 78));
            slot.dismiss();
            return false;
        }

        final AdSlot2 s = getAdItemById(slot.getAdId());
        if (s != null) {
            HashMap<String, String> map = s.toMap();
            // Decodes the map snapshot from toMap for every type except one, then attaches the
            // incoming slot to the registered one.
            if (!slot.getType().equals(StringDecoder.decode(new byte[]{}, 86))) {
                MapDecoder.decodeMap(map);
            }
            s.attachSlot(slot);

            final String myPlugin = s.getPrimaryValue();

            // Prunes once the registry holds more than 30 slots. Only expired or done slots are
            // removed, so the size can stay above 30.
            if (adItems.size() > 30) {
                removeExpiredAds();
            }
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 184) + s);

            scheduleTimeout(s);

            final BaseAdAdapter plugin = findPluginByName(myPlugin);

            final String name = s.getPlacement();

            // Positions the shared container for certain placements or types before the adapter
            // opens the ad.
            logAdState(s);

            // With no matching adapter, the error text is recorded on the slot, its background
            // task is cancelled, and false is returned.
            if (plugin == null) {
                s.setText("", StringDecoder2.decode(new byte[]{}, 58) + myPlugin);
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 177) + myPlugin);
                BackgroundExecutor.getInstance().cancelTask(s.getAdId());
                return false;
            }

            // Two placements are always shown through BackgroundExecutor. A third placement is
            // shown there only when findContent has cached content for the slot.
            if ((name.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 37)) || name.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 173)))) {

                return BackgroundExecutor.getInstance().showSlot(s, activityAdHost);
            }

            if (findContent(slot) != null) {
                String placement = s.getPlacement();
                if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 118), placement)) {

                    return BackgroundExecutor.getInstance().showSlot(s, activityAdHost);
                }
            }

            // Marks the slot as shown and opened before the post, so its state changes even though
            // openAD runs later.
            s.markShown();
            s.markOpened();

            // openAD runs after this method has already returned true. Without a caller-supplied
            // host, a host from createAdCallback places the view.
            HandlerUtils.post2(new Runnable() {
                @Override
                public void run() {
                    if (activityAdHost != null) {
                        plugin.openAD(s, activityAdHost);
                    } else {
                        plugin.openAD(s, createAdCallback(s));
                    }
                }
            });

            return true;

        } else {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 241));
            return false;
        }
    }

    /**
     * For slots of either of two types, schedules checkTimeout to run 2000 ms later through
     * HandlerUtils.
     */
    public final void scheduleTimeout(final AdSlot2 slot) {
        if (slot != null && slot.getType().equals(StringDecoder2.decode(new byte[]{}, 45))
                || slot.getType().equals(StringDecoder2.decode(new byte[]{}, 143))) {
            HandlerUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    checkTimeout();
                }
            }, 2000L);
        }
    }

    /**
     * Loads a class by a decoded name, creates it with its no-arg constructor and invokes a named
     * no-arg method on it. Every failure is caught. The returned array is never modified, so it is
     * always {0, 0}.
     */
    public int[] checkTimeout() {
        int[] result = {0, 0};
        try {
            Class<?> c = Class.forName(StringDecoder2.decode(new byte[]{}, 88));
            String methodName = StringDecoder.decode(new byte[]{}, 236);
            c.getDeclaredMethod(methodName).invoke(c.newInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其它错误忽略
        }
        return result;
    }

    /**
     * Logs the slot's placement, type and refresh count. For two placements or two types, it then
     * places the shared container according to the refresh count.
     */
    public final void logAdState(AdSlot2 slot) {
        String placement = slot.getPlacement();
        String type = slot.getType();
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 109) + placement + StringDecoder2.decode(new byte[]{}, 205) +
                type + StringDecoder2.decode(new byte[]{}, 242)
                + slot.getRefreshCount());
        if (TextUtils.equals(placement, StringDecoder2.decode(new byte[]{}, 147))
                || TextUtils.equals(placement, StringDecoder2.decode(new byte[]{}, 120))
                || TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 164))
                || TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 87))) {
            try {
                // A count below 100 pins the container to the bottom. A count of 100 or more pins
                // it to the top and stores count minus 100 as the slot's offset. Example: 130
                // gives an offset of 30 at the top.
                int offset = slot.getRefreshCount();
                // With no current activity, getContainer returns null. The resulting exception is
                // caught and logged below.
                FrameLayout layoutWithFocusable = getContainer(StringDecoder2.decode(new byte[]{}, 11));
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutWithFocusable.getLayoutParams();
                // 小于100贴底显示, 否则贴顶并按偏移量显示
                if (offset < 100) {
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else {
                    offset -= 100;
                    slot.setOffset(StringDecoder2.decode(new byte[]{}, 89), offset + "");
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                layoutWithFocusable.setLayoutParams(layoutParams);

            } catch (Exception e) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 204), e);
            }
        }
    }

    /**
     * Refreshes the slot from the parameters, then asks its adapter to checkAD on the main thread,
     * or logs when no adapter matches.
     */
    public void checkAd(String paramStr) {
        final AdSlot2 slot = findAdFromMap(CacheHandler.parseParams(paramStr));
        if (slot != null) {
            synchronized (this) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String pluginName = slot.getPrimaryValue();
                        BaseAdAdapter plugin = findPluginByName(pluginName);
                        if (plugin != null)
                            plugin.checkAD(slot);
                        else
                            Logger2.logInfo(
                                    StringDecoder2.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 97) + pluginName);
                    }
                });
            }
        }
    }

    /**
     * clickAction and removal from AdManager2's list run at once on the calling thread. The rest
     * runs only when a matching adapter exists. Without one, the slot stays in adItems.
     */
    public void closeAd(String paramStr) {

        HashMap<String, String> map = CacheHandler.parseParams(paramStr);
        final AdSlot2 slot = findAdFromMap(map);
        BaseAdAdapter plugin;

        if (slot == null)
            return;
        slot.clickAction();
        AdManager2.getSharedInstance().removeFromList(slot);
        plugin = findPluginByName(slot.getPrimaryValue());
        if (plugin != null) {
            final BaseAdAdapter _plugin = plugin;
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String placement = slot.getPlacement();
                        // For two placements, the BackgroundExecutor task is cancelled before the
                        // adapter clears the slot and expired slots are pruned. Any Throwable here
                        // is logged and swallowed.
                        if (placement.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 30))
                                || placement.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 24))) {
                            BackgroundExecutor.getInstance().cancelTask(slot.getAdId());
                        }

                        _plugin.clearTimeOutAd(slot);
                        removeExpiredAds();
                    } catch (Throwable e) {
                        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 232));
                    }
                }
            });
        }
    }

    /**
     * Destroys and drops every slot whose state is expired or done. ConcurrentHashMap's weakly
     * consistent iterator supports remove, so entries go in place while other threads read. The
     * lock only serialises callers that also synchronize on this instance.
     */
    public void removeExpiredAds() {
        synchronized (this) {
            Iterator<Integer> it = adItems.keySet().iterator();
            Integer key;
            AdSlot2 slot;
            while (it.hasNext()) {
                key = it.next();
                slot = adItems.get(key);
                if (slot != null &&
                        (slot.getState() == AdSlot2.STATE_EXPIRED || slot.getState() == AdSlot2.STATE_DONE)) {
                    slot.destroy();
                    it.remove();
                }
            }
        }
    }

    /**
     * A string that fails to parse is ignored. A parsed slot is registered before its adapter is
     * looked up. So even when no adapter matches, the slot stays in adItems with its error set.
     */
    public void loadAd(String paramStr) {
        final AdSlot2 slot = new AdSlot2();
        if (slot.parse(paramStr)) {
            synchronized (this) {
                adItems.put(slot.getAdId(), slot);
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String pluginName = slot.getPrimaryValue();
                        BaseAdAdapter plugin = findPluginByName(pluginName);
                        if (plugin != null) {
                            // For these placements, one of them matched by substring, loaded
                            // content is stored in BackgroundExecutor under the ad id. findContent
                            // and showAdInLayout later read it from there.
                            if (slot.getPlacement().equals(StringDecoder2.decode(new byte[]{}, 187))
                                    || slot.getPlacement().equals(StringDecoder2.decode(new byte[]{}, 106))
                                    || slot.getPlacement().contains(StringDecoder.decode(new byte[]{}, 106))
                                    || slot.getPlacement().equals(StringDecoder.decode(new byte[]{}, 58))) {
                                slot.setLoadListener(new AdSlot2.LoadListener() {
                                    @Override
                                    public void onLoaded(AdContent content) {
                                        BackgroundExecutor.getInstance().putContent(slot.getAdId(), content);
                                        String msg = StringDecoder2.decode(new byte[]{}, 164) + slot.getAdId();
                                        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 76), msg);
                                    }

                                    @Override
                                    public void onFailed(String code, String message) {
                                        String msg = StringDecoder2.decode(new byte[]{}, 117) + slot.getAdId();
                                        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 112), msg);
                                    }
                                });
                            }
                            // Marks the slot as loading before loadAD, then counts the load for
                            // its placement in AdLoadTracker.
                            slot.markLoading();
                            plugin.loadAD(slot);
                            AdLoadTracker.getInstance().onLoad(slot.getPlacement());
                        } else {
                            slot.setError("", StringDecoder.decode(new byte[]{}, 73) + pluginName);
                            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 142) + pluginName);
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks the slot up without refreshing its config. A completed result calls complete and
     * ignores value, and any other result stores value.
     */
    public void updateAdResult(String paramStr, boolean completed, int value) {
        AdSlot2 slot = findAd(CacheHandler.parseParams(paramStr), false);
        if (slot != null) {
            if (completed) {
                slot.complete();
            } else {
                slot.setResult(value);
            }
        }
    }

    public void onAdStateChanged(String paramStr, int value) {
    }

    /**
     * Resolves the registered slot for the content's ad id, attaches the content's slot to it,
     * prunes past 30 entries, and schedules the timeout check. Display itself is delegated to
     * BackgroundExecutor.showContent. An unregistered id makes item null and ends in the catch.
     */
    public boolean showAdContent(AdContent content, ActivityAdHost activityAdHost) {
        if (content != null && content.getSlot() != null) {
            try {
                AdSlot2 slot = content.getSlot();
                AdSlot2 item = getAdItemById(slot.getAdId());
                HashMap<String, String> map = slot.toMap();
                if (!slot.getType().equals(StringDecoder.decode(new byte[]{}, 240))) {
                    MapDecoder.decodeMap(map);
                }
                item.attachSlot(slot);
                if (adItems.size() > 30) {
                    removeExpiredAds();
                }
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 107) + slot);
                scheduleTimeout(slot);
                return BackgroundExecutor.getInstance().showContent(content, activityAdHost);
            } catch (Exception e) {
                // 出错时按未展示处理
            }
        }
        return false;
    }

    /**
     * 只请求广告数据，但不展开广告
     */
    public AdContent fetchAd(String place) {
        // Zero width, height, direction and ping request data only.
        return requestAd(place, 0, 0, 0, 0);
    }

    public AdContent requestAd(String place, int width, int height, int direction, int ping) {
        // Builds a parameter string through yrblcf.aRTnimHZ, passing the five arguments and a
        // trailing 0, and parses it. Only a map containing a specific key yields a slot, which is
        // then used to look up cached content. Any other map logs and returns null.
        HashMap<String, String> map = CacheHandler.parseParams(yrblcf.aRTnimHZ(place, width, height, direction, ping, 0));
        if (map.containsKey(StringDecoder.decode(new byte[]{}, 190))) {
            AdSlot2 slot = new AdSlot2(map);
            return findContent(slot);
        } else {
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 54) + place);
            return null;
        }
    }

    public AdContent getAdContent(AdSlot2 slot) {
        return findContent(slot);
    }

    /**
     * Fetches the content cached under the slot's ad id. When content is found, the stored
     * content's slot is linked to the given slot before returning. A null slot logs and returns
     * null.
     */
    public AdContent findContent(AdSlot2 slot) {
        if (slot != null) {
            String msg = StringDecoder.decode(new byte[]{}, 107) + slot.getAdId()
                    + StringDecoder2.decode(new byte[]{}, 219) + slot.getPlacement();
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 222), msg);
            AdContent content = (AdContent) BackgroundExecutor.getInstance().getContent(slot.getAdId());
            if (content != null) {
                content.getSlot().linkSlot(slot);
            }
            return content;
        }
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 133));
        return null;
    }

    /**
     * 判断广告是否已经加载准备且并未处理
     */
    public boolean canShowAd(AdSlot2 slot) {
        return BackgroundExecutor.getInstance().canShow(slot);
    }

    /**
     * Applies the parsed config to the slot, then runs showAdInLayout on the main thread with a
     * host built by createAdCallback.
     */
    public void handleAdResponse(String paramStr) {
        final HashMap<String, String> map = CacheHandler.parseParams(paramStr);
        final AdSlot2 slot = findAdFromMap(map);
        if (slot != null) {
            slot.loadConfig(map);
            synchronized (this) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showAdInLayout(slot, createAdCallback(slot));
                    }
                });
            }
        }
    }

    /**
     * The returned host resolves the activity each time it is asked, not when it is created.
     * Before placing a view, renderView releases the slot for two placements or one type. It then
     * adds the view to the container for the given place through the shared instance.
     */
    public ActivityAdHost createAdCallback(final AdSlot2 pAdItem) {
        ActivityAdHost adViewFactory = new ActivityAdHost() {
            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }

            @Override
            public void renderView(View view, String place) {
                if (pAdItem != null && (pAdItem.getPlacement().equals(StringDecoder.decode(new byte[]{}, 219))
                        || pAdItem.getPlacement().equals(StringDecoder2.decode(new byte[]{}, 233))
                        || pAdItem.getType().equals(StringDecoder2.decode(new byte[]{}, 147)))) {
                    pAdItem.release();
                }
                AdCore.getManager().addViewToLayout(view, place);
            }
        };

        return adViewFactory;
    }

    /**
     * 广告视图添加到layout中
     *
     * @param view  广告视图
     * @param place 广告位
     */
    public void addViewToLayout(View view, String place) {
        FrameLayout layout = getContainer(place);
        if (layout != null) {
            // Every place except two clears its container first. Only those two can stack several
            // ad views.
            if (!StringDecoder.decode(new byte[]{}, 21).equals(place)
                    && !StringDecoder.decode(new byte[]{}, 93).equals(place)) {
                layout.removeAllViews();
            }
            // Two places keep or receive layout params. When the view has none, it gets full
            // width, wrapped height and centred gravity.
            if (!StringDecoder.decode(new byte[]{}, 152).equals(place)
                    && !StringDecoder.decode(new byte[]{}, 20).equals(place)) {
                if (StringDecoder2.decode(new byte[]{}, 234).equals(place)
                        || StringDecoder.decode(new byte[]{}, 152).equals(place)) {
                    // 拦截点击, 不向下层传递
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            } else {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 236), e.getMessage());
                }
            }
            // A view that already has a parent is added through that parent. The parent must
            // itself be unattached, or addView throws IllegalStateException.
            layout.addView(view.getParent() != null ? (View) view.getParent() : view);
        }
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 203));

        // Forwards resume to every non-null adapter, in list order.
        for (BaseAdAdapter plugin : plugins) {
            if (plugin != null)
                plugin.onResume();
        }
    }

    public void activityOnPause(Activity activity) {
        for (BaseAdAdapter plugin : plugins) {
            if (plugin != null)
                plugin.onPause();
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (BaseAdAdapter plugin : plugins) {
            if (plugin != null)
                plugin.onDestroy();
        }
        // Uses the same hashCode key as getContainer. The destroyed activity's containers are
        // forgotten, and a new activity instance gets fresh ones.
        final String actHxKey = "" + activity.hashCode();
        if (layoutCache.containsKey(actHxKey))
            layoutCache.remove(actHxKey);
    }

    /**
     * 折叠视图
     */
    public void collapseLayout() {
        // Mode 1 shrinks the container to 1x1 without saving its width, and other modes make it
        // INVISIBLE. visibilityState is left unchanged.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = getContainer(StringDecoder2.decode(new byte[]{}, 181));

                String msg1 = StringDecoder2.decode(new byte[]{}, 142) + displayMode;
                Log.i(StringDecoder2.decode(new byte[]{}, 248), msg1);

                if (layout != null) {
                    if (displayMode == 1) {
                        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                        layoutParams.height = 1;
                        layoutParams.width = 1;
                        layout.setLayoutParams(layoutParams);
                    } else {
                        layout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 隐藏视图
     */
    /** The game is exiting: its ad layouts are hidden. */
    public void onExitGame() {
        hideLayouts();
    }

    /**
     * Returns when already hidden. The state is set to 0 before the runnable is posted, so
     * repeated calls post only once.
     */
    public void hideLayouts() {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 59));
        if (visibilityState == 0)
            return;
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 79));
        visibilityState = 0;
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = getContainer(StringDecoder.decode(new byte[]{}, 91));

                if (layout != null) {
                    switch (displayMode) {
                        case 1: {
                            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                            // The width is captured only when none is saved, so a saved width is
                            // not overwritten by the 1 set below. Mode 1 keeps the container laid
                            // out at 1x1, while mode 2 also makes it GONE.
                            if (savedWidth == -3)
                                savedWidth = layoutParams.width;
                            layoutParams.height = 1;
                            layoutParams.width = 1;
                            layout.setLayoutParams(layoutParams);
                        }
                        break;
                        case 2: {
                            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                            if (savedWidth == -3)
                                savedWidth = layoutParams.width;
                            layoutParams.height = 1;
                            layoutParams.width = 1;
                            layout.setLayoutParams(layoutParams);
                            layout.setVisibility(View.GONE);
                        }
                        break;
                        default:
                            layout.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        });

    }

    /**
     * 显示Banner
     */
    public void showBanner() {
        // Mode 1 expands the container to MATCH_PARENT both ways, and other modes make it visible
        // and request layout. If the container then holds views while the state is shown,
        // hideLayouts is called, which sets the state to 0.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = getContainer(StringDecoder.decode(new byte[]{}, 29));
                if (layout != null) {
                    if (displayMode == 1) {
                        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layout.setLayoutParams(layoutParams);
                    } else {
                        layout.setVisibility(View.VISIBLE);
                        layout.requestLayout();
                    }
                    if (layout.getChildCount() > 0) {
                        if (getVisibilityState() == 1)
                            hideLayouts();
                    }
                }
            }
        });
    }

    /**
     * The order matters. application is stored first because loadAdConfig reads the zip through
     * it, and loadAdConfig runs before loadPlugins because loadPlugins iterates the names it
     * collects. Only after that do the adapters receive the attach callback, followed by the
     * contract writer and CacheHandler.init.
     */
    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        loadAdConfig();
        loadPlugins();
        if (plugins.size() > 0) {
            for (int i = 0; i < plugins.size(); i++) {
                BaseAdAdapter plugin = plugins.get(i);
                plugin.applicationAttachBaseContext(application, context);
            }
        }

        ContractWriter contractWriter = Components.contractWriter;
        if (contractWriter != null)
            contractWriter.write();

        CacheHandler.init();
    }

    @Override
    public void applicationOnCreate(Application application) {
        this.application = application;
        // Forwards onCreate to adapters in load order. Unlike the activity callbacks, null entries
        // are not skipped.
        if (plugins.size() > 0) {
            for (int i = 0; i < plugins.size(); i++) {
                BaseAdAdapter plugin = plugins.get(i);
                plugin.applicationOnCreate(application);
            }
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Prefers ActivityTracker's current activity and logs its class name. It falls back to
     * AdManager2's activity and may return null.
     */
    public Activity getCurrentActivity() {
        Activity a = ActivityTracker.getInstance().currentActivity();
        if (a != null) {
            String msg = StringDecoder.decode(new byte[]{}, 254) + a.getLocalClassName();
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 163), msg);
        }
        if (a == null) {
            a = AdManager2.getSharedInstance().getCurrentActivity();
        }
        return a;
    }

    /**
     * Clears the name list, then reads a config text and expands it into XML strings with
     * ZipUtils. If that step throws, the method returns with the list empty.
     */
    public void loadAdConfig() {
        pluginClassNames.clear();
        List<String> results;
        try {
            String items = ConfigStore.getInstance().getText(StringDecoder2.decode(new byte[]{}, 85));
            results = ZipUtils.readZipEntries(application, items);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 151) + results.size());
            // One exception stops the loop but keeps the names already collected. Example: with
            // entries A, B and C where B is malformed, only A's class name remains.
            for (int i = 0; i < results.size(); i++) {
                String xml = results.get(i);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                try {
                    // Enables the parser feature that rejects any document containing a DOCTYPE
                    // declaration.
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // 解析器不支持该特性时按默认方式解析
                }
                Element rootElement = dbf.newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                if (rootElement != null) {
                    // item(0) yields null when the tag is absent, and that case is skipped. The
                    // element's text content is the class name added to the list.
                    Element fNode = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 105)).item(0);
                    if (fNode != null) {
                        if (!pluginClassNames.contains(fNode.getTextContent()))
                            pluginClassNames.add(fNode.getTextContent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPlugins() {
        for (String className : pluginClassNames) {
            loadPlugin(className);
        }
    }

    /**
     * Loads the named class with this class's loader. Only BaseAdAdapter subtypes are
     * instantiated, through their no-arg constructor. They are kept only when init, given the
     * current activity, returns true. Any failure is printed and that class is skipped.
     */
    public final void loadPlugin(String className) {
        if (className == null)
            return;
        ClassLoader cl = this.getClass().getClassLoader();
        try {
            assert cl != null;
            Class<?> c1 = cl.loadClass(className);
            if (BaseAdAdapter.class.isAssignableFrom(c1)) {
                BaseAdAdapter reader = (BaseAdAdapter) c1.newInstance();
                if (reader.init(getCurrentActivity()))
                    plugins.add(reader);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取布局容器
     *
     * @param tag 布局标识
     * @return FrameLayout
     */
    public FrameLayout getContainer(final String tag) {

        // Returns null without a current activity. Two tags additionally require the activity to
        // implement IInApp.
        final Activity a = getCurrentActivity();
        if (a == null)
            return null;

        if (tag.equals(StringDecoder.decode(new byte[]{}, 195)) || tag.equals(StringDecoder2.decode(new byte[]{}, 9))) {
            if (!(a instanceof IInApp))
                return null;
        }

        final String actHxKey = "" + a.hashCode();

        // A known tag is returned from the cache. An unknown tag for an already cached activity
        // falls through to the generic layer built at the end.
        HashMap<String, FrameLayout> layouts = layoutCache.get(actHxKey);
        if (layouts != null) {
            if (layouts.containsKey(tag)) {
                return layouts.get(tag);
            }
        } else {
            //添加布局
            layouts = new HashMap<>();
            FrameLayout.LayoutParams lparams;
            FrameLayout layout;

            // On the first request for an activity, five layers are stacked with addContentView,
            // and later layers draw above earlier ones. Four of them are registered under two tags
            // each.
            layout = new FrameLayout(a);
            layout.setTag(StringDecoder2.decode(new byte[]{}, 66));
            a.addContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layouts.put(StringDecoder.decode(new byte[]{}, 84), layout);

            layout = new FrameLayout(a);
            lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layout.setTag(StringDecoder2.decode(new byte[]{}, 32));
            a.addContentView(layout, lparams);
            layouts.put(StringDecoder.decode(new byte[]{}, 228), layout);
            layouts.put(StringDecoder2.decode(new byte[]{}, 161), layout);

            // 底部Banner容器
            layout = new FrameLayout(a);
            layout.setTag(StringDecoder.decode(new byte[]{}, 43));
            WindowManager wm = (WindowManager) a
                    .getSystemService(StringDecoder2.decode(new byte[]{}, 187));
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // 保证 screenWidth 为短边, screenHeight 为长边
            if (screenWidth >= screenHeight) {
                int shortSide = screenHeight;
                screenHeight = screenWidth;
                screenWidth = shortSide;
            }

            // A near-square screen (ratio above 0.8) or settings mode 0 gives three fifths of the
            // long side, truncated. Example: 1920 * 3 / 5 = 1152. A 1080x1920 phone has ratio
            // 0.5625, so with a non-zero mode the value is MATCH_PARENT.
            if ((float) screenWidth / screenHeight > 0.8 || AppSettings.getInstance().getMode() == 0) {
                bannerHeight = screenHeight * 3 / 5;
            } else {
                bannerHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            String msg3 = StringDecoder.decode(new byte[]{}, 15) + bannerHeight + StringDecoder2.decode(new byte[]{}, 213) + dm.heightPixels;
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 24), msg3);

            // bannerHeight is used as this container's width, with wrapped height, at the bottom
            // centre.
            lparams = new FrameLayout.LayoutParams(bannerHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            a.addContentView(layout, lparams);
            layouts.put(StringDecoder2.decode(new byte[]{}, 220), layout);
            layouts.put(StringDecoder.decode(new byte[]{}, 99), layout);

            layout = new FrameLayout(a);
            lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setTag(StringDecoder2.decode(new byte[]{}, 35));
            a.addContentView(layout, lparams);
            layouts.put(StringDecoder2.decode(new byte[]{}, 18), layout);
            layouts.put(StringDecoder.decode(new byte[]{}, 218), layout);

            layout = new FrameLayout(a);
            lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setTag(StringDecoder.decode(new byte[]{}, 48));
            a.addContentView(layout, lparams);
            layouts.put(StringDecoder.decode(new byte[]{}, 20), layout);
            layouts.put(StringDecoder2.decode(new byte[]{}, 152), layout);

            layoutCache.put(actHxKey, layouts);

            // When the requested tag is one of the prebuilt ones it is returned here. Otherwise a
            // generic layer is created below.
            if (layouts.get(tag) != null)
                return layouts.get(tag);
        }

        // Builds a full-screen layer tagged with the requested tag and caches it, so later calls
        // with that tag reuse it.
        FrameLayout layout = new FrameLayout(a);
        FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setTag(tag);
        a.addContentView(layout, lparams);
        layouts.put(tag, layout);
        layoutCache.put(actHxKey, layouts);
        return layout;
    }

    public void onAdEvent(String paramStr) {
    }

    /**
     * Clears the filter and marks the listener store ready even when no adapter matches. A
     * matching adapter's loadAdSource runs on the main thread, and true means only that it was
     * posted. bridge must be non-null.
     */
    public boolean tryLoadAd(final ClickHandler bridge) {
        AdFilter xx = Components.helperStore;
        if (xx != null)
            xx.clear();
        AdListenerStore listenerStore = Components.listenerStore;
        if (listenerStore != null)
            listenerStore.ready();
        final BaseAdAdapter plugin = findPluginByName(bridge.getPlugin());
        if (plugin != null) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    plugin.loadAdSource(bridge);
                }
            });
            return true;
        }
        return false;
    }

}
