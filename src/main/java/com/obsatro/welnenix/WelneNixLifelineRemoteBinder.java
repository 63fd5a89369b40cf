/*
 * Binder contract with one call, which returns a list of permission name strings. Stub is the
 * receiving side: for transaction code 1 it checks the token, calls the implementation and writes
 * the list into the reply. Proxy is the calling side: it writes the interface token, sends the
 * transaction, then reads an exception marker and the list. asInterface returns the local object
 * when it lives in the same process and otherwise wraps the binder in a Proxy. A default
 * implementation shared by the process can be installed once, and Proxy falls back to it when the
 * remote side does not handle the call.
 */
package com.obsatro.welnenix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface WelneNixLifelineRemoteBinder extends IInterface {
    List<String> getNonGrantedDangerousPermissions() throws RemoteException;

    public static abstract class Stub extends Binder implements WelneNixLifelineRemoteBinder {
        private static final String DESCRIPTOR = "com.obsatro.welnenix.WelneNixLifelineRemoteBinder";
        /**
         * Equal to IBinder.FIRST_CALL_TRANSACTION (1), the code Proxy sends and onTransact
         * dispatches on.
         */
        public static final int TRANSACTION_getNonGrantedDangerousPermissions = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object itself and asInterface can skip the Proxy in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static WelneNixLifelineRemoteBinder asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A missing or differently typed local interface means the binder belongs to another
            // process, so calls go through a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof WelneNixLifelineRemoteBinder)) {
                return new Proxy(iBinder);
            }
            return (WelneNixLifelineRemoteBinder) queryLocalInterface;
        }

        public static WelneNixLifelineRemoteBinder getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Install-once rule: returns false and keeps the current value if a default is already set
         * or the argument is null.
         */
        public static boolean setDefaultImpl(WelneNixLifelineRemoteBinder welneNixLifelineRemoteBinder) {
            if (Proxy.sDefaultImpl != null || welneNixLifelineRemoteBinder == null) {
                return false;
            }
            Proxy.sDefaultImpl = welneNixLifelineRemoteBinder;
            return true;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // FIRST_CALL_TRANSACTION is the only method. The interface query is answered with the
            // descriptor.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Checks the token that Proxy wrote; a mismatch throws a SecurityException instead of
            // running the call.
            data.enforceInterface(DESCRIPTOR);
            List<String> nonGrantedDangerousPermissions = getNonGrantedDangerousPermissions();
            // The reply order, exception marker first and then the list, matches what Proxy reads:
            // readException, then createStringArrayList.
            reply.writeNoException();
            reply.writeStringList(nonGrantedDangerousPermissions);
            return true;
        }

        public static class Proxy implements WelneNixLifelineRemoteBinder {
            /**
             * Shared by every Proxy instance; it is set only through Stub.setDefaultImpl.
             */
            public static WelneNixLifelineRemoteBinder sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.obsatro.welnenix.WelneNixLifelineRemoteBinder
            public List<String> getNonGrantedDangerousPermissions() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // transact returns false when the remote did not handle the code. Only then,
                    // and only if a default is installed, is the call sent to the default instead
                    // of reading the reply.
                    if (this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.createStringArrayList();
                    }
                    return Stub.getDefaultImpl().getNonGrantedDangerousPermissions();
                } finally {
                    // Both pooled parcels are recycled on every path, including when readException
                    // rethrows an exception sent back by the remote side.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * Fallback that has no binder and returns null in place of a permission list.
     */
    class Default implements WelneNixLifelineRemoteBinder {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.obsatro.welnenix.WelneNixLifelineRemoteBinder
        public List<String> getNonGrantedDangerousPermissions() {
            return null;
        }
    }
}
