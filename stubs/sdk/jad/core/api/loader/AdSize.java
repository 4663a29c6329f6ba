package sdk.jad.core.api.loader;

/** Stand-in for the JD ad SDK's ad image sizes: a request's size matches the size of the same aspect (within a tenth), else it is illegal. */
public enum AdSize {
    ILLEGAL_SIZE(0, 0),
    SIZE_16_9(640, 360),
    SIZE_3_2(480, 320),
    SIZE_1_1(300, 300);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static AdSize match(float height, float width) {
        for (AdSize size : values()) {
            if (size != ILLEGAL_SIZE && Math.abs(width / height - (float) size.width / size.height) < 0.1f) {
                return size;
            }
        }
        return ILLEGAL_SIZE;
    }
}
