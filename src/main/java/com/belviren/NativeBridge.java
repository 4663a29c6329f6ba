package com.belviren;

import android.util.Log;

import app.strings.ByteStringDecoder;

public class NativeBridge {

	public interface Listener {
		void onEvent(String evName, int x, int y);
	}

	private static Listener listener;

	public static void setListener(Listener l) {
		listener = l;
	}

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

	public static native void twopgi();
	public static native void clPpHYLoZRAs(int action);
	public static native void LHVrmkIcOjeyNj(int action, int param);
	public static native void seLokEwXLDnADgNRUuUr(int type, String content, String title, float distance, int flag);
	public static native void bBoigQLeKkiV(String content, String title);
}
