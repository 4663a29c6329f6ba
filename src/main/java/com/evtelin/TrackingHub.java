/*
 * A singleton that fans analytics calls out to tracker plugins and forwards many events to
 * EventHub as well. Plugin class names come from XML configs read from assets, and
 * applicationAttachBaseContext loads them; calls made before that reach no plugin. init then
 * initialises each plugin once and sends the launch events. sdkState caches whether EventHub can
 * be reached, so the probe runs only once. Apart from limitedEvent, the methods keep no state
 * beyond the plugin list.
 */
package com.evtelin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;
import app.util.SessionClock;
import app.util.PrefsStore;
import app.util.AssetLoader;
import app.core.singleton.Singleton;
import app.analytics.AnalyticsTracker;
import app.stats.EventHub;
import app.settings.ConfigStore;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 事件追踪管理类.<br/>
 * 用于加载各种数据统计平台的事件统计插件进行事件统计。
 */
public class TrackingHub extends Singleton {
	/**
	 * Filled only by loadPlugin; every fan-out walks it in load order.
	 */
	private final List<AnalyticsTracker> plugins = new ArrayList<AnalyticsTracker>();

	/**
	 * Finds the asset config name in ConfigStore and loads that list of config strings. From each
	 * config it takes the text of the first matching element under the root as a class name.
	 * Because the catch blocks sit outside the loop, a parse error skips the remaining configs,
	 * but names already collected are still loaded.
	 */
	private void loadPlugins(Context context) {
		// 防止重复配置同一个统计插件
		List<String> classNames = new ArrayList<String>();

		/* 读取配置，获取所有的统计插件类名 */
		try {
			String name = ConfigStore.shared().getValue(StringDecoder.decode(new byte[]{}, 48));
			List<String> configList = AssetLoader.loadAssetConfigs(context, name);

			// With no configs, nothing is loaded and plugins stays as it was.
			if (configList == null || configList.size() == 0) {
				return;
			}
			for (String config : configList) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();// 创建DocumentBuilderFactory对象，使用这个工厂用于创建解析器
				// Entity references stay as nodes in the tree and are not expanded into their
				// text.
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();

				// getBytes uses the platform default charset, UTF-8 on Android.
				ByteArrayInputStream is = new ByteArrayInputStream(config.getBytes());
				Document doc = db.parse(is);

				Element tracker = doc.getDocumentElement();// 获得根元素节点
				if (tracker != null) {
					// item(0) is null when the tag is absent, which the next check handles; only
					// the first match in a config counts.
					Element pluginNode = (Element) tracker.getElementsByTagName(StringDecoder.decode(new byte[]{}, 221)).item(0);
					if (pluginNode != null) {
						/*
						 * 如果列表项里面有新类名，才添加进去，否则丢弃
						 */
						if (!classNames.contains(pluginNode.getTextContent())) {
							classNames.add(pluginNode.getTextContent());
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		/* 通过创建的列表加载统计插件 */
		for (String className : classNames) {
			loadPlugin(className, context);
		}
	}

	/**
	 * 加载统计插件
	 *
	 * @param className
	 *            创建插件对象的类名
	 */
	private void loadPlugin(String className, Context context) {
		if (className == null) {
			return;
		}
		// The class is resolved with the hub's own class loader. Classes that do not implement
		// AnalyticsTracker are skipped. Any failure, such as a missing class, no accessible
		// no-argument constructor or a constructor that throws, is swallowed and that plugin is
		// left out.
		ClassLoader loader = getClass().getClassLoader();
		try {
			// 加载类
			Class<?> clazz = loader.loadClass(className);
			if (!AnalyticsTracker.class.isAssignableFrom(clazz)) {
				return;
			}
			// 生成类的实例
			AnalyticsTracker trackingPlugin = (AnalyticsTracker) clazz.newInstance();
			plugins.add(trackingPlugin);
		} catch (Exception ex) {
		}
	}

	/**
	 * -1 means EventHub has not been probed yet, 0 means the probe failed and 1 means it is
	 * usable.
	 */
	private int sdkState = -1;
	/**
	 * Makes init run its body once per instance, even if it is called repeatedly.
	 */
	private boolean initialized = false;

	public static TrackingHub getInstance() {
		return (TrackingHub) getInstance(TrackingHub.class);
	}

	/**
	 * Plugins are initialised before any event goes out, so each one sees the launch events that
	 * follow.
	 */
	public void init(Context context) {
		if (!initialized) {
			initialized = true;
			for (AnalyticsTracker trackingPlugin : plugins) {
				trackingPlugin.init(context);
			}

			/* 判断是否是第一次运行 */
			int sessionNum = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 235), 0);
			if (sessionNum == 0) {
				PrefsStore.putInt(ByteStringDecoder.decode(new byte[]{}, 141), 1);
				event(context, StringDecoder.decode(new byte[]{}, 244));
			}
			event(context, ByteStringDecoder.decode(new byte[]{}, 157));
		}
	}

	public void sendSdkEvent(String eventName, HashMap<String, String> param) {

		// sdkState is set to 0 before the probe, so if getInstance throws, even an Error such as
		// NoClassDefFoundError, which Throwable catches, the state stays 0 and later calls never
		// retry.
		if (sdkState == -1) {
			sdkState = 0;
			try {
				EventHub.getInstance();
				sdkState = 1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (sdkState == 1) {
			EventHub.getInstance().keyBehaviorEvent(eventName, param);
		}
	}

	/**
	 * 请求第一次启动需要主动发送的事件列表
	 */
	public void setFirstLaunchEvent(Context context, List<String> firstLaunchEventList) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.setFirstLaunchEvent(context, firstLaunchEventList);
		}
	}

	/**
	 * 事件统计
	 *
	 * @param context
	 *            触发事件上下文
	 * @param eventName
	 *            事件名
	 */
	public void event(Context context, String eventName) {
		/* 判断事件名是否带特定前缀 */
		if (TextUtils.isEmpty(eventName) || !eventName.startsWith(ByteStringDecoder.decode(new byte[]{}, 16))) {
			// Empty names, and names without the prefix, go to the plugins and to EventHub without
			// parameters.
			for (AnalyticsTracker trackingPlugin : plugins) {
				trackingPlugin.event(context, eventName);
			}

			sendSdkEvent(eventName, null);

			// Returning here keeps timing parameters off unprefixed events.
			return;
		}
		/* 带前缀的事件，附加耗时参数 */
		HashMap<String, String> parameter = new HashMap<String, String>();
		/* 设备启动到该事件的秒数 */
		int seconds = SessionClock.current().getElapsedSeconds();
		if (seconds > 40) {/* 超过40秒，将值统计为40 */
			parameter.put(ByteStringDecoder.decode(new byte[]{}, 76), 40 + "");
			parameter.put(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 175));
		} else {/* 不超过40秒的统计 直接上传时间 */
			parameter.put(ByteStringDecoder.decode(new byte[]{}, 252), seconds + "");
		}
		parameter.put(ByteStringDecoder.decode(new byte[]{}, 170), seconds + "");

		// Goes to the map overload, which reaches both the plugins and EventHub without coming
		// back here.
		event(context, eventName, parameter);

	}

	/**
	 * 事件统计
	 *
	 * @param context
	 *            触发事件上下文
	 * @param eventName
	 *            事件名
	 * @param key
	 *            事件参数
	 */
	public void event(Context context, String eventName, String key) {
		// A null key falls back to the one-argument form, so prefixed names still get timing
		// parameters.
		if (key == null) {
			this.event(context, eventName);
			return;
		}

		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.event(context, eventName, key);
		}

		// EventHub gets a one-entry map keyed by the event name, e.g. ("level", "3") becomes
		// {level=3}.
		HashMap<String, String> param = new HashMap<String, String>(1);
		param.put(eventName, key);
		sendSdkEvent(eventName, param);
	}

