/*
 * Reacts to a broadcast intent by requesting an upload for two specific actions, and ignores every
 * other action. For a matching action it dispatches through the uploader with priority 0 or 2,
 * then triggers the scheduler's upload.
 */
package com.xiaomi.onetrack.database2;

import android.content.Intent;

import com.xiaomi.onetrack.event.scheduler.EventScheduler;
import com.xiaomi.onetrack.util.Logger2;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

public class IntentTask implements Runnable {

    public final Intent intent;
    public final EventDispatcher handler;

    public IntentTask(EventDispatcher handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(Iii1i1I_2.iIIiiIIi(new byte[]{}, 180))
                || action.equals(iIIiiIIi.iIIiiIIi(new byte[]{}, 97))) {
            Logger2.debug(iIIiiIIi.iIIiiIIi(new byte[]{}, 187), iIIiiIIi.iIIiiIIi(new byte[]{}, 155));
            // Priority is 0 only when the action equals this third constant; any other matching
            // action gets 2.
            int priority = action.equals(Iii1i1I_2.iIIiiIIi(new byte[]{}, 37)) ? 0 : 2;
            EventUploader.getInstance().dispatch(priority, false);
            EventScheduler.getInstance().triggerUpload();
        }
    }

}
