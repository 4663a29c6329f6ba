package app.runtime;

import app.device.DeviceInfo;
import app.runtime.broadcast.ByteStringDecoder;
import app.startup.tasks.InitTaskRegistry;
import app.strings.StringDecoder;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Application context holder and SDK bootstrapper
 */
public final class AppContextHolder {
	public static Context context;
	public static boolean sdkEnabled = true;
	public static boolean debug;

	/**
	 * Returns the SDK enabled flag
	 */
	public static boolean isSdkEnabled() {
		return sdkEnabled;
	}

	/**
	 * Sets the SDK enabled flag
	 */
	public static void setSdkEnabled(boolean enabled) {
		sdkEnabled = enabled;
	}

	/**
	 * Debug mode flag
	 */
	public static boolean isDebug() {
		return debug;
	}

	/**
	 * Enable/disable debug mode and broadcast the new state
	 */
	public static void setDebug(boolean enable) {
		debug = enable;
		Logger2.setVerbose(enable);
		ByteStringDecoder.sendTrackingStateBroadcast(enable);
	}

	public static boolean trackingEnabled;

	/**
	 * Returns the tracking flag
	 */
	public static boolean isTrackingEnabled() {
		return trackingEnabled;
	}

	/**
	 * Sets the tracking flag and broadcasts the new state
	 */
	public static void setTrackingEnabled(boolean enable) {
		trackingEnabled = enable;
		ByteStringDecoder.sendSdkStateBroadcast(enable);
	}

	/**
	 * Returns application context; throws if not initialized
	 */
	public static Context getContext() {
		checkInitialized();
		return context;
	}

	/**
	 * Initialize SDK with app context
	 */
	public static void init(Context ctx) {
		if (context == null) {
			context = (ctx instanceof Application) ? ctx : DeviceInfo.getAppContext(ctx);
		}
		if (TextUtils.isEmpty(sessionId)) {
			sessionId = UUID.randomUUID().toString();
		}
		if (context instanceof Application) {
			InitTaskRegistry.initAll((Application) context);
		}
	}

	/**
	 * Get application instance (throws if not initialized)
	 */
	public static Application getApplication() {
		checkInitialized();
		return (Application) (context instanceof Application ? context : context.getApplicationContext());
	}

	public static String sessionId;

	/** The ad SDK's app id, set when the SDK is initialized. */
	public static String appId;

	public static String getAppId() {
		return appId;
	}

	/**
	 * current app session id
	 */
	public static String getSessionId() {
		return sessionId;
	}

	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Get main thread handler
	 */
	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static Handler workHandler;

	/**
	 * Get worker thread handler (lazy init)
	 */
	public static Handler getWorkHandler() {
		checkInitialized();
		if (workHandler == null) {
			synchronized (AppContextHolder.class) {
				if (workHandler == null) {
					HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[] {}, 10) + context.getPackageName());
					if (!thread.isAlive()) {
						thread.start();
					}
					workHandler = new Handler(thread.getLooper());
				}
			}
		}
		return workHandler;
	}

	/**
	 * Throws if no context has been set yet
	 */
	public static void checkInitialized() {
		if (context == null) {
			throw new IllegalStateException(StringDecoder.decode(new byte[] {}, 170));
		}
	}
}
