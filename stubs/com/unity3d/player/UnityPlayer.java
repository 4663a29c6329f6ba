package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Unity engine's player view: no engine runs; UnitySendMessage keeps and logs what the game would receive. */
public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, as "object|method|message", oldest first. */
    public static final List<String> MESSAGES = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static synchronized void UnitySendMessage(String object, String method, String message) {
        String line = object + "|" + method + "|" + message;
        MESSAGES.add(line);
        Log.i("UnityPlayer", line);
    }

    public void destroy() {
        removeAllViews();
    }
}
