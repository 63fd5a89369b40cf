package app.audio.source;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback through which the source manager service tells a client about its sources: the event
 * (201 gain, 202 loss, 203 transient loss, 206 switch), the result code and the source kind
 * ordinal.
 */
public interface ClientEventCallback extends IInterface {

    void onSourceEvent(int eventType, int result, int sourceType) throws RemoteException;

    /**
     * Client side: receives the events that the service sends to its binder.
     */
    abstract class ClientEventCallbackStub extends Binder implements ClientEventCallback {
        public static final String DESCRIPTOR = "tomtom.navui.audio.source.IClientEventCallback";

        public ClientEventCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
                throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                onSourceEvent(data.readInt(), data.readInt(), data.readInt());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Service side: sends each event to a client in another process, without waiting.
         */
        public static class ClientEventCallbackProxy implements ClientEventCallback {
            public final IBinder remote;

            public ClientEventCallbackProxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onSourceEvent(final int eventType, final int result, final int sourceType)
                    throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(eventType);
                    data.writeInt(result);
                    data.writeInt(sourceType);
                    this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
