package ad.report;

/**
 * Plain holder of ad view measurements; replaceMacros converts every field with px2dp.
 */
public class ViewMetrics {
    public int widthPx;
    public int heightPx;
    public int touchX;
    public int touchY;
    public int viewIndex;
    public int visibleHeight;
    public int screenWidth;
    public int screenHeight;
}
