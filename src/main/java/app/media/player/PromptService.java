/*
 * Binder interface for asking a player to queue audio from a Uri, a string or a byte buffer, to
 * set the stream used, and to stop. The proxy writes each request into a Parcel: the interface
 * token, the arguments in a fixed order and the caller's callback binder. It then performs a
 * blocking transaction. The stub reads the same fields in the same order and calls the abstract
 * method that a service subclass implements. The three play calls return an int id sent back in
 * the reply; setVolume and stop send back only the exception status.
 */
package app.media.player;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public
interface PromptService
extends IInterface
{
    /**
     * Descriptor shared by proxy and stub; the token written on one side and enforced on the other
     * must equal it.
     */
    String KEY = "com.obsatro.navui.stockaudio.spp.ISoundPromptPlayerService";

    public int playUri( Uri uri, PlaybackCallback listener )        throws RemoteException;
    public int playString( String string, long offset, long length, PlaybackCallback listener )                    throws RemoteException;
    public int playBytes( byte[] bytes, long offset, long length, PlaybackCallback listener )                    throws RemoteException;
    public void setVolume( int device )                             throws RemoteException;
    public void stop()                                              throws RemoteException;

    static abstract public
    class PromptServiceStub
    extends Binder
    implements PromptService
    {
        /**
         * Zero makes each transact wait for the reply, which carries the id or an exception.
         */
        public static final int NO_FLAGS = 0;

        // transaction codes shared by the stub and the proxy
        static final int CODE_URI    = 1;
        static final int CODE_STRING = 2;
        static final int CODE_BYTES  = 3;
        static final int CODE_STOP   = 4;
        static final int CODE_VOLUME = 5;

        public static
        class PromptServiceProxy
        implements PromptService
        {
            /**
             * Binder of the service, as received when binding completes; every call goes through
             * it.
             */
            public IBinder session;

            public PromptServiceProxy( IBinder binder )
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
            public int playUri( Uri uri, PlaybackCallback listener )
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken( PromptService.KEY );

                    // A 1 or 0 flag comes before the Uri so that the stub can tell a null Uri from
                    // a present one before it reads a Uri object.
                    if ( uri != null )
                    {
                        data.writeInt( 1 );
                        uri.writeToParcel( data, 0 );
                    }
                    else
                    {
                        data.writeInt( 0 );
                    }
                    // The listener must be a PromptCallbackStub, because it is cast to one to pass
                    // its binder; a null listener sends a null binder, which the stub's
                    // asInterface turns back into null.
                    data.writeStrongBinder( ( listener != null ) ? (PlaybackCallback.PromptCallbackStub)listener : null );

                    session.transact( CODE_URI, data, reply, NO_FLAGS );

                    reply.readException();

                    // The id is read only after readException, matching the stub, which writes the
                    // status before the id.
                    return ( reply.readInt() );
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int playString( String textPrompt, long offset, long length, PlaybackCallback listener )
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken( PromptService.KEY );

                    // Fields go string, offset, length, callback, and onTransact reads them in
                    // exactly this order, so reordering one side garbles the call.
                    data.writeString( textPrompt );
                    data.writeLong( offset );
                    data.writeLong( length );

                    data.writeStrongBinder( ( listener != null ) ? (PlaybackCallback.PromptCallbackStub)listener : null );

                    session.transact( CODE_STRING, data, reply, NO_FLAGS );

                    reply.readException();

                    return ( reply.readInt() );
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int playBytes( byte[] byteData, long offset, long length, PlaybackCallback listener )
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken( PromptService.KEY );

                    // writeByteArray stores the length along with the bytes so createByteArray on
                    // the stub can rebuild the whole array; offset and length travel separately
                    // and are not applied here.
                    data.writeByteArray( byteData );
                    data.writeLong( offset );
                    data.writeLong( length );

                    data.writeStrongBinder( ( listener != null ) ? (PlaybackCallback.PromptCallbackStub)listener : null );

                    session.transact( CODE_BYTES, data, reply, NO_FLAGS );

                    reply.readException();

                    return ( reply.readInt() );
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setVolume( int streamType )
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken( PromptService.KEY );

                    // Only the int is sent; the reply holds no value, just the exception status.
                    data.writeInt( streamType );

                    session.transact( CODE_VOLUME, data, reply, NO_FLAGS );

                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void stop()
            throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken( PromptService.KEY );

                    // Stop carries no arguments beyond the token.
                    session.transact( CODE_STOP, data, reply, NO_FLAGS );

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
         * Attaching under KEY lets a caller in the same process find this object through
         * queryLocalInterface and call it directly.
         */
        public
        PromptServiceStub()
        {
            attachInterface( this, PromptService.KEY );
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
                // Descriptor query from the framework, answered with KEY.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString( PromptService.KEY );

                    return( true );
                }
                case CODE_URI:
                {
                    data.enforceInterface( PromptService.KEY );

                    Uri uri = null;

                    // A zero flag leaves uri null; otherwise the Uri is rebuilt by its CREATOR
                    // from the fields that follow.
                    if ( data.readInt() != 0 )
                        uri = Uri.CREATOR.createFromParcel( data );

                    // The callback binder comes after the Uri and becomes either the local stub or
                    // a proxy back to the caller.
                    PlaybackCallback callback = PlaybackCallback.PromptCallbackStub.asInterface( data.readStrongBinder() );

                    int id = this.playUri( uri, callback );

                    // The status goes before the id, the order that the proxy's readException and
                    // then readInt expect.
                    reply.writeNoException();
                    reply.writeInt( id );

                    return( true );
                }
                case CODE_STRING:
                {
                    data.enforceInterface( PromptService.KEY );

                    String text = data.readString();

                    long offset = data.readLong();
                    long length = data.readLong();

                    PlaybackCallback callback = PlaybackCallback.PromptCallbackStub.asInterface( data.readStrongBinder() );

                    int id = this.playString( text, offset, length, callback );
                    reply.writeNoException();
                    reply.writeInt( id );

                    return( true );
                }
                case CODE_BYTES:
                {
                    data.enforceInterface( PromptService.KEY );

                    // createByteArray reads the length and bytes written by writeByteArray and
                    // gives a new array.
                    byte[] bytes = data.createByteArray();

                    long offset = data.readLong();
                    long length = data.readLong();

                    PlaybackCallback callback = PlaybackCallback.PromptCallbackStub.asInterface( data.readStrongBinder() );

                    int id = this.playBytes( bytes, offset, length, callback );
                    reply.writeNoException();
                    reply.writeInt( id );

                    return( true );
                }
                case CODE_VOLUME:
                {
                    data.enforceInterface( PromptService.KEY );

                    int streamType = data.readInt();

                    this.setVolume( streamType );

                    reply.writeNoException();
                    return ( true );
                }
                case CODE_STOP:
                {
                    data.enforceInterface( PromptService.KEY );

                    this.stop();

                    reply.writeNoException();
                    return( true );
                }
                default:
                {
                    // Codes not listed go to Binder's default handling, which returns false for
                    // codes it does not know.
                    return( super.onTransact( code, data, reply, flags ) );
                }
            }
        }
    }
}
