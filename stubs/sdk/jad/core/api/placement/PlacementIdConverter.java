package sdk.jad.core.api.placement;

/** Stand-in for the JD ad SDK's placement id converter: the id without surrounding blanks. */
public class PlacementIdConverter {
    public static String convert(String placementId) {
        return placementId == null ? "" : placementId.trim();
    }
}
