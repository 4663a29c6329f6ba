/*
 * Abstract contract for an analytics backend. It covers application and activity lifecycle hooks,
 * custom events with an optional label, attributes or duration, level progress, payments, bonuses,
 * purchases, item use and sign-in state. Every abstract member must be implemented. The
 * first-launch, page, parameter and account methods have empty bodies, so a subclass overrides
 * only the ones it supports.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsTracker {
    public abstract void applicationOnCreate(Application application);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String eventId);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> attributes, int duration );

    public abstract void event(Context context, String eventId, HashMap<String, String> attributes);

    public abstract void event(Context context, String eventId, String label);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String desc);

    public abstract void failLevel(String level, String desc);

    /**
     * There are two pay overloads: one takes cash and coin amounts, the other an item given by
     * catalog, id, unit price and count. Each subclass decides what the arguments mean beyond
     * their names.
     */
    public abstract void pay(double cash, double coin, int sevenday);

    public abstract void pay(double cash, String catalog, int id, double price, int num);

    public abstract void bonus(double count, int sevenday);

    public abstract void bonus(String catalog, int id, double price, int num);

    public abstract void buy(String item, int num, double price);

    public abstract void profileSignIn(String uid);

    public abstract void profileSignIn(String provider, String uid);

    public abstract void profileSignOff();

    public abstract void setPlayerLevel(int level);

    public abstract void setOpenGLContext(GL10 gl10);

    // 用户道具使用
    public abstract void use(String props, int times, double price);

    public abstract void setDebugMode(boolean isDebugMode);

    /**
     * This default does nothing, so a subclass that ignores first-launch events needs no override,
     * and the same holds for the empty methods below.
     */
    public void setFirstLaunchEvent(Context context, List<String> eventName) {}

    public void onPageStart(String pageName){}

    public void onPageEnd(String pageName){}

    public void trackCustomParameter(String key){}

    public void trackCommonParameter(Map<String, Object> params){}

    public void setAccountId(String accountId){}
}
