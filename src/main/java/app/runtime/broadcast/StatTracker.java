/*
 * Records analytics events. trackAdEvent and trackEvent gather the event fields, buildAction packs
 * them with the elapsed display time into a custom Action, and addCommonParams appends the package
 * name, network type, session id and fixed values. sendAction then hands the Action to a worker
 * pool, where a Tracker for the given name records it. The static Analytics instance is built when
 * the class loads, from AppContextHolder.getContext. The enabled flag is checked on every send.
 */
package app.runtime.broadcast;

import app.netutil.NetUtils;
import app.runtime.AppContextHolder;
import app.runtime.DeviceEnvironment;
import app.runtime.Logger2;
import app.runtime.ThreadUtils;
import app.task.SafeTask;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

public final class StatTracker {
	/**
	 * If no context is set when the class first loads, getContext throws and class initialization
	 * fails with ExceptionInInitializerError.
	 */
	public static Analytics analytics = Analytics.getInstance(AppContextHolder.getContext());
	static {
		// The debug setting is read once at load time; later AppContextHolder.setDebug calls do
		// not change it here.
		analytics.setDebugOn(AppContextHolder.isDebug());
	}

	/** Whether tracking is globally enabled */
	public static boolean enabled = true;

	/** Set global enable/disable state */
	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	/**
	 * Track advertisement-related event
	 */
	public static void trackAdEvent(String eventName, BaseAdInfo ad, String adExtra, String appPkg, long adShowTime,
			String errorInfo) {
		Context ctx = AppContextHolder.getContext();
		// ad must be non-null, or this line throws NullPointerException.
		String adUrl = ad.getFirstAssetUrl();
		String adId = String.valueOf(ad.getId());
		Action action = buildAction(eventName, adUrl, adShowTime, ctx, adExtra, appPkg, adId, errorInfo);
		sendAction(TextDecoder.decode(new byte[] {}, 211), action);
	}

	/**
	 * Track general event
	 */
	public static void trackEvent(String eventName, String adExtra, String appPkg, long adShowTime, String errorInfo) {
		Context ctx = AppContextHolder.getContext();
		// General events pass empty strings for the url and ad id, so the parameter set matches ad
		// events.
		Action action = buildAction(eventName, "", adShowTime, ctx, adExtra, appPkg, "", errorInfo);
		sendAction(StringDecoder.decode(new byte[] {}, 117), action);
	}

	/** Get analytics instance */
	public static Analytics getAnalytics() {
		return analytics;
	}

	/** Get ID type based on device state */
	public static LogEvent.IdType getIdType() {
		return resolveIdType();
	}

	/**
	 * Build analytics action with common parameters
	 */
	public static Action buildAction(String eventName, String url, long showTime, Context ctx, String adExtra,
			String appPkg, String adId, String error) {
		// Milliseconds since showTime; for example, showTime 1000 with the clock at 4500 gives
		// 3500. A showTime of 0 yields the full current epoch time.
		long duration = System.currentTimeMillis() - showTime;
		Action action = Actions.newCustomAction()
				.addParam(StringDecoder.decode(new byte[] {}, 53), adExtra)
				.addParam(TextDecoder.decode(new byte[] {}, 190), eventName)
				.addParam(TextDecoder.decode(new byte[] {}, 249), url)
				.addParam(TextDecoder.decode(new byte[] {}, 191), duration)
				.addParam(TextDecoder.decode(new byte[] {}, 47), appPkg)
				.addParam(StringDecoder.decode(new byte[] {}, 47), adId)
				.addParam(StringDecoder.decode(new byte[] {}, 190), error);

		addCommonParams(ctx, action);
		return action;
	}

	/**
	 * Add common parameters to action
	 */
	public static void addCommonParams(Context ctx, Action action) {
		// Application info
		String appName = ctx.getPackageName();
		Action withApp = action.addParam(StringDecoder.decode(new byte[] {}, 227), appName)
				.addParam(TextDecoder.decode(new byte[] {}, 144),
						StringDecoder.decode(new byte[] {}, 231));

		// Network info
		int network = NetUtils.getNetworkType2(ctx);
		// The network type goes in as the integer code NetUtils returns, with no mapping.
		Action withNetwork = withApp.addParam(TextDecoder.decode(new byte[] {}, 15), network);

		// Session info
		String sessionId = AppContextHolder.getSessionId();
		withNetwork.addParam(StringDecoder.decode(new byte[] {}, 106), sessionId)
				.addParam(StringDecoder.decode(new byte[] {}, 102),
						StringDecoder.decode(new byte[] {}, 64));
	}

	/**
	 * Execute event sending
	 */
	public static void sendAction(final String eventName, final Action action) {
		// When disabled, events are dropped before validation, so nothing is logged either.
		if (!enabled) {
			return;
		}

		// A null action or an empty event name is logged as an error and never queued.
		if (null == action || TextUtils.isEmpty(eventName)) {
			Logger2.logError(StringDecoder.decode(new byte[] {}, 238),
					TextDecoder.decode(new byte[] {}, 128));
			return;
		}

		// The method returns before the event is recorded, because the tracker lookup and the id
		// type resolution both run on the pool thread.
		ThreadUtils.cachedThreadPool.execute(new SafeTask(StringDecoder.decode(new byte[] {}, 5), StringDecoder.decode(new byte[] {},
				21)) {
			@Override
			public void execute() throws Exception {
				Tracker tracker = getAnalytics().getTracker(eventName);
				tracker.track(TextDecoder.decode(new byte[] {}, 101), action, getIdType());
			}
		});
	}

	/**
	 * Resolve ID type based on device state
	 */
	public static LogEvent.IdType resolveIdType() {
		// GUID ids are used only when DeviceEnvironment reports them enabled; otherwise the
		// default id type is used.
		if (!DeviceEnvironment.isGuidEnabled()) {
			return LogEvent.IdType.TYPE_DEFAULT;
		}
		return LogEvent.IdType.TYPE_GUID;
	}

}
