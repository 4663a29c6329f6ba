package sdk.jad.core.api.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the JD ad SDK's connectivity receiver: counts the changes it hears. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public int changes;

    @Override
    public void onReceive(Context context, Intent intent) {
        changes++;
    }
}