    /**
     * 事件统计
     *
     * @param context
     *            触发事件上下文
     * @param parameter
     *            事件属性
     */
    public void event(Context context, String eventName, HashMap<String, String> parameter) {
        // Every plugin and then EventHub receive the same map instance, which may be null when
        // called from the timing path's callers.
        for (AnalyticsTracker trackingPlugin : plugins) {
            trackingPlugin.event(context, eventName, parameter);
        }

        sendSdkEvent(eventName, parameter);
    }

	/**
	 * 带数值的事件统计
	 *
	 * @param context
	 *            触发事件上下文
	 * @param eventName
	 *            事件名
	 * @param parameter
	 *            事件属性
	 * @param value
	 *            事件属性相关数值
	 */
	public void eventValue(Context context, String eventName, HashMap<String, String> parameter, int value) {
		// Reaches the plugins only; EventHub gets nothing here.
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.eventValue(context, eventName, parameter, value);
		}
	}

	/**
	 * 页面开始
	 */
	public void onPageStart(String pageName) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.onPageStart(pageName);
		}
	}

	/**
	 * 页面结束
	 */
	public void onPageEnd(String pageName) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.onPageEnd(pageName);
		}
	}

	/**
	 * 用玩家的真实货币，购买虚拟币数量
	 */
	public void pay(double money, double coin, int source) {
		// The payment and item overloads below go to the plugins only, with no EventHub event.
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.pay(money, coin, source);
		}
	}

	/**
	 * 用玩家的真实货币，购买虚拟币数量
	 */
	public void pay(double cash, String iap, int amount, double price, int source) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.pay(cash, iap, amount, price, source);
		}

	}

	/**
	 * 玩家用虚拟币购买物品
	 */
	public void buy(String iap, int amount, double price) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.buy(iap, amount, price);
		}

	}

	/**
	 * 游戏给玩家发放的虚拟币，就是游戏的虚拟币
	 */
	public void bonus(double coins, int source) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.bonus(coins, source);
		}

	}

	/**
	 * 游戏给玩家发放的虚拟物品
	 */
	public void bonus(String iap, int amount, double price, int source) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.bonus(iap, amount, price, source);
		}

	}

	/**
	 * 玩家使用虚拟币消费且购买物品
	 */
	public void use(String iap, int amount, double price) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.use(iap, amount, price);
		}

	}

	/**
	 * 设置帐号id
	 */
	public void setAccountId(String accountId) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.setAccountId(accountId);
		}
	}

	/**
	 * 玩家等级
	 */
	public void setPlayerLevel(int level) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.setPlayerLevel(level);
		}
		// The level number is appended to a fixed prefix, so each level sends its own
		// parameterless EventHub event; level 5 gives the prefix followed by "5".
		sendSdkEvent(ByteStringDecoder.decode(new byte[]{}, 219) + level, null);
	}

	/**
	 * 完成关卡
	 */
	public void finishLevel(String levelId, String data) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.finishLevel(levelId, data);
		}
		// As with levels, each levelId yields a distinct EventHub event name; data goes only to
		// the plugins.
		sendSdkEvent(StringDecoder.decode(new byte[]{}, 129) + levelId, null);
	}

	/**
	 * 关卡失败
	 */
	public void failLevel(String levelId, String data) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.failLevel(levelId, data);
		}

		// Same pattern as finishLevel, with a different prefix.
		sendSdkEvent(StringDecoder.decode(new byte[]{}, 106) + levelId, null);

	}

	/**
	 * 开始关卡
	 */
	public void startLevel(String levelId) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.startLevel(levelId);
		}
		// Same pattern again for the start of a level.
		sendSdkEvent(StringDecoder.decode(new byte[]{}, 103) + levelId, null);
	}

	/**
	 * 添加个性化参数
	 */
	public void trackCustomParameter(String key) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.trackCustomParameter(key);
		}
	}

	public void trackCommonParameter(Map<String, Object> dict) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.trackCommonParameter(dict);
		}
	}

	/**
	 * 设置 OpenGLES 图形上下文
	 */
	public void setOpenGLContext(GL10 context) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.setOpenGLContext(context);
		}
	}

	/**
	 * 玩家登陆
	 */
	public void profileSignIn(String userID) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.profileSignIn(userID);
		}
	}

	/**
	 * 玩家登陆
	 */
	public void profileSignIn(String provider, String userID) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.profileSignIn(provider, userID);
		}
	}

	/**
	 * 玩家登出
	 */
	public void profileSignOff() {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.profileSignOff();
		}
	}

	/* 系统方法。用来程序入口。 */
	public void applicationAttachBaseContext(Application app, Context context) {
		// Plugins must be loaded first so that the ones created here receive this callback and all
		// later ones; plugins are given app, and the context argument is not passed on.
		loadPlugins(app);
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.applicationAttachBaseContext(app);
		}
	}

	public void applicationOnCreate(Application app) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.applicationOnCreate(app);
		}

	}

	/**
	 * The activity callbacks below forward unchanged to every loaded plugin in load order.
	 */
	public void activityOnCreate(Activity activity) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.onCreate(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.onResume(activity);
		}
	}

	public void activityOnPause(Activity activity) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.onPause(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.onDestroy(activity);
		}
	}

	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		for (AnalyticsTracker trackingPlugin : plugins) {
			trackingPlugin.onActivityResult(activity, requestCode, resultCode, intent);
		}
	}

	/**
	 * A null map is replaced with a new one; otherwise the caller's own map is modified in place.
	 */
	public void limitedEvent(Context context, String eventName, HashMap<String, String> parameter) {
		if (parameter == null) {
			parameter = new HashMap<String, String>();
		}
		// The Wi-Fi SSID is stored as returned, while the numeric readings are turned into strings
		// by concatenation.
		String wifiSsid = DeviceInfo.getWifiSsid();
		parameter.put(ByteStringDecoder.decode(new byte[]{}, 86), wifiSsid);

		String mediaVolume = DeviceInfo.getMediaVolume() + "";
		parameter.put(ByteStringDecoder.decode(new byte[]{}, 235), mediaVolume);

		String battery = DeviceInfo.getBatteryStatus() + "";
		parameter.put(ByteStringDecoder.decode(new byte[]{}, 29), battery);

		String batteryTemp = DeviceInfo.getBatteryTemperature() + "";
		parameter.put(ByteStringDecoder.decode(new byte[]{}, 84), batteryTemp);
		
		// The enriched event goes to the plugins only, not to EventHub.
		for (AnalyticsTracker trackingPlugin : plugins) {
		/* 调用插件，上传事件和自定义属性 */
			trackingPlugin.event(context, eventName, parameter);
		}
	}
}
