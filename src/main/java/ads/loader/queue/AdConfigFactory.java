/*
 * Builds the ReportTask that AdLoadQueue executes for each request, choosing one of two decoded
 * settings depending on whether tracking is enabled.
 */
package ads.loader.queue;

import app.runtime.AppContextHolder;
import app.strings.StringCodec;

public class AdConfigFactory {

    public static ReportTask createConfig() {
        if (AppContextHolder.isTrackingEnabled()) {
            return new ReportTask(StringCodec.decode(new byte[]{}, 221));
        }
        return new ReportTask(StringCodec.decode(new byte[]{}, 201));
    }
}
