/*
 * Defines a Binder contract for one cross-process call that sends three strings (a package name, a
 * signature string and a key) and gets back one string. Stub.asInterface picks how calls are made.
 * If the binder holds an implementation in this process, registered under a decoded descriptor, it
 * is used directly. Otherwise the binder is wrapped in AppIdProxy, which packs the strings into a
 * Parcel, runs transaction 1 on the remote binder and reads the reply.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public interface RemoteIdService extends IInterface {

    public abstract static class Stub extends Binder implements RemoteIdService {
        /**
         * A null binder gives null, so callers must check the result before using it.
         */
        public static RemoteIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // queryLocalInterface returns an object only when the binder lives in this same
            // process and was registered under this descriptor.
            IInterface iInterface = binder.queryLocalInterface(StringDecoder2.decode(new byte[]{}, 104));
            if (iInterface != null && iInterface instanceof RemoteIdService) {
                return (RemoteIdService) iInterface;
            }
            // For a binder from another process, every call goes through the proxy's transact.
            return new AppIdProxy(binder);
        }

        public static class AppIdProxy implements RemoteIdService {
            public IBinder remote;

            public AppIdProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            /**
             * The token and the three strings are written in a fixed order, and the receiving side
             * must read them in that same order. Transaction code 1 with flags 0 is a blocking
             * two-way call.
             */
            public String queryId(String packageName, String signature, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String interfaceString = StringDecoder.decode(new byte[]{}, 38);
                try {
                    data.writeInterfaceToken(interfaceString);
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(key);
                    remote.transact(1, data, reply, 0);
                    // readException rethrows an error raised on the service side before any result
                    // string is read.
                    reply.readException();

                    return reply.readString();
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
