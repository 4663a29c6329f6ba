/*
 * Client proxy for a remote OAID service with two calls: code 1 returns the OAID string and code 2
 * returns a tracking flag. Each call swallows every failure, recycles its Parcels afterward, and
 * returns a default of null or false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.StringDecoder2;

public interface IOaidLimit extends IInterface {

    String getOaid();

    boolean isTrackingEnabled();

    public static final class Proxy implements IOaidLimit {
        private IBinder remote;

        public Proxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public String getOaid() {

            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {

                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 105));
                remote.transact(1, data, reply, 0);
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

        /**
         * Returns true only when the service replies 0. Any other integer, or a failed call, gives
         * false.
         */
        @Override
        public boolean isTrackingEnabled() {

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result = false;
            try {

                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 132));
                remote.transact(2, data, reply, 0);
                reply.readException();
                result = reply.readInt() == 0;

            } catch (Throwable throwable) {
            }

            // Because the catch above is empty, a failed call leaves result at false and still
            // reaches this recycling.
            data.recycle();
            reply.recycle();

            return result;

        }
    }
}
