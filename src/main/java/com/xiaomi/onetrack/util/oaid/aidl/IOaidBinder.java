/*
 * Defines a Binder interface for an OAID service, with both ends of its transport. Stub dispatches
 * incoming transactions to the implementer's methods, and Proxy packs calls into Parcels for a
 * remote IBinder. Each method has a fixed transaction code: 1 getOaid, 2 getVaid, 3 isSupported, 4
 * getOaid with a package name, 5 getVaid with a package name. Both sides must use the same code
 * and the same order of arguments and reply fields.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public interface IOaidBinder extends IInterface {

    String getOaid();

    String getVaid();

    boolean isSupported();

    String getOaid(String packageName);

    String getVaid(String packageName);

    public static abstract class Stub extends Binder implements IOaidBinder {
        /**
         * A null binder yields null. A binder in this process that holds an IOaidBinder for the
         * queried descriptor is used directly; any other binder is wrapped in a Proxy so calls go
         * over IPC.
         */
        public static IOaidBinder asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 218));
            if (iface != null && iface instanceof IOaidBinder) {
                return (IOaidBinder) iface;
            }

            return new Proxy(iBinder);
        }

        /**
         * Each handled case first checks the caller's token with enforceInterface, which throws
         * when it differs from descriptor. It then writes a no-exception marker before the result,
         * so the proxy's readException finds one.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {

            String descriptor = StringDecoder2.decode(new byte[]{}, 241);
            switch (code) {
                // The framework's descriptor query is answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case 1:
                    data.enforceInterface(descriptor);
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean supported = isSupported();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false, and the proxy
                    // treats any nonzero value as true.
                    reply.writeInt(supported ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // The package name is read from the same position the proxy writes it, right
                    // after the token.
                    String oaid2 = getOaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(oaid2);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String vaid2 = getVaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(vaid2);
                    return true;
                default:
                    // Codes not listed go to Binder's default handling.
                    return super.onTransact(code, data, reply, flag);
            }

        }

        public static class Proxy implements IOaidBinder {

            /**
             * The remote binder that receives every transaction from this proxy.
             */
            private IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }

            /**
             * Writes the token and sends code 1 as a blocking call (flag 0). readException
             * rethrows a failure reported by the service, then the string is read. Any exception
             * is printed and null returned, and finally recycles both Parcels on every path.
             */
            @Override
            public String getOaid() {

                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 54));
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getVaid() {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 151));
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }


                return result;
            }

            /**
             * Unlike the other proxy methods it catches Throwable and recycles in both branches
             * instead of in a finally block. Any failure yields false.
             */
            @Override
            public boolean isSupported() {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result = false;
                try {

                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 14));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                    reply.recycle();
                    data.recycle();

                } catch (Throwable throwable) {
                    reply.recycle();
                    data.recycle();
                }

                return result;

            }

            /**
             * Code 4 sends the package name after the token, and a null name is written as a null
             * string. Failures are printed and give null.
             */
            @Override
            public String getOaid(String packageName) {

                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {

                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 103));
                    data.writeString(packageName);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    result = reply.readString();

                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;

            }

            /**
             * Same layout as the package-name getOaid but with code 5, and failures likewise
             * return null.
             */
            @Override
            public String getVaid(String packageName) {

                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {

                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 15));
                    data.writeString(packageName);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    result = reply.readString();

                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;

            }
        }

    }
}
