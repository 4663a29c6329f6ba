/*
 * Client-side Binder wrapper for an identifier service that takes three string arguments.
 * asInterface returns a local IOaidExtras for an in-process binder and a Proxy otherwise. The
 * interface itself declares no methods, so getIdentifier can only be called through a Proxy
 * reference.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.StringDecoder;

public interface IOaidExtras extends IInterface {

    public static abstract class Stub extends Binder implements IOaidExtras {
        public static IOaidExtras asInterface(IBinder iBinder) {

            if (iBinder == null) {
                return null;
            }
            IInterface iface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 27));
            if (iface != null && iface instanceof IOaidExtras) {
                return (IOaidExtras) iface;
            }
            return new Proxy(iBinder);
        }

        public static class Proxy implements IOaidExtras {

            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * After the token it writes operator, type and modifyValue in that order, which the
             * remote side must read in the same order, and sends code 1. Any failure is printed
             * and returns null, and both Parcels are recycled in finally.
             */
            public String getIdentifier(String operator, String type, String modifyValue) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 246));
                    data.writeString(operator);
                    data.writeString(type);
                    data.writeString(modifyValue);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }

                return result;
            }
        }
    }
}
