package sdk.jad.core.api.control;

import java.util.HashSet;
import java.util.Set;

import sdk.jad.core.api.config.RootConfig;

/** Stand-in for the JD ad SDK's request limits: a rule per ad type; placements put in {@link #blocked} are refused. */
public class AdConfigProvider {
    public static final AdConfigProvider instance = new AdConfigProvider();
    public static final int BLOCKED_CODE = 30001;
    public final Set<String> blocked = new HashSet<>();

    public static AdConfigProvider getInstance() {
        return instance;
    }

    public int resolveRule(boolean native_, RootConfig.AdType adType) {
        return adType == null ? 0 : adType.ordinal();
    }

    public boolean isBlocked(int rule, String placementId) {
        return blocked.contains(placementId);
    }

    public int getLimitCode(boolean checkOaid, String limitKey) {
        return 0;
    }

    public boolean isLimited(int limitCode, String placementId) {
        return blocked.contains(placementId);
    }

    public int getErrorCode(int rule) {
        return BLOCKED_CODE;
    }
}
