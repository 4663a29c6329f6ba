/*
 * Stores one event record in the database, passes it to the tracker and logs its token and data.
 * It then asks the uploader to dispatch using the record's priority. Saving comes first, so if it
 * throws, tracking and dispatch are skipped. Any exception is logged and not rethrown.
 */
package com.xiaomi.onetrack.database2;

import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.tracker.EventTracker;
import com.xiaomi.onetrack.util.Logger2;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

public class EventSaveTask implements Runnable {

    public final EventDatabase cache;
    public final EventRecord event;

    public EventSaveTask(EventDatabase cache, EventRecord event) {
        this.cache = cache;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventDatabase.saveRecord(cache, event);
            EventTracker.getInstance().track(event);
            Logger2.debug(iIIiiIIi.iIIiiIIi(new byte[]{}, 246),
                    iIIiiIIi.iIIiiIIi(new byte[]{}, 32) + event.getToken()
                    + iIIiiIIi.iIIiiIIi(new byte[]{}, 140) + event.getData().toString());
            int priority = event.getPriority();
            EventUploader.getInstance().dispatch(priority, false);
        } catch (Exception ex) {
            Logger2.error(iIIiiIIi.iIIiiIIi(new byte[]{}, 188), Iii1i1I_2.iIIiiIIi(new byte[]{}, 88), ex);
        }
    }

}
