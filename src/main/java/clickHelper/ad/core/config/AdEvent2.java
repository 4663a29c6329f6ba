package clickHelper.ad.core.config;

/**
 * 广告模块的全局设置：调试开关。
 */
public class AdEvent2 {
    private static final AdEvent2 INSTANCE = new AdEvent2();
    public boolean debug = false;

    public static AdEvent2 getInstance() {
        return INSTANCE;
    }
}
