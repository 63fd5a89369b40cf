/*
 * Binder interface through which playback events are reported across processes: started, progress,
 * paused, finished and stopped, each carrying one int. The nested stub receives transactions and
 * dispatches them to the abstract notify methods a subclass implements. The proxy, which
 * asInterface returns for a remote binder, turns each notify call into a blocking transaction.
 * Both sides write or check the token KEY and use the same transaction codes, so the codes and the
 * single int payload must stay matched between them.
 */
package app.media.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public
interface PlaybackCallback
extends IInterface
{
    /**
     * Interface descriptor written by every proxy call and checked by every stub case; changing it
     * on one side only makes the other side's check fail.
     */
    String KEY = "com.obsatro.navui.stockaudio.spp.ISoundPromptPlayerCallBack";

    public void notifyStarted( int id )         throws RemoteException;
    public void notifyProgress( int progress )  throws RemoteException;
    public void notifyPaused( int position )    throws RemoteException;
    public void notifyFinished( int id )        throws RemoteException;
    public void notifyStopped( int position )   throws RemoteException;

    static abstract public
    class PromptCallbackStub
    extends Binder
    implements PlaybackCallback
    {
        /**
         * Zero flags make each transact a blocking two-way call, so the caller waits for the reply
         * and any exception it carries.
         */
        public static final int NO_FLAGS = 0;

        // transaction codes shared by the stub and the proxy
        static final int CODE_STARTED  = 1;
        static final int CODE_PAUSED   = 2;
        static final int CODE_UPDATE   = 3;
        static final int CODE_STOPPED  = 4;
        static final int CODE_FINISHED = 5;

        /**
         * Returns null for a null binder, the local object itself when the binder lives in this
         * process, and otherwise a proxy that marshals each call.
         */
        static public
        PlaybackCallback asInterface( IBinder caller )
        {
            if ( caller == null )
                return ( null );

            // queryLocalInterface finds an object only if it was registered under the same
            // descriptor through attachInterface, as the stub constructor does.
            IInterface iface = caller.queryLocalInterface( PlaybackCallback.KEY );

            if ( ( iface != null ) &&
                 ( iface instanceof PlaybackCallback) )
                return( (PlaybackCallback)iface );

            return( new PlaybackCallback.PromptCallbackStub.PromptCallbackProxy( caller ) );
        }

        public static
        class PromptCallbackProxy
        implements PlaybackCallback
        {
            /**
             * Remote binder that every notify call is sent through.
             */
            public IBinder session;

            public PromptCallbackProxy( IBinder binder )
            {
                session = binder;
            }

            @Override
            public
            IBinder asBinder()
            {
                return ( session );
            }

            @Override
            public
            void notifyStarted( int id )
            throws RemoteException
            {
                // Parcels come from a pool and are recycled in the finally block even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    // The token must come first because the stub's enforceInterface reads it
                    // before the payload.
                    data.writeInterfaceToken( PlaybackCallback.KEY );

                    data.writeInt( id );

                    session.transact( CODE_STARTED, data, reply, NO_FLAGS );

                    // Rethrows here any exception the receiving side recorded in the reply,
                    // instead of returning silently.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public
            void notifyProgress( int count )
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken( PlaybackCallback.KEY );

                    data.writeInt( count );

                    // Progress goes out under CODE_UPDATE, which the stub maps back to
                    // notifyProgress.
                    session.transact( CODE_UPDATE, data, reply, NO_FLAGS );

                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public
            void notifyPaused( int id )
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken( PlaybackCallback.KEY );

                    data.writeInt( id );

                    session.transact( CODE_PAUSED, data, reply, NO_FLAGS );

                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public
            void notifyFinished( int id )
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken( PlaybackCallback.KEY );

                    data.writeInt( id );

                    session.transact( CODE_FINISHED, data, reply, NO_FLAGS );

                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public
            void notifyStopped( int id )
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken( PlaybackCallback.KEY );

                    data.writeInt( id );

                    session.transact( CODE_STOPPED, data, reply, NO_FLAGS );

                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Registers this object under KEY so that asInterface in the same process returns it
         * directly, skipping Parcel marshalling.
         */
        public
        PromptCallbackStub()
        {
            attachInterface( this, PlaybackCallback.KEY );
        }

        @Override
        public
        IBinder asBinder()
        {
            return ( this );
        }

        @Override
        public
        boolean onTransact( int code, Parcel data, Parcel reply, int flags )
        throws RemoteException
        {
            switch ( code )
            {
                // Answers the framework's descriptor query with KEY so the other side can learn
                // which interface this binder implements.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString( PlaybackCallback.KEY );

                    return ( true );
                }
                case CODE_STARTED:
                {
                    // Throws instead of dispatching if the token written by the proxy is not KEY.
                    data.enforceInterface( PlaybackCallback.KEY );

                    final int count = data.readInt();

                    this.notifyStarted( count );

                    // Marks success in the reply; the proxy's readException then returns normally.
                    reply.writeNoException();

                    return ( true );
                }
                case CODE_UPDATE:
                {
                    data.enforceInterface( PlaybackCallback.KEY );

                    final int count = data.readInt();

                    this.notifyProgress( count );

                    reply.writeNoException();

                    return ( true );
                }
                case CODE_PAUSED:
                {
                    data.enforceInterface( PlaybackCallback.KEY );

                    final int count = data.readInt();

                    this.notifyPaused( count );

                    reply.writeNoException();

                    return ( true );
                }
                case CODE_FINISHED:
                {
                    data.enforceInterface( PlaybackCallback.KEY );

                    final int count = data.readInt();

                    this.notifyFinished( count );

                    reply.writeNoException();

                    return ( true );
                }
                case CODE_STOPPED:
                {
                    data.enforceInterface( PlaybackCallback.KEY );

                    final int count = data.readInt();

                    this.notifyStopped( count );

                    reply.writeNoException();

                    return ( true );
                }
                // Unknown codes go to Binder's default handling, which returns false for codes it
                // does not know.
                default:
                {
                    return ( super.onTransact( code, data, reply, flags ) );
                }
            }
        }
    }
}
