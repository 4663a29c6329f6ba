/*
 * Passes events from native code to one registered Listener and declares the native entry points.
 * A second set of listeners and settings is held in public static fields, and the Java methods
 * below answer through them or through the listener held by com.domain.DomainBridge. All state is
 * static and shared process-wide, so whichever caller registers last wins.
 */
package com.belviren;

import android.util.Log;

import app.strings.ByteStringDecoder;

public class NativeBridge {

	public interface Listener {
		void onEvent(String evName, int x, int y);
	}

	/**
	 * Only one listener is kept: setListener replaces any earlier one, and passing null makes
	 * forwardEvent fall back to logging.
	 */
	private static Listener listener;

	public static void setListener(Listener l) {
		listener = l;
	}

	/**
	 * The listener is called on the caller's thread; with none registered the event is dropped
	 * after an error log.
	 */
	public static void forwardEvent(String evName, int x, int y) {
		if (listener != null) {
			listener.onEvent(evName, x, y);
		} else {
			Log.e(ByteStringDecoder.decode(new byte[]{}, 234), ByteStringDecoder.decode(new byte[]{}, 136));
		}
	}

	public static final int EVENT_TYPE_ZERO = 0;
	public static final int EVENT_TYPE_ONE = 1;
	public static final int EVENT_TYPE_TWO = 2;
	public static final int EVENT_TYPE_THREE = 3;
	public static final int EVENT_TYPE_FOUR = 4;

	/**
	 * Calling any of these before the native library holding them is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native void twopgi();
	public static native void clPpHYLoZRAs(int action);
	public static native void LHVrmkIcOjeyNj(int action, int param);
	public static native void seLokEwXLDnADgNRUuUr(int type, String content, String title, float distance, int flag);
	public static native void bBoigQLeKkiV(String content, String title);

	// The game-service native library is not shipped: these calls stand in for it and answer through the listeners
	public interface MessageListener {
		void onMessage(String message, int code);
	}

	public interface StatusListener {
		void onStatus(int code, String message, String extra);
	}

	public interface ResponseListener {
		void onResponse(String response);
	}

	public interface EventListener {
		void onEvent(String message, int code, String extra);
	}

	/**
	 * Callers assign these fields directly; each method below checks its listener for null and
	 * otherwise does nothing.
	 */
	public static MessageListener messageListener;
	public static StatusListener statusListener;
	public static ResponseListener responseListener;
	public static EventListener eventListener;
	public static boolean forceUpdate;
	public static String gameName;
	public static int logLevel;

	public static void requestCashConfig() {
		if (com.domain.DomainBridge.listener != null) {
			com.domain.DomainBridge.listener.onEvent("{}", 0, 0);
		}
	}

	/**
	 * Packs count, rate and timestamp into one colon-separated string and passes type as the third
	 * argument, e.g. count 3, rate 1.5, timestamp "t" gives "3:1.5:t".
	 */
	public static void cashMoney(int type, String timestamp, String sign, float rate, int count) {
		if (com.domain.DomainBridge.listener != null) {
			com.domain.DomainBridge.listener.onEvent(count + ":" + rate + ":" + timestamp, 0, type);
		}
	}

	/**
	 * Reports code 0, with the order id and balance turned into decimal strings.
	 */
	public static void sendBalance(int orderId, int balance) {
		if (statusListener != null) {
			statusListener.onStatus(0, String.valueOf(orderId), String.valueOf(balance));
		}
	}

	public static void setEnabled(boolean enabled) {
		forceUpdate = enabled;
	}

	public static void setGameName(String name) {
		gameName = name;
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}
}
