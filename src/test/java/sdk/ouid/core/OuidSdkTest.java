/*
 * Checks OuidSdk end to end. After a package with the id service's name is installed, init
 * succeeds. getOuid, run on a worker thread, returns an empty string while nothing answers the
 * binding. Once a local Binder is bound to the service component, getOuid returns that Binder's
 * reply. fetchOuid keeps idling the main looper while the worker waits, so the bind callback can
 * be delivered.
 */
package sdk.ouid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OuidSdkTest {

    // Runs getOuid off the main thread (as the client demands) while the main looper delivers the binding.
    static String fetchOuid(Application app) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        Thread thread = new Thread(() -> result.set(OuidSdk.getOuid(app)));
        thread.start();
        // Idles the main looper every 20 ms until the worker ends; the result stays null if the
        // worker threw before storing it.
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(20);
        }
        return result.get();
    }

    @Test
    public void ouidComesFromTheBoundIdServiceElseEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo idService = new PackageInfo();
        // Installs a package under the id service's name, with version code 3, before init, which
        // must then report itself initialized.
        idService.packageName = StringDecoder.decode(new byte[]{}, 18);
        idService.setLongVersionCode(3);
        shadowOf(app.getPackageManager()).installPackage(idService);
        OuidSdk.init(app);
        assertTrue(OuidSdk.isInitialized());

        // no service answers the binding: the client gives up after its wait
        assertEquals("", fetchOuid(app));

        // the device's id service: a local Binder answering the client's transaction 1
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != 1) {
                    // Any other transaction code is left unhandled.
                    return false;
                }
                // The parcel must begin with the interface token; it then holds three strings, the
                // package, a skipped one and the key.
                data.enforceInterface(StringDecoder.decode(new byte[]{}, 38));
                String pkg = data.readString();
                data.readString();
                String key = data.readString();
                reply.writeNoException();
                // Answers key-of-package, so the result shows which values the client sent.
                reply.writeString(key + "-of-" + pkg);
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(StringDecoder2.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 151)), service);
        // The client sent its own package and the key OUID, giving "OUID-of-" followed by the
        // package name.
        assertEquals("OUID-of-" + app.getPackageName(), fetchOuid(app));
    }
}
