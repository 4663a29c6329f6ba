/*
 * Handles the broadcasts that ReceiverManager registers: when the intent action matches either of
 * two decoded strings, it logs one of two decoded topic strings through Logger2, and any other
 * action is ignored.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(StringDecoder.decode(new byte[]{}, 159))
                || action.equals(StringDecoder.decode(new byte[]{}, 40))) {
            // The topic is picked by a third comparison against the action.
            String topicString = action.equals(StringDecoder2.decode(new byte[]{}, 109)) ? StringDecoder2.decode(new byte[]{}, 86) : StringDecoder2.decode(new byte[]{}, 89);
            Logger2.log(StringDecoder2.decode(new byte[]{}, 78), topicString);
        }
    }
}
