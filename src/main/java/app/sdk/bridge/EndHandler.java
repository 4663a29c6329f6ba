package app.sdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.nativesdk.NativeSdk;
import com.jh.jgds.mi.R;
import com.evtelin.TrackingHub;
import app.registry.ServiceLocator;
import app.sdk.core.common.registry.helper.IntegralCallback;
import app.sdk.core.common.registry.helper.AuthProvider;
import app.sdk.core.common.registry.helper.IntegralCallbackHolder;
import app.sdk.core.common.registry.helper.AdResultParser;
import app.util.HandlerUtils;
import app.sdk.core.common.util.AppLogger;
import app.sdk.ad.manager.AdCore;
import app.sdk.ad.manager.AdPlacementManager;
import app.sdk.core.service.page.AdManager;
import app.ui.dialog.PayManager;
import app.storage.db.DbHelper;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import org.greenrobot.eventbus.EventBus;

public class EndHandler implements LifecycleObserver, AdResponse {

    private InputDialog mCDKeyDialog;

    private boolean isOpenBanner;

    private OpenAdRecord mOpenAdRecord;

    public Context context;

    public int keyTime = 6;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        AppLogger.logDebug(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 155));
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        IntegralCallback integralCallback = ServiceLocator.tagHelper;
        if (integralCallback != null) integralCallback.cancel();
        if (owner != null) owner.getLifecycle().removeObserver(this);
        IntegralCallbackHolder integralCallbackHolder = ServiceLocator.flagHelper;
        if (integralCallbackHolder != null) integralCallbackHolder.cancel();
        AdResultParser adResultParser = ServiceLocator.tokenHelper;
        if (adResultParser != null) adResultParser.cancel();
    }

    public void onPageEnd(String pageName) {
        TrackingHub.getInstance().onPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        TrackingHub.getInstance().onPageStart(pageName);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        AppLogger.logDebug(TextDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 120));
        if (keyTime > 0 && mHandler != null) {
            mHandler.removeMessages(3);
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        AppLogger.logDebug(TextDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 101));
        init();
        IntegralCallback integralCallback = ServiceLocator.tagHelper;
        if (integralCallback != null) integralCallback.resume();
        if (keyTime > 0 && mHandler != null) {
            mHandler.removeMessages(3);
            mHandler.sendEmptyMessageDelayed(3, 1000L); // 1秒后执行任务
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 30000L); // 30秒后执行任务
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        AppLogger.logDebug(StringDecoder.decode(new byte[]{}, 124), TextDecoder.decode(new byte[]{}, 29));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        AppLogger.logDebug(TextDecoder.decode(new byte[]{}, 146), TextDecoder.decode(new byte[]{}, 142));
    }

    public void openActivityNotice() {
        AdManager.getInstance().openActivityNotice();
    }

    public void openActivityPage() {
        AdManager.getInstance().openActivityPage();
    }

    public void openActivityWeb(String url, String title) {
        AdManager.getInstance().openActivityWeb(url, title);
    }

    public void openAd(final String name) {
        AppLogger.logDebug(TextDecoder.decode(new byte[]{}, 193), TextDecoder.decode(new byte[]{}, 7) + name);
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean result = false;

                long l = System.currentTimeMillis();

                // the same ad requested again within a second is ignored
                if (mOpenAdRecord != null && mOpenAdRecord.getAdName().equals(name) && (l - mOpenAdRecord.getOpenTime() <= 1000)) {
                    AppLogger.logDebug(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 65) + name + TextDecoder.decode(new byte[]{}, 23));
                    return;
                }

                if (mOpenAdRecord == null) {
                    mOpenAdRecord = new OpenAdRecord();
                }

                mOpenAdRecord.setAdName(name);
                mOpenAdRecord.setOpenTime(l);

                if (name.equals(TextDecoder.decode(new byte[]{}, 41))) {
                    isOpenBanner = true;
                }

                AppLogger.logDebug(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 123) + isOpenBanner);
                if (NativeSdk.isAutoPos(name) && !StringDecoder.decode(new byte[]{}, 150).equals(name)) {
                    AppLogger.logDebug(TextDecoder.decode(new byte[]{}, 251), TextDecoder.decode(new byte[]{}, 190) + name + TextDecoder.decode(new byte[]{}, 132));
                } else {
                    result = AdPlacementManager.getSharedInstance().requestShow(name);
                    EventBus.getDefault().post(new CodedMessage(20, result, name));
                }

                if (result) mHandler.sendEmptyMessage(2);
            }
        });

    }

    public void openAppraise() {
        PayManager.getInstance().openAppraise();
    }

    public void openAuth() {
        try {
            AuthProvider authProvider = ServiceLocator.storeHelper;
            if (authProvider != null) {
                authProvider.authorize(context);
            } else {
                AppLogger.logWarning(StringDecoder.decode(new byte[]{}, 102), TextDecoder.decode(new byte[]{}, 253));
            }
        } catch (Throwable e) {
            AppLogger.logWarning(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 192));
        }

    }

    public void openAutoPos(String name) {
        NativeSdk.openAutoPos(name);
    }

    public void openCDKeyDialog() {
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.hc4);
        }

        mCDKeyDialog.setListener(new InputDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String password) {
                useCDKey(password);
                mCDKeyDialog.dismiss();
            }
        });

        mCDKeyDialog.show();

    }

    public void openClientCenter(String str, String str2, boolean b ) {
        Log.d( StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 5) + b );
        AdManager.getInstance().openClientCenter(str, str2, b);
    }

    public void openDB() {
        DbHelper.openDatabase(context);
    }

    public int openDeepLink(String url) {
        try {
            Log.i(TextDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 61) + url);
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(new byte[]{}, 32));
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public void openDialogWeb(String url, String title) {
        AdManager.getInstance().openDialogWeb(url, title);
    }

    public void openExitGame() {
        AdCore.getManager().onExitGame();
        PayManager.getInstance().openExitGame();

        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAd(StringDecoder.decode(new byte[]{}, 91));
            }
        }, 500);

    }

    public void openFeedback() {
        AdManager.getInstance().openFeedback("");
    }

    public void openInnerUrl(String url) {
        AdManager.getInstance().openInnerUrl(url);
    }

}
