package app.lifecycle.bridge;

/**
 * Callback receiving an {@link AdInfoData}.
 * 接收 AdInfoData 的回调接口。
 */
public interface InfoCallback {
    void onInfo(AdInfoData info);
}
