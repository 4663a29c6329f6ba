/*
 * Binder interface with one no-argument call returning a string. b_2 attaches itself under a
 * descriptor, and its instance method a maps an IBinder to an f: null for a null binder, the local
 * object when one is registered, and otherwise a new a_2 proxy. a_2.a sends only the interface
 * token and reads back one string.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.StringDecoder2;

public interface f extends IInterface {

    public static abstract class b_2 extends Binder implements f {
        public b_2() {
            // attachInterface registers this object under the descriptor; without it
            // queryLocalInterface returns null and in-process callers would be given a proxy
            // instead.
            attachInterface(this,StringDecoder2.decode(new byte[]{ },33));
        }

        /**
         * An instance method, so a caller needs a b_2 object before it can convert a binder.
         */
        public f a(IBinder remote) {
            if (remote == null) {
                return null;
            }
            IInterface queryLocalInterface = remote.queryLocalInterface(StringDecoder2.decode(new byte[]{ },192));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof f)) {
                return new a_2(remote);
            }
            return (f) queryLocalInterface;
        }
    }

    String a();

    class a_2 implements f {

        private IBinder a;

        public a_2(IBinder remote) {
            this.a = remote;
        }

        public IBinder asBinder() {
            return this.a;
        }

        @Override
        public String a() {
            String result;
            Parcel data  = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{ },246));
                // Transaction code 1, synchronous; the reply holds an exception status followed by
                // the string.
                this.a.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                result=null;
            }
            // Recycling sits after the try/catch and the catch does not rethrow, so it runs on
            // both paths.
            reply.recycle();
            data.recycle();

            return result;
        }
    }
}
