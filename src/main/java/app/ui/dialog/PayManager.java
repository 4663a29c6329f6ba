/*
 * Front end for in-app payments. It forwards activity and application lifecycle events, channel
 * queries and dialogs to the SDK object returned by PayManager2.getSdk() and to PaySdk's static
 * calls, and adds order bookkeeping around them. The two orderPay overloads that take goods
 * details record the current order in orderTempInfo, send a tracking event through TrackingHub,
 * register a trade-id listener and then start or submit the payment. When that listener gets an
 * order id, it copies orderTempInfo into payMaps under that id, and payMaps is mirrored to
 * preferences through PrefsHelper so getPayGiftParam can look the order up later. Order states are
 * saved as PlayerSettings records through the SDK, and several reads run on a worker thread while
 * the caller waits on a CountDownLatch.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.config.xml.PromoConfig;
import app.core.http.HttpService;
import app.core.singleton.Singleton;
import app.registry.ServiceLocator;
import app.registry.core.AdViewFactory;
import app.util.Base64Codec;
import app.runtime.Logger2;
import app.util.HandlerUtils;
import app.util.PrefsHelper;
import adsdk.bridge.core.AdManager;
import app.net.model.Record;
import app.net.model.RecordHolder;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import com.device.DeviceInfo;
import com.pay.plugin.PayPlugin;
import com.paysdk.PaySdk;
import com.evtelin.TrackingHub;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager extends Singleton {
	/**
	 * Cache of order records keyed by order id, filled by putPayMap and read by getPayGiftParam.
	 * It is reloaded from preferences whenever it is null or empty, so an empty in-memory map
	 * means the saved copy is consulted first. Every change is written back as a map of
	 * JSONObjects.
	 */
	private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();
	/**
	 * Details of the order most recently started by a goods-detail orderPay overload. Each such
	 * call replaces the map object rather than clearing it, so a trade-id listener that reads it
	 * later through orderTempInfoOf sees whichever order was set last. getOrderTempInfo hands out
	 * this live map, and getPayGiftParam and clearOrderTempInfo empty it.
	 */
	private HashMap<String, String> orderTempInfo = new HashMap<String, String>();
	/**
	 * Receiver for getUnshippedOrderListInThread. While it is null, results are built and logged
	 * but not delivered. When set, it is called on that method's worker thread, not on the main
	 * thread.
	 */
	private UnshippedCallback unshippedCallback = null;

	/**
	 * Result sink for the asynchronous unshipped-order query. data holds a JSON object with a
	 * status number and an array of order entries, and status tells which case produced it.
	 */
	public interface UnshippedCallback {
		void onOrderListReady(int status, String data);
	}

	/**
	 * Builds the flat string map stored as the current order. Every number is turned into a
	 * decimal string, and a null goodsAdc becomes the text "null" through string concatenation.
	 */
	private HashMap<String, String> innerSetPayInfo(
			int goodsId, int quantity, int payType, String inAppName, String outAppName,
			int goodsPrice, String goodsKey, String goodsAdc) {
		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 141));

		HashMap<String, String> mapInfo = new HashMap<String, String>();
		mapInfo.put(StringDecoder.decode(new byte[]{}, 74), "" + goodsId);
		mapInfo.put(StringDecoder.decode(new byte[]{}, 168), "" + quantity);
		mapInfo.put(StringDecoder2.decode(new byte[]{}, 117), goodsKey);
		mapInfo.put(StringDecoder2.decode(new byte[]{}, 57), "" + payType);
		mapInfo.put(StringDecoder2.decode(new byte[]{}, 197), inAppName);
		mapInfo.put(StringDecoder2.decode(new byte[]{}, 23), outAppName);

		// With a nonzero price, the stored value is the integer quotient: quantity 10 and price 3
		// give "3". A zero price skips the division, which would otherwise throw
		// ArithmeticException, and stores the raw quantity under a different key.
		if (goodsPrice != 0) {
			mapInfo.put(StringDecoder.decode(new byte[]{}, 60), "" + quantity / goodsPrice);
		}
		else {
			mapInfo.put(StringDecoder.decode(new byte[]{}, 73), "" + quantity);
		}

		mapInfo.put(StringDecoder.decode(new byte[]{}, 7), "" + goodsPrice);
		mapInfo.put(StringDecoder.decode(new byte[]{}, 57), "" + goodsAdc);

		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 219));
		return mapInfo;
	}

	/**
	 * Casts the result of Singleton.getInstance for this class to PayManager.
	 */
	public static PayManager getInstance() {
        return (PayManager) Singleton.getInstance(PayManager.class);
	}

	/**
	 * Marks a bill as settled (type 0 gives code 0) or not (any other type gives code 1) in the
	 * SDK's stored records. A record found through SyncManager.findTask is updated, saved, and the
	 * method returns at once. Only when no record exists is a new PlayerSettings created, with the
	 * bill id as author and a fixed label, and only that path reaches the log call.
	 */
	public void updateOrderStatus(final String billId, final int type) {
		if (0 == type){
			PlayerSettings info = SyncManager.getInstance().findTask(billId);
			if(info != null) {
				info.setCode(0);
				PayManager2.getSdk().saveSettings(info);
				return;
			}
			else{
				PlayerSettings sInfo = new PlayerSettings();
				sInfo.setLabel(StringDecoder2.decode(new byte[]{}, 43));
				sInfo.setAuthor(billId);
				sInfo.setCode(0);
				PayManager2.getSdk().saveSettings(sInfo);
			}

			Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 226),
					StringDecoder2.decode(new byte[]{}, 245));
		}
		else{
			PlayerSettings info = SyncManager.getInstance().findTask(billId);
			if(info != null) {
				info.setCode(1);
				PayManager2.getSdk().saveSettings(info);
				return;
			}
			else{
				PlayerSettings sInfo = new PlayerSettings();
				sInfo.setLabel(StringDecoder2.decode(new byte[]{}, 51));
				sInfo.setAuthor(billId);
				sInfo.setCode(1);
				PayManager2.getSdk().saveSettings(sInfo);
			}

			Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 183),
					StringDecoder2.decode(new byte[]{}, 36));
		}

	}

	/**
	 * The lifecycle methods from here through applicationOnCreate pass each call unchanged to the
	 * SDK object, so the host activity or application has to call them at the matching lifecycle
	 * points for the SDK to receive them.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		PayManager2.getSdk().activityOnActivityResult(activity, requestCode, resultCode, data);
	}

	public void activityOnCreate(Activity activity) {
		PayManager2.getSdk().activityOnCreate(activity);
	}

	public void activityOnDestroy(Activity activity) {
		PayManager2.getSdk().activityOnDestroy(activity);
	}

	public void activityOnNewIntent(Intent intent) {
		PayManager2.getSdk().activityOnNewIntent(intent);
	}

	public void activityOnPause(Activity activity) {
		PayManager2.getSdk().activityOnPause(activity);
	}

	public void activityOnResume(Activity activity) {
		PayManager2.getSdk().activityOnResume(activity);
	}

	public void activityOnStart(Activity activity) {
		PayManager2.getSdk().activityOnStart(activity);
	}


	public void applicationAttachBaseContext(Application application, Context base) {
		PayManager2.getSdk().applicationAttachBaseContext(application, base);
	}

	public void applicationOnCreate(Application application) {
		PayManager2.getSdk().applicationOnCreate(application);
	}

	/**
	 * Asks a server for the state of an order and records the answer through updateOrderStatus. An
	 * empty id does nothing. The work runs on a new thread, so the caller returns before the
	 * request finishes and gets no result back.
	 */
	public void checkOrderId(final String orderId) {
		if (orderId.length() > 0)
		{
			new Thread() {
				@Override
				public void run() {
					// The base URL comes from DeviceInfo.encryptValue. The query is the order id
					// wrapped in a JSON object, Base64-encoded and appended to that base.
					String prefix = DeviceInfo.encryptValue(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 112));

					JSONObject jsonObj = new JSONObject();

					try {
						jsonObj.put(StringDecoder2.decode(new byte[]{}, 77), orderId);

						String strURL = prefix + Base64Codec.encode(jsonObj.toString().getBytes());

				        String data = new HttpService().get(strURL).getText();
				        
				        // An empty or null response leaves the stored status untouched. A response
				        // that lacks the expected fields or values counts as not settled (type 1).
				        if(!TextUtils.isEmpty(data)) {
				        	 JSONObject jsonData = new JSONObject(data);

							 if (jsonData.has(StringDecoder2.decode(new byte[]{}, 112)) &&
									 jsonData.getString(StringDecoder2.decode(new byte[]{}, 172)).equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 21)) &&
									 jsonData.has(StringDecoder.decode(new byte[]{}, 227))) {
								 // The nested result arrives as a JSON string inside the outer
								 // object, so it is parsed a second time. Only a match on its
								 // status field gives type 0.
								 JSONObject jsonObj1 = new JSONObject(jsonData.getString(StringDecoder.decode(new byte[]{}, 189)));

								 if (jsonObj1.has(StringDecoder.decode(new byte[]{}, 188)) &&
										 jsonObj1.getString(StringDecoder2.decode(new byte[]{}, 99)).equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 126))) {
									 updateOrderStatus(orderId,0);
								 } else {
									 updateOrderStatus(orderId,1);
								 }
							 } else {
								 Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 236),
										 data);
								 updateOrderStatus(orderId,1);
							 }
				        }
					} catch (JSONException e) {
						// Malformed JSON in the response is only printed, so no status is written
						// for that order.
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Empties the current order record only; the entries kept in payMaps stay.
	 */
	public void clearOrderTempInfo() {
		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 126));
		orderTempInfo.clear();
	}

	/**
	 * Looks up the stored record for a bill and returns it as JSON text, and the calling thread
	 * waits for the whole lookup. The result is "" when no record exists and null when building
	 * the JSON throws.
	 */
	public String consumeOrderLocked(final String billId) {
		final CountDownLatch downLatch = new CountDownLatch(1);
		// A one-slot array lets the anonymous Runnable hand its result back, because a captured
		// local must be effectively final.
		final String[] dataCallback = new String[1];

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RecordHolder item =  SyncManager.getInstance().queryTask(billId);

					if(item == null){
						dataCallback[0] = "";
						return;
					}

					JSONObject object = new JSONObject();
					
					try {
						object.put(StringDecoder.decode(new byte[]{}, 84), item.getLabel());
						object.put(StringDecoder.decode(new byte[]{}, 4), item.getExtra());
						object.put(StringDecoder.decode(new byte[]{}, 28), item.isValid());
						object.put(StringDecoder.decode(new byte[]{}, 224), item.getTag());
						object.put(StringDecoder2.decode(new byte[]{}, 222), item.getCode());

						dataCallback[0] = object.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				finally {
					// Counting down in finally releases the waiting caller on every exit path,
					// including the early return and a JSON failure. Without it, await would block
					// forever.
					downLatch.countDown();
				}
			}
		} ).start();

		try {
			// If the wait is interrupted, the method goes on and returns whatever the worker has
			// written so far, which may be null.
			downLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 168),
				StringDecoder.decode(new byte[]{}, 220) + dataCallback[0]);
		return dataCallback[0];
	}

	/**
	 * Fee table of the default pay type, or null when no plugin is registered for that type.
	 */
	public XmlConfigLoader getDefaultFeeInfo() {
		return getFeeInfo(getDefaultPayType());
	}

	public int getDefaultPayType() {
		return PaySdk.defaultPayType();
	}

	public XmlConfigLoader getFeeInfo(int type) {
		// Only a plugin registered for the given type supplies fee data. For an unknown type the
		// result is null, and orderPay(int, String) then starts no payment.
		PayPlugin plugin = PayManager2.getSdk().findPlugin(type);
		if (null != plugin)
		{
			return plugin.getFeeInfo();
		}
		
		return null;
	}
	
	public int getMarketType() {
		return PaySdk.marketType();
	}

	/**
	 * Returns the live map, not a copy, so the caller's changes alter the current order record.
	 */
	public HashMap<String, String> getOrderTempInfo() {
		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 121));
		return orderTempInfo;
	}

	/**
	 * Returns the stored record of one order by key and, when removed is true, deletes that entry
	 * and rewrites the saved copy. It empties orderTempInfo first, so the current order record is
	 * lost on every call. The returned map is the object held in payMaps, or null for an unknown
	 * key.
	 */
	public HashMap<String, String> getPayGiftParam(String key, boolean removed) {
		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 9) + key);
		orderTempInfo.clear();

		// The cache is reloaded only when it is null or empty. If the load yields null, payMaps
		// becomes null and the method returns null; a later putPayMap replaces a null cache with a
		// new map.
		if(payMaps == null || payMaps != null && payMaps.isEmpty()) {
			payMaps = PrefsHelper.loadNestedMap(StringDecoder2.decode(new byte[]{}, 101));

			Logger2.logWarning(StringDecoder.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 240));
			if(payMaps == null){
				return null;
			}
		}

		HashMap<String, String> retGiftParam = payMaps.get(key);

		if(removed) {
			Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 7), StringDecoder2.decode(new byte[]{}, 20) + key);

			payMaps.remove(key);
			// Each inner map is wrapped in a JSONObject before saving. Unlike putPayMap, this
			// rewrite also runs after the last entry is removed, so an empty map can be saved.
			HashMap map = new HashMap();

			for (String strKey : payMaps.keySet()) {
				HashMap<String, String> data = payMaps.get(strKey);
				JSONObject payObject = new JSONObject(data);
				map.put(strKey, payObject);
			}

			PrefsHelper.putMap(StringDecoder.decode(new byte[]{}, 137), map);
		}

		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 236) + payMaps.size());
		return retGiftParam;
	}
	
	public int getPayOperator() {
		return PaySdk.payOperator();
	}

	/**
	 * Synchronous form of the unshipped-order query: a worker thread builds JSON from
	 * SyncManager.fetchTaskList while the caller waits on the latch. A null or empty list gives
	 * status -1 with an empty array. Otherwise the status is 200 and there is one object per
	 * record with its content, author, summary, title, name, url and date. The result is null if a
	 * JSONException occurs.
	 */
	public String getUnshippedOrderList() {
		final CountDownLatch downLatch = new CountDownLatch(1);
		final String[] dataCallback = new String[1];

		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();
				List<Record> list = SyncManager.getInstance().fetchTaskList();

				try {
					try {
						if (null == list || list.size() == 0) {
							jsonObject.put(StringDecoder2.decode(new byte[]{}, 186), -1);
							jsonObject.put(StringDecoder2.decode(new byte[]{}, 212), new JSONArray());
							dataCallback[0] = jsonObject.toString();
							return;
						}

						JSONArray array = new JSONArray();

						for (int i = 0; i < list.size(); ++i) {
							JSONObject itemObject = new JSONObject();
							itemObject.put(StringDecoder.decode(new byte[]{}, 222), list.get(i).getContent());
							itemObject.put(StringDecoder.decode(new byte[]{}, 120), list.get(i).getAuthor());
							itemObject.put(StringDecoder.decode(new byte[]{}, 148), list.get(i).getSummary());
							itemObject.put(StringDecoder2.decode(new byte[]{}, 101), list.get(i).getTitle());
							itemObject.put(StringDecoder2.decode(new byte[]{}, 181), list.get(i).getName());
							itemObject.put(StringDecoder2.decode(new byte[]{}, 118), list.get(i).getUrl());
							itemObject.put(StringDecoder.decode(new byte[]{}, 133), list.get(i).getDate());
							// put(i, ...) fills positions in order, so the JSON array keeps the
							// list order.
							array.put(i, itemObject);
						}

						jsonObject.put(StringDecoder.decode(new byte[]{}, 27), 200);
						jsonObject.put(StringDecoder2.decode(new byte[]{}, 107), array);

						dataCallback[0] = jsonObject.toString();
					} catch (JSONException e) {
						Logger2.logWarning(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 232) + e.toString());
					}
				} finally {
					// Released in finally so that both the early return for an empty list and the
					// JSON failure path free the waiting caller.
					downLatch.countDown();
				}
			}
		}).start();

		try {
			downLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 81) + dataCallback[0]);
		return dataCallback[0];
	}

	/**
	 * Asynchronous form: a JSON object of the same shape is built on a new thread and delivered
	 * through unshippedCallback instead of being returned, and the method itself returns at once.
	 * The callback is read at delivery time, so one set after this call but before the worker
	 * finishes is still used.
	 */
	public void getUnshippedOrderListInThread(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = null;
				List<Record> list = null;

				jsonObject = new JSONObject();
				list = SyncManager.getInstance().fetchTaskList();

				// 0: no unshipped orders, 1: orders listed, -1: building the result failed
				int status = 0;

				try {
					if (null == list || list.size() == 0) {
						jsonObject.put(StringDecoder.decode(new byte[]{}, 159), -1);
						jsonObject.put(StringDecoder.decode(new byte[]{}, 84), new JSONArray());
					}
					else {
						JSONArray array = new JSONArray();

						for (int i = 0; i < list.size(); ++i) {
							JSONObject itemObject = new JSONObject();
							itemObject.put(StringDecoder.decode(new byte[]{}, 46), list.get(i).getContent());
							itemObject.put(StringDecoder.decode(new byte[]{}, 222), list.get(i).getAuthor());
							itemObject.put(StringDecoder.decode(new byte[]{}, 147), list.get(i).getSummary());
							itemObject.put(StringDecoder2.decode(new byte[]{}, 215), list.get(i).getTitle());
							itemObject.put(StringDecoder.decode(new byte[]{}, 7), list.get(i).getName());
							itemObject.put(StringDecoder.decode(new byte[]{}, 160), list.get(i).getUrl());
							itemObject.put(StringDecoder2.decode(new byte[]{}, 62), list.get(i).getDate());
							array.put(i, itemObject);
						}

						jsonObject.put(StringDecoder2.decode(new byte[]{}, 146), 200);
						jsonObject.put(StringDecoder2.decode(new byte[]{}, 98), array);
						status = 1;
					}

					Logger2.logWarning(StringDecoder.decode(new byte[]{}, 208),
							StringDecoder2.decode(new byte[]{}, 163) + jsonObject.toString());

					if (null != unshippedCallbackOf(PayManager.this)){
						unshippedCallbackOf(PayManager.this).onOrderListReady(status, jsonObject.toString());
					}
				} catch (JSONException e) {
					// If building fails part way, a fresh object with status -1 and an empty array
					// is sent instead of a half-built one. A failure here too ends the thread with
					// no callback.
					try {
						jsonObject = new JSONObject();
						jsonObject.put(StringDecoder2.decode(new byte[]{}, 137), -1);
						jsonObject.put(StringDecoder2.decode(new byte[]{}, 133), new JSONArray());

						if (null != unshippedCallbackOf(PayManager.this)){
							unshippedCallbackOf(PayManager.this).onOrderListReady(-1, jsonObject.toString());
						}
					} catch (JSONException e2) {
						return;
					}
				}
			}
		}).start();
	}

	/**
	 * Any Context is accepted and passed to the SDK, whatever the parameter name says.
	 */
	public void init(Context activity) {
		PayManager2.getSdk().init(activity);
	}

	public boolean isCertificationed() {
		return PayManager2.getSdk().isCertificationed();
	}

	public boolean isExitGame() {
		return PayManager2.getSdk().isExitGame();
	}

	public boolean isMoreGame() {
		return PayManager2.getSdk().isMoreGame();
	}

	public boolean openAppraise() {
		return PayManager2.getSdk().openAppraise();
	}

	public void openCertification(PayManager2.CertificationListener listener) {
		PayManager2.getSdk().openCertification(listener);
	}

	public void openExitGame() {
		PayManager2.getSdk().openExitGame();
	}

	public boolean openMarket(String group) {
		return PayManager2.getSdk().openMarket(group);
	}

	public void openMoreGame() {
		PayManager2.getSdk().openMoreGame();
	}

	/**
	 * The short overloads chain. orderPay(type) goes to orderPay(int, String) with an empty
	 * outAppName, which needs a fee item for the id before any payment starts.
	 */
	public void orderPay(int type) {
		orderPay(type, "");
	}

	/**
	 * Starts a payment with the default pay type and an empty flag, without the fee lookup.
	 */
	public void orderPay(int count, int type) {
		orderPay(count, type, getDefaultPayType(), "");
	}

	/**
	 * Calls PaySdk.startPay directly and passes "" as the flag.
	 */
	public void orderPay(int amount, int type, int payType, String outAppName) {
		PaySdk.startPay(amount, type, payType, outAppName, "");
	}

	public void orderPay(int amount, int type, int payType, String outAppName, String flag) {
		PaySdk.startPay(amount, type, payType, outAppName, flag);
	}

	/**
	 * Starts a payment for goods described by the arguments. It first replaces orderTempInfo with
	 * the order details and a timestamp, sends a tracking event and registers a trade-id listener.
	 * Only then does it start the payment through orderPay(gear, goodsFullName), so the listener
	 * is in place before the SDK can report an order id. goodsDesc is used only in the tracking
	 * event.
	 */
	public void orderPay(int gear, int count, final int payType, String inAppName, String outAppName, int goodsPrice, String goodsKey, String goodsAdc, String goodsFullName, String goodsDesc) {
		Log.d(StringDecoder2.decode(new byte[]{}, 100),
				StringDecoder.decode(new byte[]{}, 237));

		orderTempInfo = innerSetPayInfo(gear, count, payType, inAppName, outAppName, goodsPrice, goodsKey, goodsAdc);

		HashMap<String, String> payTrack = new HashMap<String, String>();

		payTrack.put(StringDecoder2.decode(new byte[]{}, 206), DeviceInfo.getLocalChannelId());
		payTrack.put(StringDecoder.decode(new byte[]{}, 160), DeviceInfo.getImei());
		payTrack.put(StringDecoder.decode(new byte[]{}, 90), inAppName);
		payTrack.put(StringDecoder.decode(new byte[]{}, 224), outAppName);
		payTrack.put(StringDecoder2.decode(new byte[]{}, 139), "" + count);
		payTrack.put(StringDecoder2.decode(new byte[]{}, 252), "" + goodsPrice);
		payTrack.put(StringDecoder2.decode(new byte[]{}, 210), goodsAdc);
		payTrack.put(StringDecoder.decode(new byte[]{}, 125), "" + payType);
		payTrack.put(StringDecoder2.decode(new byte[]{}, 40), goodsKey);
		payTrack.put(StringDecoder2.decode(new byte[]{}, 137), goodsDesc);

		// Current time in milliseconds, as a string, marks in the order record when the order was
		// started.
		String time = String.valueOf(System.currentTimeMillis());
		orderTempInfo.put(StringDecoder.decode(new byte[]{}, 227), time);

		TrackingHub.getInstance().event(
				AdManager.getInstance().makeName(),
				StringDecoder.decode(new byte[]{}, 37),
				payTrack);

		// The listener reads orderTempInfo when the callback fires, not the map built above, so it
		// stores whichever order was set last. An order id of one character or none, or an empty
		// record, is ignored. Otherwise the id is added to the record and the record is saved
		// under that id through putPayMap.
		setTradeIdListener(new PayManager2.PayListener() {
			@Override
			public void onSuccess(PlayerSettings settings) {
				String orderId = settings.getAuthor();

				Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 12),
						StringDecoder2.decode(new byte[]{}, 197) + orderId);

				if (orderId != null && orderId.length() > 1) {
					Logger2.logWarning(StringDecoder.decode(new byte[]{}, 13),
							StringDecoder.decode(new byte[]{}, 112));

					if (orderTempInfoOf(PayManager.this) != null && !orderTempInfoOf(PayManager.this).isEmpty()) {
						orderTempInfoOf(PayManager.this).put(StringDecoder.decode(new byte[]{}, 178), orderId);

						Logger2.logWarning(StringDecoder.decode(new byte[]{}, 193),
								StringDecoder2.decode(new byte[]{}, 78) + orderId);

						putPayMap(orderId, orderTempInfoOf(PayManager.this));
					}
				}
			}

			@Override
			public void onFail() {
			}
		});

		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 214),
				StringDecoder2.decode(new byte[]{}, 92));

		// Uses the default pay type's fee table. If no fee item has the id gear, no payment
		// starts, even though the order was recorded and tracked above.
		orderPay(gear, goodsFullName);
	}

	/**
	 * Static accessors that the anonymous listeners and threads use to reach the instance fields.
	 * Each returns the field's value at call time.
	 */
	public static HashMap orderTempInfoOf(PayManager payManager) {
		return payManager.orderTempInfo;
	}

	public static UnshippedCallback unshippedCallbackOf(PayManager payManager) {
		return payManager.unshippedCallback;
	}

	/**
	 * Passes its first argument as amount and its second as type to the four-argument overload,
	 * along with the default pay type.
	 */
	public void orderPay(int type, int quantity, String outAppName) {
		orderPay(type, quantity, getDefaultPayType(), outAppName);
	}

	/**
	 * Looks up the fee item whose id equals amount in the default pay type's table and starts a
	 * payment with that item's kind as the type. A missing table or item ends the call with no
	 * payment and no message.
	 */
	public void orderPay(int amount, final String outAppName) {
		XmlConfigLoader feeInfo = getDefaultFeeInfo();

		if (null != feeInfo) {
			XmlConfigLoader.ConfigItem item = feeInfo.findItemById(amount);
			if (null != item) {
				orderPay(amount, item.getKind(), getDefaultPayType(), outAppName);
			}
		}
	}

	/**
	 * Starts a payment from a map of string fields. Each field is read with a default when absent.
	 * Numeric fields go through Integer.parseInt, so a present but non-numeric value throws
	 * NumberFormatException before anything is recorded. The caller's map is changed in place with
	 * the fee item's values, then copied and submitted through orderPay(Map).
	 */
	public void orderPay(int quantity, HashMap<String, String> payInfo) {
		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 67),
				StringDecoder2.decode(new byte[]{}, 64));

		int amount = Integer.parseInt(null == payInfo.get(StringDecoder.decode(new byte[]{}, 96)) ? StringDecoder.decode(new byte[]{}, 190) : payInfo.get(StringDecoder2.decode(new byte[]{}, 1)));
		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 22),
				StringDecoder2.decode(new byte[]{}, 47) + amount);

		int itemId = Integer.parseInt(null == payInfo.get(StringDecoder2.decode(new byte[]{}, 25)) ? StringDecoder.decode(new byte[]{}, 112) : payInfo.get(StringDecoder.decode(new byte[]{}, 80)));
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 33),
				StringDecoder.decode(new byte[]{}, 239) + itemId);

		int type = Integer.parseInt( null == payInfo.get(StringDecoder2.decode(new byte[]{}, 144)) ? String.valueOf(getDefaultPayType()) : payInfo.get(StringDecoder2.decode(new byte[]{}, 207)));
		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 52),
				StringDecoder.decode(new byte[]{}, 189) + type);

		String goodsName = null == payInfo.get(StringDecoder2.decode(new byte[]{}, 154)) ? "" : payInfo.get(StringDecoder2.decode(new byte[]{}, 227));
		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 222),
				StringDecoder2.decode(new byte[]{}, 207) + goodsName);

		String goodsDesc = null == payInfo.get(StringDecoder2.decode(new byte[]{}, 217)) ? "" : payInfo.get(StringDecoder2.decode(new byte[]{}, 212));
        int goodsPrice = Integer.parseInt( null == payInfo.get(StringDecoder.decode(new byte[]{}, 87)) ? StringDecoder.decode(new byte[]{}, 191) : payInfo.get(StringDecoder.decode(new byte[]{}, 232)) );
		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 165),
				StringDecoder2.decode(new byte[]{}, 43) + goodsPrice);

		String goodsKey = null == payInfo.get(StringDecoder2.decode(new byte[]{}, 200)) ? "" : payInfo.get(StringDecoder.decode(new byte[]{}, 23));
		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 237),
				StringDecoder.decode(new byte[]{}, 233) + goodsKey);

		String goodsAdc = null == payInfo.get(StringDecoder2.decode(new byte[]{}, 206)) ? "" : payInfo.get(StringDecoder.decode(new byte[]{}, 173));
		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 3),
				StringDecoder.decode(new byte[]{}, 221) + goodsAdc);

		String inAppName = null == payInfo.get(StringDecoder.decode(new byte[]{}, 7)) ? "" : payInfo.get(StringDecoder.decode(new byte[]{}, 19));
		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 217),
				StringDecoder2.decode(new byte[]{}, 81) + inAppName);

		String outAppName = null == payInfo.get(StringDecoder.decode(new byte[]{}, 53)) ? "" : payInfo.get(StringDecoder.decode(new byte[]{}, 46));
		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 233),
				StringDecoder2.decode(new byte[]{}, 19) + outAppName);

		String goodsDetail = null == payInfo.get(StringDecoder2.decode(new byte[]{}, 236)) ? "" : payInfo.get(StringDecoder2.decode(new byte[]{}, 167));
		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 145),
				StringDecoder2.decode(new byte[]{}, 254) + goodsDetail);

		String goodsUrl = null == payInfo.get(StringDecoder.decode(new byte[]{}, 86)) ? "" : payInfo.get(StringDecoder2.decode(new byte[]{}, 52));
		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 198),
				StringDecoder2.decode(new byte[]{}, 169) + goodsUrl);

		String goodsTag = null == payInfo.get(StringDecoder2.decode(new byte[]{}, 10)) ? StringDecoder.decode(new byte[]{}, 57) : payInfo.get(StringDecoder.decode(new byte[]{}, 87));
		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 253),
				StringDecoder2.decode(new byte[]{}, 25) + goodsTag);

		String goodsAlias = null == payInfo.get(StringDecoder.decode(new byte[]{}, 233)) ? "" : payInfo.get(StringDecoder.decode(new byte[]{}, 223));
		Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 63),
				StringDecoder2.decode(new byte[]{}, 146) + goodsAlias);

		// A quantity of 0 skips the fee lookup, so itemId keeps the value read from payInfo.
		if (quantity == 0) {
			Logger2.logWarning(StringDecoder.decode(new byte[]{}, 224),
					StringDecoder2.decode(new byte[]{}, 178) + quantity);
        }
		else {
			Logger2.logWarning(StringDecoder.decode(new byte[]{}, 132),
					StringDecoder2.decode(new byte[]{}, 32) + quantity);

			// If a fee table exists but has no item for amount, the method returns before
			// recording, tracking or submitting anything. If there is no fee table at all, it goes
			// on with the values from payInfo.
			XmlConfigLoader feeInfo = getDefaultFeeInfo();
			if (null != feeInfo) {
				XmlConfigLoader.ConfigItem item = feeInfo.findItemById(amount);
				if (null == item) {
					Logger2.logWarning(StringDecoder.decode(new byte[]{}, 50),
							StringDecoder.decode(new byte[]{}, 245));
					return;
				}

				itemId = item.getKind();
				String itemLabel = item.getLabel();

				payInfo.put(StringDecoder.decode(new byte[]{}, 252), Integer.toString(itemId));
				payInfo.put(StringDecoder.decode(new byte[]{}, 196), itemLabel);

				// The item's text is written into payInfo only when outAppName is empty, so a
				// value supplied by the caller is kept.
				if (outAppName == null || outAppName.length() <= 0) {
					String itemText = item.getText();
					payInfo.put(StringDecoder2.decode(new byte[]{}, 178), itemText);
				}
			}
		}

        orderTempInfo = innerSetPayInfo(amount, itemId, type, goodsName, goodsDesc, goodsPrice, goodsKey, goodsAdc);

		HashMap<String, String> payTrack = new HashMap<String, String>();
		payTrack.put(StringDecoder.decode(new byte[]{}, 163), DeviceInfo.getLocalChannelId());
		payTrack.put(StringDecoder.decode(new byte[]{}, 150), DeviceInfo.getImei());
		payTrack.put(StringDecoder2.decode(new byte[]{}, 82), goodsName);
		payTrack.put(StringDecoder2.decode(new byte[]{}, 221), goodsDesc);
		payTrack.put(StringDecoder.decode(new byte[]{}, 151), "" + itemId);
		payTrack.put(StringDecoder2.decode(new byte[]{}, 195), "" + goodsPrice);
		payTrack.put(StringDecoder.decode(new byte[]{}, 183), goodsAdc);
		payTrack.put(StringDecoder2.decode(new byte[]{}, 189), "" + type);
		payTrack.put(StringDecoder.decode(new byte[]{}, 243), goodsKey);
		payTrack.put(StringDecoder2.decode(new byte[]{}, 215), goodsTag);

		// goodsAlias is parsed as a string map, merged into the tracking data and kept in the
		// order record. If parsing throws, neither step happens, the error is only logged, and the
		// payment still goes ahead.
		if (goodsAlias != null && goodsAlias.length() > 0) {
            try {
				payTrack.putAll(PrefsHelper.parseStringMap(goodsAlias));
				orderTempInfo.put(StringDecoder2.decode(new byte[]{}, 70), goodsAlias);
            } catch (Exception e) {
				Logger2.logWarning(StringDecoder.decode(new byte[]{}, 177),
						StringDecoder2.decode(new byte[]{}, 38) + e.toString());
            }
		}

		String time = String.valueOf(System.currentTimeMillis());
		orderTempInfo.put(StringDecoder2.decode(new byte[]{}, 42), time);

		TrackingHub.getInstance().event(
            	AdManager.getInstance().makeName(),
                StringDecoder.decode(new byte[]{}, 255),
                payTrack);

        // Same trade-id handling as the ten-argument orderPay, without its log calls: an order id
        // longer than one character is added to the current record, which is then saved under that
        // id.
        setTradeIdListener(new PayManager2.PayListener() {
			@Override
			public void onSuccess(PlayerSettings settings) {
        		String orderId = settings.getAuthor();
                if (orderId != null && orderId.length() > 1) {
                    if (orderTempInfoOf(PayManager.this) != null && !orderTempInfoOf(PayManager.this).isEmpty()) {
                    	orderTempInfoOf(PayManager.this).put(StringDecoder2.decode(new byte[]{}, 120), orderId);
                        putPayMap(orderId, orderTempInfoOf(PayManager.this));
                    }
                }
			}

			@Override
			public void onFail() {
			}
		});

        // The submitted map holds Object values, so the Integer pay type that orderPay(Map) may
        // add goes into this copy and not into the caller's map.
        HashMap<String, Object> retPayInfo = new HashMap(payInfo);
        orderPay(retPayInfo);
	}

    /**
     * Submits an order as JSON text and ignores a null map. When the pay type key is absent, the
     * default pay type is put into the given map, so that map is modified.
     */
    public void orderPay(Map<String, Object> payInfo) {
        if (payInfo != null) {
            if (!payInfo.containsKey(StringDecoder.decode(new byte[]{}, 92))) {
            	Integer type = getDefaultPayType();
                payInfo.put(StringDecoder.decode(new byte[]{}, 182), type);
            }
            PaySdk.submitOrder(new JSONObject(payInfo).toString());
        }
    }

    /**
     * Saves a copy of an order record under key, then rewrites the whole saved map. The cache is
     * loaded from preferences first when it is null or empty, and replaced by a new map if nothing
     * is stored. This keeps entries saved earlier from being overwritten by an empty cache.
     */
    public void putPayMap(String key, HashMap<String, String> value) {
    	Logger2.logWarning(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 158));

		if(payMaps == null || payMaps != null && payMaps.isEmpty()) {
			Logger2.logWarning(StringDecoder.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 233));

			payMaps = PrefsHelper.loadNestedMap(StringDecoder2.decode(new byte[]{}, 114));
			if(payMaps == null){
				Logger2.logWarning(StringDecoder2.decode(new byte[]{43, 53, 114, 106, 122, 113, 80, 67, 114, 77, 50, 113, 122, 55, 48, 61, 10}, 139),
						StringDecoder2.decode(new byte[]{}, 101));
				payMaps = new HashMap<String, HashMap<String, String>>();
			}
			else{
				Logger2.logWarning(StringDecoder2.decode(new byte[]{76, 85, 119, 49, 71, 72, 85, 85, 101, 104, 116, 56, 71, 87, 115, 61, 10}, 93),
						StringDecoder2.decode(new byte[]{}, 21));
			}
		}

		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 123));

		// Cloning keeps the stored entry apart from later changes to orderTempInfo, which both
		// listeners in this class pass in. HashMap.clone is shallow, but the values are immutable
		// strings.
		HashMap<String, String> payValue = (HashMap<String, String>) value.clone();
        payMaps.put(key, payValue);

		// Rebuilds a map of JSONObjects from every entry, so each save writes the full set and not
		// only the new entry.
		java.util.HashMap map = new java.util.HashMap();

		for (String strKey : payMaps.keySet()) {
			HashMap<String, String> data = payMaps.get(strKey);
			JSONObject payObject = new JSONObject(data);
			map.put(strKey, payObject);
		}

		if(!map.isEmpty()) {
			PrefsHelper.putMap(StringDecoder.decode(new byte[]{}, 41), map);
		}
	}

	public void setCCertificationListener(PayManager2.CertificationListener listener) {
		PayManager2.getSdk().setCCertificationListener(listener);
	}

	/**
	 * The runnable is handed to the SDK's setCertificationCallback.
	 */
	public void setGameExitCallback(Runnable certificationCallback) {
		PayManager2.getSdk().setCertificationCallback(certificationCallback);
	}

	public void setOpenExitGameCallback(Runnable exitGameCallback) {
		PayManager2.getSdk().setOpenExitGameCallback(exitGameCallback);
	}

    public void setPayResultCallback(PayManager2.ActionListener listener) {
		PaySdk.setPayResultListener(listener);
	}


	/**
	 * Goes to PaySdk's static setter. Each goods-detail orderPay overload passes its own listener
	 * through here before starting payment.
	 */
	public void setTradeIdListener(PayManager2.PayListener listener ) {
		PaySdk.setTradeIdListener(listener);
	}

	/**
	 * Stored without a lock and read from the worker thread of getUnshippedOrderListInThread.
	 */
	public void setUnshippedCallback(UnshippedCallback listener) {
        unshippedCallback = listener;
    }
	
	/**
	 * The SDK call is made from a runnable posted through HandlerUtils.post2 rather than directly
	 * on the calling thread.
	 */
	public void setvivoPrivilegeGame(final Runnable vivoPrivilegeGameCallback) {
		HandlerUtils.post2(new Runnable() {
			
			@Override
			public void run() {
				PayManager2.getSdk().setvivoPrivilegeGame(vivoPrivilegeGameCallback);
			}
		});
	}

    /**
     * Shows the AdViewFactory held in ServiceLocator.flagStore; nothing happens when it is null.
     */
    public void showApproveCommonDialog() {
		AdViewFactory dialog = ServiceLocator.flagStore;

		if(null != dialog){
            dialog.show();
		}
    }

	/**
	 * Handles a failed payment by offering pay types 11 and 10. If both plugins exist and are
	 * enabled, a dialog is shown: its positive button resubmits the order with type 11, its
	 * negative button with type 10, and dismissing it reports the failure. With exactly one
	 * enabled, the payment restarts at once on that type without a dialog. With none, nothing
	 * happens and no failure is reported.
	 */
	public void showPayFailDialog(Context context, PlayerSettings settings) {
		PromptDialog dlgFail = new PromptDialog(context);

		// pay type handed to the SDK when only one of the two channels is available
		int payTypeOne = 11;
		PayPlugin valueOne = PayManager2.getSdk().findPlugin(11);
		int payTypeTwo = 10;
        PayPlugin valueTwo = PayManager2.getSdk().findPlugin(10);
        final String buttonLabel = settings.getLabel();
        // Flattened form of the failed order. Each enabled button builds its own PlayerSettings
        // from it, with level 2 and its type number as position.
        final HashMap<String, String> payFailValue = PlayerSettings.toMap(settings);

		// Dismissing sends a failure tracking event built from the current order record, sets code
		// 2 on the settings, reports them to the SDK and closes the dialog. The event is skipped
		// when the order record is null or empty.
		dlgFail.setDismissListener(new View.OnClickListener() {
			public void onClick(View v) {
				HashMap<String, String> orderInfo = getOrderTempInfo();

				if (null != orderInfo && !orderInfo.isEmpty()) {
					HashMap<String, String> payFailTrack = new HashMap<String, String>();
					payFailTrack.put(StringDecoder2.decode(new byte[]{}, 62), DeviceInfo.getLocalChannelId());
					payFailTrack.put(StringDecoder2.decode(new byte[]{}, 144), DeviceInfo.getImei());
					payFailTrack.put(StringDecoder.decode(new byte[]{}, 179), orderInfo.get(StringDecoder.decode(new byte[]{}, 232)));
					payFailTrack.put(StringDecoder2.decode(new byte[]{}, 37), orderInfo.get(StringDecoder.decode(new byte[]{}, 39)));
					payFailTrack.put(StringDecoder2.decode(new byte[]{}, 142), orderInfo.get(StringDecoder.decode(new byte[]{}, 189)));
					payFailTrack.put(StringDecoder2.decode(new byte[]{}, 174), orderInfo.get(StringDecoder.decode(new byte[]{}, 99)));
					payFailTrack.put(StringDecoder.decode(new byte[]{}, 184), orderInfo.get(StringDecoder2.decode(new byte[]{}, 0)));
					payFailTrack.put(StringDecoder.decode(new byte[]{}, 151), orderInfo.get(StringDecoder2.decode(new byte[]{}, 255)));

					String adcString = orderInfo.get(StringDecoder2.decode(new byte[]{}, 112));

					// A parse failure of the stored alias text is only logged and the event is
					// still sent.
					if (adcString != null && adcString.length() > 0) {
						try {
							payFailTrack.putAll(PrefsHelper.parseStringMap(adcString));
						} catch (Exception e) {
							Logger2.logWarning(StringDecoder.decode(new byte[]{}, 190),
									StringDecoder.decode(new byte[]{}, 240) + e.toString());
						}
					}

					TrackingHub.getInstance().event(
							AdManager.getInstance().makeName(),
							StringDecoder2.decode(new byte[]{}, 228),
							payFailTrack);
				}

				settings.setCode(2);
				PayManager2.getSdk().reportPayFail(settings);
				dlgFail.dismiss();

			}
		});

        // Counts the enabled channels to choose between the dialog and a direct retry.
        int positive = 0;

        if (valueOne != null && valueOne.isEnabled()) {
            PlayerSettings settingsOne = new PlayerSettings(payFailValue);
            settingsOne.setLevel(2);
            settingsOne.setPosition(11);
            dlgFail.setPositiveListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dlgFail.dismiss();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(StringDecoder.decode(new byte[]{}, 126), settingsOne.getIndex());
                    map.put(StringDecoder.decode(new byte[]{}, 8), settingsOne.getMode());
                    map.put(StringDecoder2.decode(new byte[]{}, 247), buttonLabel);
                    map.put(StringDecoder.decode(new byte[]{}, 148), settingsOne.getPosition());
                    map.put(StringDecoder.decode(new byte[]{}, 230), settingsOne.getTag());
                    orderPay(map);
                }
            });

            positive++;
        }
        else {
        	payTypeOne = 0;
        }

        if (valueTwo != null && valueTwo.isEnabled()) {
			PlayerSettings settingsTwo = new PlayerSettings(payFailValue);
            settingsTwo.setLevel(2);
            settingsTwo.setPosition(10);
            dlgFail.setNegativeListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dlgFail.dismiss();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(StringDecoder.decode(new byte[]{}, 201), settingsTwo.getIndex());
                    map.put(StringDecoder2.decode(new byte[]{}, 8), settingsTwo.getMode());
                    map.put(StringDecoder.decode(new byte[]{}, 172), buttonLabel);
                    map.put(StringDecoder.decode(new byte[]{}, 147), settingsTwo.getPosition());
                    map.put(StringDecoder2.decode(new byte[]{}, 75), settingsTwo.getTag());
					orderPay(map);
                }
            });

            positive++;
        }
        else {
        	// Worked cases: only 11 enabled gives payTypeTwo 11 from payTypeOne. Only 10 enabled
        	// leaves 10, since this branch is not taken. With neither enabled, both become 0, but
        	// positive stays 0 so the value is unused.
        	payTypeTwo = payTypeOne;
        }

		if(positive > 1){
			dlgFail.show();
		}
		else if(positive == 1){
            // Restarts with the failed order's own index, mode, tag and summary on the single
            // enabled type held in payTypeTwo.
            PaySdk.startPay(settings.getIndex(), settings.getMode(), payTypeTwo, settings.getTag(), settings.getSummary());
		}
	}

	// a value of the app config, for the pay channels
	public String getConfigValue(String key) {
		return PromoConfig.getInstance().getConfigValue(key);
	}

	/**
	 * Posts through HandlerUtils.post2, the same helper setvivoPrivilegeGame uses.
	 */
	public void runOnMain(Runnable runnable) {
		HandlerUtils.post2(runnable);
	}

	// forgets the orders in progress, before the process ends
	public void clearAll() {
		// Clears only in-memory state. Saved order records stay in preferences and are reloaded by
		// the next getPayGiftParam or putPayMap, because the cache is then empty.
		orderTempInfo.clear();
		payMaps.clear();
	}
}
