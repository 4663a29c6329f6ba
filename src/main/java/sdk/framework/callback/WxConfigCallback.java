package sdk.framework.callback;

/** Told the social app id once it is known. */
public interface WxConfigCallback {
    void onWxAppid(String appid);
}
