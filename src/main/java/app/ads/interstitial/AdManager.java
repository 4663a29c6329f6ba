/*
 * Routes ad slots to seven type-specific sub-managers, created in the constructor, which handle
 * loading, showing and releasing, and holds load requests back until MiMoSdkInitializer reports
 * success. loadAd, onAdEvent and onAdRelease each turn the slot's type string into an index and
 * call the matching manager; the base-adapter overrides call into these three. Before the SDK is
 * ready, loadAd queues slots in pendingAds. showAd and loadWithConfig store the slot in currentAd
 * and call initAndLoad, which starts initialization once. The completion callback routes currentAd
 * and drains pendingAds, so these three fields are shared between the request paths and that
 * callback.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import ad.manager.core.ActivityAdHost;
import ad.manager.core.AdSlot2;
import ad.manager.core.BaseAdAdapter;
import app.strings.StringCipher;
import app.strings.StringCipherAlt;
import app.runtime.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告管理器 - 统一分发各类广告的加载、展示与释放
 *
 * SDK 未初始化完成时，待加载的广告会先缓存，初始化成功后再统一加载。
 */
public class AdManager extends BaseAdAdapter {
    /**
     * Identifier returned by getName.
     */
    public static final String NAME = "mediation";

    /**
     * Set lazily by getInstance, which checks and assigns it without locking.
     */
    public static AdManager instance;

    public BannerAdManager bannerManager;
    public InterstitialAdCache interstitialCache;
    public TemplateAdController templateController;
    public FeedAdManager feedManager;
    public JadAdBridge jadBridge;
    public RewardVideoManager rewardManager;
    public InterstitialAdManager interstitialManager;

    /**
     * Every dispatch method dereferences all seven fields, so this constructor must finish before
     * any of them runs. Each init helper constructs one manager and makes one call on it.
     */
    public AdManager() {
        initBannerController();

        initInterstitialController();

        initTemplateController();

        initFeedController();

        initJadAdBridge();

        initRewardVideoController();

        initInterstitialFullController();
    }

    private void initFeedController() {
        feedManager = new FeedAdManager();
        feedManager.init();
    }

    private void initBannerController() {
        bannerManager = new BannerAdManager();
        bannerManager.init();
    }

    /**
     * clearAll runs on a cache that was created on the line before.
     */
    private void initInterstitialController() {
        interstitialCache = new InterstitialAdCache();
        interstitialCache.clearAll();
    }

    private void initTemplateController() {
        templateController = new TemplateAdController();
        // The boolean result is discarded, so only side effects of the call count here; the same
        // holds for the calls in the next three helpers.
        templateController.hasPermissions();
    }

    private void initJadAdBridge() {
        jadBridge = new JadAdBridge();
        jadBridge.hasPermissions();
    }

    private void initRewardVideoController() {
        rewardManager = new RewardVideoManager();
        rewardManager.isAvailable();
    }

    private void initInterstitialFullController() {
        interstitialManager = new InterstitialAdManager();
        interstitialManager.isAvailable();
    }

    /**
     * 获取单例实例
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    // ==================== 广告核心的适配器 ====================

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * checkAD and loadAD both go to loadAd, so both share its queueing while the SDK is not ready.
     */
    @Override
    public void checkAD(AdSlot2 ad) {
        loadAd(ad);
    }

    @Override
    public void loadAD(AdSlot2 ad) {
        loadAd(ad);
    }

    /**
     * Showing goes through onAdEvent, with the host passed on as the context for the chosen
     * manager.
     */
    @Override
    public void openAD(AdSlot2 ad, ActivityAdHost host) {
        onAdEvent(ad, host);
    }

    @Override
    public void closeAD(AdSlot2 ad) {
        onAdRelease(ad);
    }

    // ==================== 公开方法 ====================

    /**
     * 预加载广告
     * @param params 启动参数
     */
    public boolean preloadAd(String... params) {
        // Never changes, so callers always get true whatever initAndLoad does.
        boolean result = true;

        // Only the first argument is used, and an empty argument list throws
        // ArrayIndexOutOfBoundsException. The action passed on is null, so if this call starts
        // initialization, the callback routes currentAd with a null action.
        String slotId = params[0];
        initAndLoad(slotId, null);
        
        return result;
    }

