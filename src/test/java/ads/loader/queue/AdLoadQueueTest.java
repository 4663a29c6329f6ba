/*
 * Puts twelve requests into one AdLoadQueue. Each callback stores its slot name and a result (0
 * for ads, the error code otherwise) in a concurrent map. The test waits up to ten seconds for all
 * twelve answers and checks that both queues end empty.
 */
package ads.loader.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.error.AdErrorInfo;
import app.model.JsonRecord;
import app.runtime.AppContextHolder;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** More requests than may run at once: the rest wait their turn, and every request gets its answer (here: no ad server). */
@RunWith(RobolectricTestRunner.class)
public class AdLoadQueueTest {
    @Test
    public void everyQueuedRequestIsAnswered() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        final Map<String, Integer> answers = new ConcurrentHashMap<>();
        AdLoadQueue queue = new AdLoadQueue();
        for (int i = 0; i < 12; i++) {
            final JsonRecord request = new JsonRecord();
            request.name = "slot-" + i;
            // The queue answers through request.owner; each callback keeps its own slot name by
            // capturing its final request.
            request.owner = new AdLoadCallback() {
                @Override
                public void onAdsLoaded(List<BaseAdInfo> ads) {
                    answers.put(request.name, 0);
                }

                @Override
                public void onAdFailed(AdErrorInfo info) {
                    answers.put(request.name, info.getErrorCode());
                }
            };
            queue.enqueue(request);
        }
        // Two hundred turns of 50 ms give the queue ten seconds; the loop ends early once twelve
        // answers are in.
        for (int i = 0; i < 200 && answers.size() < 12; i++) {
            Thread.sleep(50);
        }
        // Twelve keys means every request was answered; a repeated answer would overwrite its key
        // rather than add one.
        assertEquals(12, answers.size());
        assertEquals(Integer.valueOf(-1), answers.get("slot-11")); // NULL_RESPONSE: nothing answered
        // Both queues empty means each request left the active set and none stayed waiting.
        assertTrue(queue.activeQueue.isEmpty() && queue.waitingQueue.isEmpty());
    }
}
