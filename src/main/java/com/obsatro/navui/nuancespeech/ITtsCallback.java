/*
 * Defines a Binder callback through which a text-to-speech service reports that an utterance,
 * identified by its id string, has started or completed. Stub is the receiving side: it unpacks
 * incoming transactions and calls the two methods on its subclass. asInterface gives callers
 * either the local object or a Proxy over a remote binder. Proxy writes the interface token and
 * then the id, and sends them without a reply parcel; if the transaction is not delivered, it
 * falls back to a process-wide default implementation. Default is an implementation that does
 * nothing.
 */
package com.obsatro.navui.nuancespeech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITtsCallback extends IInterface {

    public abstract class Stub extends Binder implements ITtsCallback {
        private static final String DESCRIPTOR = "com.obsatro.navui.nuancespeech.ITtsCallback";
        public static final int TRANSACTION_utteranceCompleted = 1;
        public static final int TRANSACTION_utteranceStarted = 2;

        /**
         * A null binder yields null. A binder in the same process that carries this descriptor is
         * returned as it is, and any other binder is wrapped in a Proxy.
         */
        public static ITtsCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ITtsCallback)) {
                return new Proxy(obj);
            }
            return (ITtsCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_utteranceCompleted /*1*/:
                    // Checks the interface token that the Proxy writes first, before reading the
                    // id string that follows it.
                    data.enforceInterface(DESCRIPTOR);
                    utteranceCompleted(data.readString());
                    return true;
                case TRANSACTION_utteranceStarted /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    utteranceStarted(data.readString());
                    return true;
                // This code only writes the descriptor into the reply, which lets a caller ask
                // which interface the binder serves.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // can find it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static class Proxy implements ITtsCallback {
            public static ITtsCallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void utteranceCompleted(String utteranceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(utteranceId);
                    // No reply parcel is passed, so nothing is read back. The call is repeated on
                    // the default implementation only when transact returns false and a default
                    // has been set.
                    if (this.mRemote.transact(1, _data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().utteranceCompleted(utteranceId);
                } finally {
                    // The parcel is recycled on every path, including the early return and thrown
                    // exceptions.
                    _data.recycle();
                }
            }

            public void utteranceStarted(String utteranceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(utteranceId);
                    if (this.mRemote.transact(2, _data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().utteranceStarted(utteranceId);
                } finally {
                    _data.recycle();
                }
            }
        }

        public static boolean setDefaultImpl(ITtsCallback impl) {
            // Only the first non-null implementation is accepted; a null argument or any later
            // call returns false and leaves the stored one unchanged.
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        public static ITtsCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Ignores both events and reports no binder.
     */
    class Default implements ITtsCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void utteranceCompleted(String str) {
        }

        @Override
        public void utteranceStarted(String str) {
        }
    }

    void utteranceCompleted(String str) throws RemoteException;

    void utteranceStarted(String str) throws RemoteException;
}