    /**
     * 展示广告
     * @param ad 广告配置
     * @param eventName 事件名称
     */
    public void showAd(AdSlot2 ad, String eventName) {
        // 检查 SDK 是否已初始化成功
        if (!MiMoSdkInitializer.getInstance().getInitSuccess()) {
            // Overwrites any earlier waiting slot, so only the last slot requested before
            // initialization finishes is shown.
            currentAd = ad;
            // The slot id becomes the init key. If initialization was already requested, this call
            // does nothing more and the eventName is not used.
            initAndLoad(ad.getSlotId(), eventName);
            return;
        }
        
        // Once ready, routing depends only on eventName. The slot's type is not consulted here,
        // unlike in loadAd.
        routeAd(ad, eventName);
    }

    // ==================== SDK 初始化 ====================
    
    /**
     * 初始化 SDK，成功后展示当前广告并加载待处理广告
     * @param key 广告位 key
     * @param action 展示动作标识
     */
    public void initAndLoad(String key, String action) {
        // 只在 SDK 未初始化且尚未发起初始化时执行
        if (!MiMoSdkInitializer.getInstance().getInitSuccess() && !initRequested) {
            // Set before initialize is called so that repeated calls during startup start only one
            // initialization. Nothing in this class clears it, so a second attempt is never
            // started from here.
            initRequested = true;

            // The lambda captures action from this first call, but it reads currentAd and
            // pendingAds when it runs. So a later showAd can change which slot is shown but not
            // the action used.
            MiMoSdkInitializer.getInstance().initialize(
                key, 
                () -> {
                    // SDK 初始化成功回调
                    String message = StringCipherAlt.decode(new byte[]{}, 125) + pendingAds.size();
                    Logger2.logInfo(StringCipher.decode(new byte[]{}, 71), message);
                    
                    // 1. 展示当前广告
                    if (currentAd != null) {
                        // currentAd is not cleared after routing.
                        routeAd(currentAd, action);
                    }
                    
                    // 2. 加载待处理的广告
                    if (pendingAds != null && pendingAds.size() > 0) {
                        for (AdSlot2 ad : pendingAds.values()) {
                            // Goes through loadAd again, which checks the init flag itself before
                            // dispatching by type.
                            loadAd(ad);
                        }
                        // Cleared after the loop, not inside it, so the map is not changed while
                        // its values are being iterated.
                        pendingAds.clear();
                    }
                });
        }
    }

