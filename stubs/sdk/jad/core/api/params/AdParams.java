package sdk.jad.core.api.params;

/** Stand-in for the JD ad SDK's placement parameters the app builds for an ad. */
public class AdParams {
    public String placementId;
    public float width;
    public float height;
    public float density = 1f;
    public int timeout = 5000;
    public boolean hideClose;
    public long loadTime;
    public long loadStartTime;
    public int reserved;
    public int slotType;
    public String limitKey = "";

    public AdParams(String placementId, float width, float height) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }

    public String getPlacementId() { return placementId; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public float getDensity() { return density; }

    public int getTimeout() { return timeout; }

    public boolean isHideClose() { return hideClose; }

    public long getLoadTime() { return loadTime; }

    public int getReserved() { return reserved; }

    public String getLimitKey() { return limitKey; }

    public void setLoadStartTime(long time) { loadStartTime = time; }
}
