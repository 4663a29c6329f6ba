package sdk.jad.core.api.settings;

import java.util.HashMap;

import sdk.jad.core.api.params.AdParams;

/** Stand-in for the JD ad SDK's placement registry: the placements registered and their slot types. */
public class AdSdkManager {
    public static final HashMap<String, AdParams> PLACEMENTS = new HashMap<>();

    public static void register(AdParams params) {
        PLACEMENTS.put(params.getPlacementId(), params);
    }

    public static int getSlotType(String placementId) {
        AdParams params = PLACEMENTS.get(placementId);
        return params == null ? 0 : params.slotType;
    }
}
