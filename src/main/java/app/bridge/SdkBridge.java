package app.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.lifecycle.LifecycleObserver;
import app.event.MessageDispatcher;
import app.registry.ServiceLocator;
import app.registry.api.PushCallback;
import app.registry.api.TextTransformer;
import app.ui.dialog.PlayerSettings;
import app.util.Logger2;
import ad.manager.core.AdConfigManager;
import ad.manager.core.AdManager2;
import adsdk.bridge.core.AdManager;
import app.remote.config2.RemoteConfigClient;
import com.caltatix.fileeu;
import java.util.HashMap;
import java.util.Map;

public class SdkBridge implements LifecycleObserver,Observer {
    public final String TAG = i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 110);
    public Context context;
    public static SdkBridge gameManager;

    public String sceneName;
    public boolean isInit;  //是否初始化完成
    public boolean isKey; //默认当作不可以使用钥匙
    private InputDialog mCDKeyDialog;
    private boolean isOpenBanner;
    private PlayerSettings mPayParams;
    private HashMap<String, String> mDeeplinkParams;
    public int bannerCount = 0;
    public boolean keyEnabled = false;
    public int keyTime = 6;
    private TimedText mOpenAdRecord;

    public static SdkBridge getInstance() {
        if (gameManager == null) {
            gameManager = new SdkBridge();
        }
        return gameManager;

    }

    public boolean CDKeyIsSupport(){

        return RemoteConfigClient.isEnabled();
    }
    private void adConfigLoaded() {
        AdManager2.getSharedInstance().closeAd();
        if (isOpenBanner) {
            isOpenBanner = false;
            openAd(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 57));
        }
    }
    public void OpenWebGLGame(String url){
        if (context instanceof Activity) {
            Intent intent = new Intent(context, fileeu.class);
            intent.putExtra(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 178), url);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            Logger2.logDebug(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 179),
                    i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 99) + url);
        }
    }
    private void initOppoPush(Context mContext) {
        // Registers the push channel three seconds after start-up
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.logWarning(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 120),
                        i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 185));
                PushCallback pushCallback = ServiceLocator.optionStore;
                if (pushCallback != null)
                    pushCallback.register(mContext);
            }
        }, 3000);

    }


    private void startSplash() {

        if (AdConfigManager.getManager().applyConfig()) {
            SplashLauncher.getInstance().showSplash(AdManager.getManager().getStatusCallbacks());
        }
    }

    private void initAppLaunch(Context mContext) {
        TextTransformer tokenStore = ServiceLocator.tokenStore;
        if (tokenStore != null)
            tokenStore.init(mContext);
    }
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    mHandler.removeMessages(0);
                    AdManager2.getSharedInstance().closeAd();

                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;

                case 2:
                    mHandler.removeMessages(2);
                    AdManager2.getSharedInstance().closeAd();
                    break;
                case 3:
                    // Counts the key cooldown down once per second until the key is usable
                    mHandler.removeMessages(3);
                    keyTime--;
                    Logger2.logDebug(i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 33),
                            i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2.iIIiiIIi(new byte[]{}, 145) + keyTime
                            + i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 198)
                            + keyEnabled);
                    if (keyTime <= 0) {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                        break;
                    }
                    mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
                    break;


            }
        }
    };
    private final String TASK_DATA = i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi.iIIiiIIi(new byte[]{}, 222);
    public boolean isRedPacketModuleExist = false;
    public String nodeInfo;
    private ExitCallback exitCallBack = null;

    public interface ExitCallback {
        void onExit();
    }
    private   Map<String, Object> natMap = new HashMap<>();

}
