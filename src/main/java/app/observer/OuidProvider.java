/*
 * Fetches an identifier string from a content provider on a dedicated worker thread and caches it
 * for callers. getInstance builds the singleton, starts the worker thread, creates the OuidQuery
 * and reads a system property that sets the ready flag. In getOuid the caller posts a message to
 * the worker, then blocks on a shared lock for up to two seconds. The worker runs the query,
 * stores the result in pendingValue and notifies the lock, after which the caller copies it into
 * ouidValue. A content observer is then registered on that first lookup.
 */
package app.observer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class OuidProvider {

    /**
     * Both singletons are read without locking in getInstance, so volatile makes a value written
     * by one thread visible to others.
     */
    public static volatile OuidProvider instance;

    /**
     * Created separately from instance; getInstance treats it being null as the trigger to start
     * the worker thread and run the environment check.
     */
    public static volatile OuidQuery queryInstance;

    public static Context appContext;

    public static HandlerThread handlerThread;
    public static Handler handler;
    /**
     * Shared monitor: requestAndWait waits on it, and the worker thread notifies it once a query
     * result has been stored.
     */
    public static Object lock = new Object();

    /**
     * ouidValue is the cached result getOuid returns; pendingValue is the hand-off slot that the
     * worker writes and requestAndWait reads and clears.
     */
    public static String ouidValue;
    public static String pendingValue;

    public static ValueObserver globalObserver;
    public static ValueObserver primaryObserver;
    public static ValueObserver secondaryObserver;

    /**
     * Set only by detectEnvironment; while false, getOuid returns null without sending any query.
     */
    public static boolean ready;

    // 预先解码字符串，结果未使用
    static {
        StringDecoder2.decode(new byte[]{}, 150);
        StringDecoder.decode(new byte[]{}, 248);
        StringDecoder.decode(new byte[]{}, 229);
        StringDecoder.decode(new byte[]{}, 4);
        StringDecoder.decode(new byte[]{}, 197);
        StringDecoder.decode(new byte[]{}, 112);
        StringDecoder.decode(new byte[]{}, 73);
        StringDecoder2.decode(new byte[]{}, 14);
    }

    public static OuidProvider getInstance(Context ctx) {
        if (instance == null) {
            synchronized (OuidProvider.class) {
                // Keeping the application context rather than the caller's context avoids holding
                // a short-lived component through a static field.
                appContext = ctx.getApplicationContext();
                instance = new OuidProvider();
            }
        }
        if (queryInstance == null) {
            synchronized (OuidProvider.class) {
                appContext = ctx.getApplicationContext();
                // The worker must exist before any query is sent, because sendQuery posts to
                // handler.
                startWorkerThread();
                queryInstance = new OuidQuery(appContext);
                detectEnvironment();
            }
        }
        return instance;
    }

    /**
     * 启动工作线程
     */
    public static void startWorkerThread() {
        handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 202));
        handlerThread.start();
        // The handler runs on the worker's looper, so queries execute off the calling thread while
        // that thread waits on lock.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Code 11 is the request built by sendQuery; its bundle carries the mode and, for
                // modes 1 and 2, a key.
                if (msg.what == 11) {
                    int mode = msg.getData().getInt(StringDecoder.decode(new byte[]{}, 176));
                    String targetKey = msg.getData().getString(StringDecoder2.decode(new byte[]{}, 63));
                    String value = OuidProvider.getQuery().queryValue(mode, targetKey);
                    OuidProvider.setPendingValue(value);
                    // requestAndWait holds the lock from sending until its wait releases it, so
                    // this block cannot notify before the caller is actually waiting.
                    synchronized (OuidProvider.getLock()) {
                        OuidProvider.getLock().notify();
                    }
                } else {
                    Log.e(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 246));
                }
            }
        };
    }

    public static Object getLock() {
        return lock;
    }

    public static String setPendingValue(String value) {
        pendingValue = value;
        return value;
    }

    /**
     * Looks up a class and a static method taking two Strings by reflection and invokes it with
     * the property name; any exception or error leaves defaultValue as the result.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class clazz = Class.forName(StringDecoder.decode(new byte[]{}, 38));
            Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, 128), String.class, String.class);
            value = (String) method.invoke(clazz, property,StringDecoder2.decode(new byte[]{}, 187));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {}
        return value;
    }

    public static OuidQuery getQuery() {
        return queryInstance;
    }

    /**
     * 根据系统属性判断当前环境是否支持
     */
    public static void detectEnvironment() {
        // equals is called on the constant, so a null property value yields false rather than an
        // exception.
        ready = StringDecoder.decode(new byte[]{}, 175).equals(getSystemProperty(StringDecoder.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 210)));
    }

    /**
     * 获取OUID
     */
    public String getOuid() {
        if (!isReady()) {
            return null;
        }
        // Reading the field once into a local keeps the null check and the return on the same
        // value.
        String temp = ouidValue;
        if (temp != null) {
            return temp;
        }

        // Mode 0 queries the identifier itself; afterwards ouidValue holds the result, or stays
        // null if no answer came within two seconds.
        requestAndWait(0, null);
        // The observer is registered only on the first lookup that reaches this point.
        if (globalObserver == null) {
            registerObserver(appContext, 0, null);
        }
        return ouidValue;
    }

    /**
     * The key is attached only for modes 1 and 2, matching OuidQuery, which appends it to the URI
     * just for those modes.
     */
    public final void sendQuery(int mode, String target) {
        Message msg = handler.obtainMessage();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringDecoder2.decode(new byte[]{}, 65), mode);
        if (mode == 1 || mode == 2) {
            data.putString(StringDecoder2.decode(new byte[]{}, 67), target);
        }
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Must not run on the worker thread: blocking there would stop the looper from handling the
     * posted query, so every call would wait the full two seconds.
     */
    public void requestAndWait(int mode, String param) {
        synchronized (lock) {
            sendQuery(mode, param);
            long start = SystemClock.uptimeMillis();
            try {
                // Waiting releases the lock so the worker's synchronized notify can proceed.
                lock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long cost = SystemClock.uptimeMillis() - start;
            // Elapsed time decides the outcome. Example: a notify after 150 ms gives cost 150, and
            // mode 0 copies pendingValue into ouidValue; a full timeout gives at least 2000 and
            // only logs.
            if (cost < 2000) {
                switch (mode) {
                    case 0:
                        // Only mode 0 keeps the result; the other modes clear the slot so the next
                        // request does not read a leftover value.
                        ouidValue = pendingValue;
                        pendingValue = null;
                        break;

                    case 1:
                        if (pendingValue != null) {
                            pendingValue = null;
                        } else {
                            Log.e(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 186));
                        }
                        break;

                    case 2:
                        if (pendingValue != null) {
                            pendingValue = null;
                        } else {
                            Log.e(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 2));
                        }
                        pendingValue = null;
                        break;

                    case 4:
                        pendingValue = null;
                        break;
                }
            } else {
                Log.d(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 27));
            }
        }
    }

    /**
     * Each observer gets the instance and its mode. Modes 1 and 2 watch a base URI plus targetKey
     * without descendants, mode 0 watches a fixed URI including descendants, and other modes
     * register nothing.
     */
    public static void registerObserver(Context context,int mode, String targetKey) {
        switch (mode) {
            case 1:
                primaryObserver = new ValueObserver(instance ,1, targetKey);
                context.getContentResolver().registerContentObserver(Uri.parse(
                    StringDecoder.decode(new byte[]{}, 147) + targetKey), false, primaryObserver);
                break;

            case 2:
                secondaryObserver = new ValueObserver(instance ,2, targetKey);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder2.decode(new byte[]{}, 95) + targetKey), false, secondaryObserver);
                break;

            case 0:
                globalObserver = new ValueObserver(instance ,0, null);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 245)), true, globalObserver);
                break;
        }

    }

    public boolean isReady() {
        return ready;
    }
}
