/*
 * Binder interface with four calls, plus the proxy class a_3 that forwards them over an IBinder.
 * Each call writes an interface token and uses its own transaction code: b uses 3 and reads a
 * string, a uses 2 and reads an int, and d uses 6 and reads nothing. Failures are swallowed, so
 * callers see null or false rather than an exception.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public interface g extends IInterface {
    String b();

    boolean c();

    boolean a();

    void d();

    public static abstract class a_2 extends Binder implements g {

        public static class a_3 implements g {
            private IBinder a;

            public a_3(IBinder remote2) {
                a = remote2;
            }

            public IBinder asBinder() {
                return a;
            }

            @Override
            public String b() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String readString = null;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{ },28));
                    // Code 3 must match the service's numbering for this call, as codes 2 and 6
                    // must below.
                    a.transact(3, data, reply, 0);

                    reply.readException();

                    readString = reply.readString();
                } catch (Throwable throwable) {
                }
                // The empty catch leaves readString null, and execution falls through to recycling
                // either way.
                reply.recycle();
                data.recycle();
                return readString;
            }

            @Override
            public boolean c() {
                return false;
            }

            @Override
            public boolean a() {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{ },69));
                    a.transact(2, data, reply, 0);
                    reply.readException();
                    // Only a reply int of 0 maps to true; for example a reply of 1 leaves result
                    // false.
                    if (reply.readInt() == 0) {
                        reply.recycle();
                        data.recycle();
                        result = true;
                    }
                } catch (Throwable throwable) {
                    // On an exception the parcels are recycled here and result stays false.
                    reply.recycle();
                    data.recycle();

                    throwable.printStackTrace();
                }
                return result;
            }

            @Override
            public void d() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{ },232));
                    // Only the exception status is checked, and the empty catch hides failures, so
                    // callers cannot tell whether the call succeeded.
                    a.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable throwable) {
                }
                reply.recycle();
                data.recycle();
            }
        }
    }
}
