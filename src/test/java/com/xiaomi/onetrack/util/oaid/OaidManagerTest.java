/*
 * Checks that OaidManager refuses to read the OAID on the main thread and returns an empty string
 * there. Off the main thread, it binds to the device service and returns the string that service
 * writes back.
 */
package com.xiaomi.onetrack.util.oaid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import app.strings.StringDecoder;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    @Test
    public void oaidIsReadFromTheDeviceServiceOffTheMainThreadOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // read on the main thread: refused
        assertEquals("", OaidManager.getInstance().getOaid(app));

        // the device's OAID service: a local Binder answering the interface's transaction 1
        ComponentName component = new ComponentName("device.ids", "device.ids.OaidService");
        // Registers the service with an intent filter for its action, so that the bind intent
        // resolves to this component.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(StringDecoder.decode(new byte[]{}, 218)));
        // Binding to that component hands back this local Binder.
        shadowOf(app).setComponentNameAndServiceForBindService(component, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The reply follows the AIDL layout, no exception and then the string; any code
                // other than 1 answers null.
                reply.writeNoException();
                reply.writeString(code == 1 ? "oaid-7f3a" : null);
                return true;
            }
        });

        AtomicReference<String> oaid = new AtomicReference<>();
        Thread reader = new Thread(() -> oaid.set(OaidManager.getInstance().getOaid(app)));
        reader.start();
        // bindService delivers its connection callback through the main looper, so idling the
        // looper every 20 ms lets that callback run while the reader waits.
        while (reader.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            reader.join(20);
        }
        assertEquals("oaid-7f3a", oaid.get());
    }
}