    /**
     * 加载广告
     * @param ad 广告配置
     */
    public void loadAd(AdSlot2 ad) {
        // A null type would throw at the hashCode call below.
        String type = ad.getType();
        
        // SDK 未初始化时先放入待处理队列
        if (!MiMoSdkInitializer.getInstance().getInitSuccess()) {
            // Keyed by the slot key: a second slot with the same key replaces the first. For
            // example, two queued slots with key "a" lead to one load after init.
            pendingAds.put(ad.getKey(), ad);
            return;
        }
        
        String message = StringCipherAlt.decode(new byte[]{}, 5) + type
                + StringCipherAlt.decode(new byte[]{}, 90) + ad.getPlacement()
                + StringCipher.decode(new byte[]{}, 182) + pendingAds.size();
        Logger2.logInfo(StringCipher.decode(new byte[]{}, 92), message);

        // 根据广告类型确定处理分支
        int index = -1;
        // Two-step match: the hash picks a candidate, and equals confirms it. Any type that
        // matches no constant keeps index -1 and reaches the default branch, which returns without
        // loading.
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringCipher.decode(new byte[]{}, 9))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 21))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 18))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (type.equals(StringCipher.decode(new byte[]{}, 120))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (type.equals(StringCipher.decode(new byte[]{}, 61))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 75))) {
                    index = 5;
                }
                break;
            case 108417:
                if (type.equals(StringCipher.decode(new byte[]{}, 148))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (type.equals(StringCipher.decode(new byte[]{}, 173))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (type.equals(StringCipher.decode(new byte[]{}, 222))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (type.equals(StringCipher.decode(new byte[]{}, 82))) {
                    index = 9;
                }
                break;
            default:
                break;
        }

        // Assigned only in cases 4 and 9, which break to the shared tail; every other case returns
        // first.
        String logMessage;
        String logTag;
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                // Four type indices share the feed manager.
                feedManager.loadAdByType(ad);
                return;
                
            case 3:
                bannerManager.destroyAd(ad);
                return;
                
            case 4:
                logMessage = StringCipher.decode(new byte[]{}, 6) + type
                        + StringCipher.decode(new byte[]{}, 127) + ad.getPlacement()
                        + StringCipher.decode(new byte[]{}, 223) + ad.getKey();
                logTag = StringCipher.decode(new byte[]{}, 71);
                break;
                
            case 5:
                jadBridge.releaseAd(ad);
                return;
                
            // The reward branch builds its own message and tag and returns before the shared tail.
            case 7: {
                String rewardMessage = StringCipherAlt.decode(new byte[]{}, 139) + type
                        + StringCipherAlt.decode(new byte[]{}, 59) + ad.getPlacement()
                        + StringCipher.decode(new byte[]{}, 82) + ad.getKey();
                Logger2.logInfo(StringCipher.decode(new byte[]{}, 116), rewardMessage);
                rewardManager.loadAd(ad);
                return;
            }
                
            case 8:
                templateController.loadAdOnUiThread(ad);
                return;
                
            case 9:
                logMessage = StringCipherAlt.decode(new byte[]{}, 202) + type
                        + StringCipher.decode(new byte[]{}, 144) + ad.getPlacement()
                        + StringCipher.decode(new byte[]{}, 72) + ad.getKey();
                logTag = StringCipherAlt.decode(new byte[]{}, 79);
                break;
                
            default:
                return;
        }
        // Shared tail for indices 4 and 9: both load through interstitialManager and differ only
        // in the logged text and tag.
        Logger2.logInfo(logTag, logMessage);
        interstitialManager.loadAd(ad);
    }

    /**
     * 使用给定参数构造广告并分发
     */
    public void loadWithConfig(String type, String placement, String adId, String key) {
        // Four caller values plus two fixed entries. AdSlot2 is then built from this map.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(StringCipherAlt.decode(new byte[]{}, 0), type);
        extraParams.put(StringCipher.decode(new byte[]{}, 51), placement);
        extraParams.put(StringCipherAlt.decode(new byte[]{}, 117), adId);
        extraParams.put(StringCipher.decode(new byte[]{}, 54), key);
        extraParams.put(StringCipher.decode(new byte[]{}, 13), StringCipherAlt.decode(new byte[]{}, 117));
        extraParams.put(StringCipherAlt.decode(new byte[]{}, 45), StringCipher.decode(new byte[]{}, 219));

        AdSlot2 adEntity = new AdSlot2(extraParams);
        // Unlike showAd, placement becomes the init key and key becomes the action. For example,
        // loadWithConfig(t, p, id, k) before init sets currentAd to the new slot and calls
        // initAndLoad(p, k); if that call starts initialization, the callback runs routeAd(slot,
        // k).
        if(!MiMoSdkInitializer.getInstance().getInitSuccess()) {
            // shown once the SDK has started
            currentAd = adEntity;
            initAndLoad(placement, key);
        } else {
            routeAd(adEntity, key);
        }
    }

    // ==================== 广告展示分发 ====================

    /**
     * 根据展示动作标识分发到对应的处理器
     */
    public final void routeAd(AdSlot2 ad, String action) {
        // TextUtils.equals accepts null. Any action that does not equal the constant, including
        // null from preloadAd, goes to feedManager.reloadAd.
        if (TextUtils.equals(action, StringCipher.decode(new byte[]{}, 58))) {
            jadBridge.showAd(ad);
        } else {
            feedManager.reloadAd(ad);
        }
    }

    // ==================== 清理方法 ====================

    public void destroyAd(AdSlot2 ad) {
        // 释放所有广告资源
        bannerManager.removeAd(ad);
        interstitialCache.destroyAd(ad);
        templateController.removeAd(ad);
        feedManager.removeAd(ad);
        jadBridge.requestAd(ad);
        rewardManager.destroyAd(ad);
        interstitialManager.destroyAd(ad);
    }

    /**
     * Same type-to-index matching as loadAd but with show and bind calls. Unlike loadAd, it does
     * not check whether the SDK is initialized.
     */
    public void onAdEvent(AdSlot2 ad, ActivityAdHost context) {
        String type = ad.getType();

        // 根据广告类型确定处理分支
        int index = -1;
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 127))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (type.equals(StringCipher.decode(new byte[]{}, 39))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (type.equals(StringCipher.decode(new byte[]{}, 4))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 43))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 33))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 113))) {
                    index = 5;
                }
                break;
            case 108417:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 63))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (type.equals(StringCipher.decode(new byte[]{}, 208))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 76))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 145))) {
                    index = 9;
                }
                break;
            default:
                break;
        }

        String logMessage;
        String logTag;
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                // The host is passed to each manager as the context.
                feedManager.onAdBound(ad, context);
                return;
            case 3:
                bannerManager.loadAfterDelay(ad, context);
                return;
            case 4:
                logMessage = StringCipher.decode(new byte[]{}, 228) + type
                        + StringCipherAlt.decode(new byte[]{}, 157) + ad.getPlacement()
                        + StringCipher.decode(new byte[]{}, 193) + ad.getKey();
                logTag = StringCipher.decode(new byte[]{}, 196);
                break;
            case 5:
                jadBridge.bindAdView(ad, context);
                return;
            case 7: {
                String rewardMessage = StringCipherAlt.decode(new byte[]{}, 139) + type
                        + StringCipherAlt.decode(new byte[]{}, 35) + ad.getPlacement()
                        + StringCipherAlt.decode(new byte[]{}, 132) + ad.getKey();
                Logger2.logInfo(StringCipher.decode(new byte[]{}, 128), rewardMessage);
                rewardManager.showAd(ad, context);
                return;
            }
            case 8:
                templateController.notifyViewReady(ad, context);
                return;
            case 9:
                logMessage = StringCipherAlt.decode(new byte[]{}, 25) + type
                        + StringCipher.decode(new byte[]{}, 65) + ad.getPlacement()
                        + StringCipherAlt.decode(new byte[]{}, 36) + ad.getKey();
                logTag = StringCipherAlt.decode(new byte[]{}, 202);
                break;
            default:
                return;
        }
        // Shared tail for indices 4 and 9, as in loadAd; here the call is a show.
        Logger2.logInfo(logTag, logMessage);
        interstitialManager.showAd(ad, context);
    }


    /**
     * The slot to route when initialization completes; written by showAd and loadWithConfig.
     */
    public AdSlot2 currentAd;
    /**
     * Filled by loadAd before initialization and drained by the init callback.
     */
    public Map<String, AdSlot2> pendingAds = new HashMap<>();
    /**
     * Guards initAndLoad so that at most one initialize call is made.
     */
    public boolean initRequested;
    /**
     * Intentionally empty; pausing an activity triggers nothing here.
     */
    public void onActivityPaused(Activity activity) {}
    public void onAdRelease(AdSlot2 ad) {
        String type = ad.getType();
        String message = StringCipher.decode(new byte[]{}, 221) + type;
        // Logged before matching, so every release is logged, including types that match no
        // branch.
        Logger2.logInfo(StringCipherAlt.decode(new byte[]{}, 243), message);

        // 根据广告类型确定处理分支
        int index = -1;
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringCipher.decode(new byte[]{}, 158))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (type.equals(StringCipher.decode(new byte[]{}, 188))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 243))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (type.equals(StringCipher.decode(new byte[]{}, 133))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (type.equals(StringCipher.decode(new byte[]{}, 201))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 195))) {
                    index = 5;
                }
                break;
            case 108417:
                if (type.equals(StringCipher.decode(new byte[]{}, 167))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 111))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (type.equals(StringCipher.decode(new byte[]{}, 94))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (type.equals(StringCipherAlt.decode(new byte[]{}, 57))) {
                    index = 9;
                }
                break;
            default:
                break;
        }

        // Uses break rather than return because nothing follows the switch. Indices 4 and 9 both
        // close through interstitialManager, and an unmatched type releases nothing.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedManager.releaseAd(ad);
                break;
            case 3:
                bannerManager.enqueueAd(ad);
                break;
            case 4:
            case 9:
                interstitialManager.closeAd(ad);
                break;
            case 5:
                jadBridge.disposeAd(ad);
                break;
            case 7:
                rewardManager.releaseAd(ad);
                break;
            case 8:
                templateController.hideAd(ad);
                break;
            default:
                break;
        }
    }
}
