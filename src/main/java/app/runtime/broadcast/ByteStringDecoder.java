/*
 * Sends one of two broadcast intents through the application to announce a boolean state change;
 * the methods differ only in which action strings they pick. Both resolve the application through
 * AppContextHolder.getApplication, so calling either before a context is initialized throws
 * IllegalStateException.
 */
package app.runtime.broadcast;

import app.runtime.AppContextHolder;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import android.app.Application;
import android.content.Intent;

public class ByteStringDecoder {
	/**
	 * Broadcasts an enabled or disabled state
	 */
	public static void sendTrackingStateBroadcast(boolean enable) {
		Application application;
		Intent intent;
		if (enable) {
			application = AppContextHolder.getApplication();
			intent = new Intent(TextDecoder.decode(new byte[] {}, 248));
		} else {
			application = AppContextHolder.getApplication();
			intent = new Intent(StringDecoder.decode(new byte[] {}, 145));
		}
		// The intent carries only an action, with no component or extras, so any receiver
		// registered for that action gets it.
		application.sendBroadcast(intent);
	}

	/**
	 * Broadcasts an enabled or disabled state
	 */
	public static void sendSdkStateBroadcast(boolean enable) {
		Application application;
		Intent intent;
		if (enable) {
			application = AppContextHolder.getApplication();
			intent = new Intent(StringDecoder.decode(new byte[] {}, 135));
		} else {
			application = AppContextHolder.getApplication();
			intent = new Intent(TextDecoder.decode(new byte[] {}, 167));
		}
		application.sendBroadcast(intent);
	}

}
