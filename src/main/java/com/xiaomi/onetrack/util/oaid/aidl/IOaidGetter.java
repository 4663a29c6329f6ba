/*
 * Client proxy for a remote service whose single method returns an OAID string over Binder
 * transaction code 3.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.StringDecoder2;

public interface IOaidGetter extends IInterface {


    String getOaid();

    public static final class Proxy implements IOaidGetter {
        private IBinder remote;

        public Proxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        /**
         * Catching Throwable means every failure returns null, and the recycle calls after the try
         * run on every path.
         */
        @Override
        public String getOaid() {

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result = null;
            try {

                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 100));
                remote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            data.recycle();
            reply.recycle();

            return result;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
