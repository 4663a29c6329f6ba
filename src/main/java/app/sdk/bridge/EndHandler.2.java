package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;
import app.strings.StringCipher;
import app.strings.StringDecoder;
import app.sdk.ad.manager.AdCore;
import app.sdk.ad.manager.AdDisplayManager;
import app.ad.view.AdContent;
import app.registry.ServiceLocator;
import app.sdk.core.base.registry.callback.IntegralCallback;
import app.sdk.core.base.registry.callback.IntegralV3Callback;
import app.sdk.core.base.registry.callback.LaunchAppListCallback;
import app.sdk.core.base.registry.callback.NewIntegralCallback;
import app.sdk.core.base.registry.callback.NotificationCallback;
import app.sdk.core.base.util.BackgroundExecutor;
import app.sdk.core.base.util.LogUtil;
import app.util.MainThreadRunner;
import app.sdk.core.platform.manager.PlatformManager;
import app.ui.dialog.PayManager;
import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;
import com.eldemex.fw.AgentManager;
import com.nativesdk.NativeSdk;
import com.pvp.PvpBridge;
import com.evtelin.TrackingHub;
import com.webshell.QuestionnaireActivity;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EndHandler implements LifecycleObserver, AdResponse {
    public Context context;

    public interface ResultCallback {
        void onResult(boolean success, String result);
    }

    public void openIntegralActivity() {
		IntegralCallback integralCallback = ServiceLocator.integralCallback;
		if (integralCallback != null) {
			integralCallback.open();
		}
    }

	public void openMarket(final String packageName) {
		PayManager.getInstance().openMarket(packageName);
	}

	public void openMarketPlus(final String targetPackageName, final String theSdkPayType) {
		PlatformManager.getManager().openMarketPlus(targetPackageName, theSdkPayType);
	}

	public void openMoreGame() {
		PayManager.getInstance().openMoreGame();
	}

	public void openNewIntegralActivity(final String callbackFunction) {
		NewIntegralCallback newIntegralCallback = ServiceLocator.newIntegralCallback;
		if (newIntegralCallback != null) {
			newIntegralCallback.open(callbackFunction);
		}
	}

    public void openNewIntegralActivityV3(String callbackFunction) {
        IntegralV3Callback integralV3Callback = ServiceLocator.integralV3Callback;
		if (integralV3Callback != null) {
			integralV3Callback.open(callbackFunction);
		}
    }

    public boolean openNotificationSettings() {
        NotificationCallback notificationCallback = ServiceLocator.notificationCallback;
        if (notificationCallback != null) {
            return notificationCallback.openSettings();
        }
        return false;
    }

    public void openPrivacyPolicy() {
        PlatformManager.getManager().openPrivacyPolicy();
    }

	public void openQuestionH5(final String s1) {
		if(ServiceLocator.questionCallback != null){
			Log.e(StringCipher.decode(new byte[]{}, 68), StringCipher.decode(new byte[]{}, 204) + s1);
			ServiceLocator.questionCallback.open(s1);
		}
	}

	public void openQuestionnaire(final String url) {
		MainThreadRunner.runOnMainThread(new Runnable() {
			@Override public void run() {
				if (!(context instanceof Activity)) {
					LogUtil.warn(StringDecoder.decode(new byte[]{}, 197), StringCipher.decode(new byte[]{}, 17) + url);
					return;
				}
				Intent intent = new Intent(context, QuestionnaireActivity.class);
				intent.putExtra(StringCipher.decode(new byte[]{}, 2), url);
				context.startActivity(intent);
			}
		});
	}

    public void openRank() {
        PlatformManager.getManager().openRank();
	}

	public void openSurveyH5(final String s1) {
		if(ServiceLocator.surveyCallback != null){
			Log.e(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 14) + s1);
			ServiceLocator.surveyCallback.open(s1);
		}
	}

    public void openUrl(String url) {
        PlatformManager.getManager().openUrl(url);
    }

    public void openUserAgreement() {
        PlatformManager.getManager().openUserAgreement();
    }

    public void openUserAgreementByWeb() {
        PlatformManager.getManager().openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        PlatformManager.getManager().openUserAgreement();
    }

	public void openWxCustomer(String fromAppId, String branchId, final ResultCallback rCallback) {
		AgentManager.getInstance().openWxCustomer(fromAppId, branchId, new InfoCallback() {
			@Override public void onInfo(AdInfoData data) {
				if ((rCallback == null) || (data == null))
					return;
				JSONObject json = new JSONObject();
				try {
					json.put(StringCipher.decode(new byte[]{}, 172), data.getResultCode());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtil.debug(StringCipher.decode(new byte[]{}, 222), StringCipher.decode(new byte[]{}, 10) + json.toString());
				rCallback.onResult(true, json.toString());
			}
		});
	}

	public void openYsAd(final String adId , final int animation,final int width,final int height) {
		Log.i(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 92) + adId);
		BackgroundExecutor.getHandler().post(new Runnable() {
			@Override
			public void run() {
				boolean success = AdDisplayManager.getSharedInstance().showAdWithParams(adId, animation,width,height);
				EventBus.getDefault().post(new CodedMessage(20, success, adId));
				EndHandler.this.mHandler.sendEmptyMessage(0);
			}
		});
	}

    public void openYsAdLimitSize(final String adId , final int x,final int y,final int width,final int height,final int direction) {
        Log.i(StringCipher.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 25) + adId+StringCipher.decode(new byte[]{}, 62)+x+StringDecoder.decode(new byte[]{}, 37)+y+StringDecoder.decode(new byte[]{}, 254)+width+StringDecoder.decode(new byte[]{}, 111)+height+StringCipher.decode(new byte[]{}, 249)+direction);
        final AdContent adCfg = AdCore.getInstance().getAdContent(adId);
        if(NativeSdk.isAdShowing(adId)&&adCfg!=null){
            closeAd(adId);
        }
        if (adCfg!=null){
            boolean success =false;
            if (direction>=1){
                success =AdDisplayManager.getSharedInstance().tryShowAd(adId,x,y,width,height);
            }else{
                success =AdDisplayManager.getSharedInstance().tryShowAd(adId,x,y,0,height);
            }
            EventBus.getDefault().post(new CodedMessage(20, success, adId));
            mHandler.sendEmptyMessage(0);
        }else {
            String strOpenType=NativeSdk.getOpenType(adId);
            if(StringDecoder.decode(new byte[]{}, 206).equals(strOpenType)||StringDecoder.decode(new byte[]{}, 201).equals(strOpenType)||adId.equals(StringCipher.decode(new byte[]{}, 246))){
                boolean success =AdDisplayManager.getSharedInstance().tryShowAd(adId,x,y,width,height);
                EventBus.getDefault().post(new CodedMessage(20, success, adId));
                mHandler.sendEmptyMessage(0);
            }else {
                Log.i(StringDecoder.decode(new byte[]{}, 205),StringDecoder.decode(new byte[]{}, 193) + NativeSdk.getOpenType(adId));
            }

        }
    }

    public void orderPay(int rmb) {
        PayManager.getInstance().orderPay(rmb);
    }

    public void orderPayWithType(int payCb, int gold, int rmb, String orderId) {
        PayManager.getInstance().orderPay(payCb, gold, rmb, orderId);
    }

	public void profileSignIn(final String accountId, final String accountType){
		TrackingHub.getInstance().profileSignIn(accountId, accountType);
	}

	public void profileSignOff(){
		TrackingHub.getInstance().profileSignOff();
    }

	public void pullLaunchAppList(final String callbackFunction) {
		LaunchAppListCallback launchHelper = ServiceLocator.launchAppListCallback;
		if (launchHelper != null) {
			launchHelper.pull(callbackFunction);
		}
    }

    public void pvpAdReport(int money) {
        PvpBridge.adReport(money);
    }

    public void pvpBindWX(String unionidCode, String pvpId, String pvpIdDes) {
        PvpBridge.bindWx(unionidCode,pvpId,pvpIdDes);
    }

    public void pvpGameStart(String msg) {
        PvpBridge.gameStart(msg);
    }

    public void pvpLogin(String wxAppId, String wxAppSecret, String extra) {
        PvpBridge.login(wxAppId,wxAppSecret,extra);
    }

    public void pvpReceiveAward(String msg) {
        PvpBridge.receiveAward(msg);
    }

    public void pvpTicketReport(int i,int j) {
        PvpBridge.ticketReport(i,j);
    }

    public void pvpWithDraw(String msg) {
        PvpBridge.withDraw(msg);
    }

    public void pvpWithDrawList(int page,int pageSize) {
        PvpBridge.withDrawList(page,pageSize);
    }
}
