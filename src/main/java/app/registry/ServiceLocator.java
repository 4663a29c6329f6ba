/*
 * Holds one public static reference per service type, each fetched from ServiceRegistry.INSTANCE
 * by its class. Every lookup happens once, during class initialization and in declaration order,
 * the first time any static member of ServiceLocator is used. Callers then read these fields
 * directly instead of querying the registry. The fields are not final, so code can replace an
 * implementation by assigning a field, and every later reader sees the new value.
 */
package app.registry;

import app.registry.core.AdImageCache;
import app.registry.core.AdInfoParser;
import app.registry.core.AdListener;
import app.registry.core.AdPositionParser;
import app.registry.core.AdResponse;
import app.registry.core.AdResultParser;
import app.registry.core.AdStore;
import app.registry.core.AdViewFactory;
import app.registry.core.AdCore;
import app.registry.core.ActivityResultHandler;
import app.registry.core.AnalyticsSdkKey;
import app.registry.core.AppContextHolder;
import app.registry.core.AssetFileReader;
import app.registry.core.AuthProvider;
import app.registry.core.ChatService;
import app.registry.core.IntegralCallback;
import app.registry.core.IntegralCallbackHolder;
import app.registry.core.IntentResultHandler;
import app.registry.core.Logger3;
import app.registry.core.MainThreadExecutor;
import app.registry.core.PrefKeys;
import app.registry.core.PushCallback;
import app.registry.core.SdkListener;
import app.registry.core.ServiceLifecycle;
import app.registry.core.SurveyProductCallbackHolder;
import app.registry.core.ViewHolder;
import app.registry.core.scale;
import app.sdk.core.base.registry.callback.IntegralV3Callback;
import app.sdk.core.base.registry.callback.LaunchAppListCallback;
import app.sdk.core.base.registry.callback.NewIntegralCallback;
import app.sdk.core.base.registry.callback.NotificationCallback;

/** 注入代理器*/
public class ServiceLocator {
    /**
     * Each value is copied into its field during initialization. Anything the registry holds for
     * these types only afterwards does not reach here unless the field is reassigned. A type
     * looked up too early keeps whatever get returned at that moment.
     */
    public static ServiceLifecycle appVersionHelper = ServiceRegistry.INSTANCE.get(ServiceLifecycle.class);
    public static PrefKeys fieldHelper = ServiceRegistry.INSTANCE.get(PrefKeys.class);
    public static AnalyticsSdkKey listHelper = ServiceRegistry.INSTANCE.get(AnalyticsSdkKey.class);
    public static ActivityResultHandler listenerHelper = ServiceRegistry.INSTANCE.get(ActivityResultHandler.class);
    public static IntentResultHandler optionHelper = ServiceRegistry.INSTANCE.get(IntentResultHandler.class);
    public static ViewHolder mapHelper = ServiceRegistry.INSTANCE.get(ViewHolder.class);
    public static AdResponse handleHelper = ServiceRegistry.INSTANCE.get(AdResponse.class);
    public static AppContextHolder instanceHelper = ServiceRegistry.INSTANCE.get(AppContextHolder.class);
    public static IntegralCallback tagHelper = ServiceRegistry.INSTANCE.get(IntegralCallback.class);
    public static IntegralCallbackHolder flagHelper = ServiceRegistry.INSTANCE.get(IntegralCallbackHolder.class);
    public static AdResultParser tokenHelper = ServiceRegistry.INSTANCE.get(AdResultParser.class);
    public static SdkListener badgeHelper = ServiceRegistry.INSTANCE.get(SdkListener.class);
    public static SurveyProductCallbackHolder nameHelper = ServiceRegistry.INSTANCE.get(SurveyProductCallbackHolder.class);
    public static AdInfoParser eventHelper = ServiceRegistry.INSTANCE.get(AdInfoParser.class);
    public static ChatService callbackHelper = ServiceRegistry.INSTANCE.get(ChatService.class);
    public static AuthProvider storeHelper = ServiceRegistry.INSTANCE.get(AuthProvider.class);

	/**
	 * This second group uses the same one-time lookup and simply continues the initialization
	 * order after the fields above.
	 */
	public static AdListener listenerStore = ServiceRegistry.INSTANCE.get(AdListener.class);
	public static AdViewFactory flagStore = ServiceRegistry.INSTANCE.get(AdViewFactory.class);
	public static AdPositionParser tokenStore = ServiceRegistry.INSTANCE.get(AdPositionParser.class);
	public static scale badgeStore = ServiceRegistry.INSTANCE.get(scale.class);
	public static AdCore nameStore = ServiceRegistry.INSTANCE.get(AdCore.class);
	public static AssetFileReader eventStore = ServiceRegistry.INSTANCE.get(AssetFileReader.class);
	public static Logger3 callbackStore = ServiceRegistry.INSTANCE.get(Logger3.class);
	public static PushCallback optionStore = ServiceRegistry.INSTANCE.get(PushCallback.class);
	public static AdStore handleStore = ServiceRegistry.INSTANCE.get(AdStore.class);
	public static AdImageCache helperStore = ServiceRegistry.INSTANCE.get(AdImageCache.class);
	public static MainThreadExecutor registryStore = ServiceRegistry.INSTANCE.get(MainThreadExecutor.class);
	/**
	 * These four callback types come from app.sdk.core.base.registry.callback rather than
	 * app.registry.core, yet they are fetched from the same registry and cached the same way.
	 */
	public static NewIntegralCallback newIntegralCallback = ServiceRegistry.INSTANCE.get(NewIntegralCallback.class);
	public static IntegralV3Callback integralV3Callback = ServiceRegistry.INSTANCE.get(IntegralV3Callback.class);
	public static NotificationCallback notificationCallback = ServiceRegistry.INSTANCE.get(NotificationCallback.class);
	public static LaunchAppListCallback launchAppListCallback = ServiceRegistry.INSTANCE.get(LaunchAppListCallback.class);
}
