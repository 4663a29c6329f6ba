/*
 * Client-side binder proxy for a call that sends three strings and returns one string. a_2.a turns
 * an IBinder into an e, returning null for a null binder. It returns the local object when the
 * binder lives in this process under the expected descriptor, and otherwise wraps the binder in
 * a_3. a_3.a marshals the call, blocks for the reply and returns null on any failure.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public interface e extends IInterface {

    public static abstract class a_2 extends Binder implements e {
        public static e a(IBinder iBinder) {

            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{ },51));
            // queryLocalInterface is non-null only for a binder in this process attached under the
            // same descriptor; a remote binder, or a local object of another type, goes through
            // the proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof e)) {
                return new a_3(iBinder);
            }
            return (e) queryLocalInterface;
        }

        public static class a_3 implements e {
            public IBinder a;

            public a_3(IBinder iBinder) {
                a = iBinder;
            }

            public IBinder asBinder() {
                return a;
            }

            /**
             * The three strings are written in argument order, which must match the order the
             * service reads them.
             */
            public String a(String first, String second, String third) {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{ },30));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    // Transaction code 1 with flags 0 is a synchronous call: this thread blocks
                    // until the reply is filled.
                    a.transact(1, data, reply, 0);
                    // readException rethrows an exception the remote side wrote into the reply, so
                    // it lands in the catch and the result stays null.
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both parcels go back to the pool on success and on failure.
                    data.recycle();
                    reply.recycle();
                }
                return result;
            }
        }
    }
}
