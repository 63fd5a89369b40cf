/*
 * Client side of the prompt player: it binds to the player service in the same application package
 * and forwards playback requests to it. Binding is asynchronous, so the service field stays null
 * until the connection callback stores a local object or a proxy. Each request method copies that
 * field once, then returns -1 or does nothing while it is null. Every play request passes the same
 * CallbackRelay, which wraps the listener given to the constructor and forwards each playback
 * event to it, catching a RemoteException from that listener.
 */
package app.media.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.speech.remote.RemoteSpeechService;

import java.io.File;

import static app.util.DebugFlags.DEBUG_BINDING;
import static app.util.DebugFlags.DEBUG_TRACE;
import static app.util.DebugFlags.DEBUG_WARNINGS;

public
class SoundPromptController
implements RemoteSpeechService
{
    public static class CallbackRelay
    extends PlaybackCallback.PromptCallbackStub
    {
        /**
         * Listener that receives every relayed event; it is the listener passed to the
         * SoundPromptController constructor.
         */
        public PlaybackCallback target = null;

        public CallbackRelay( PlaybackCallback target )
        {
            this.target = target;
        }

        @Override
        public
        void notifyStarted( int id )
        {
            // A RemoteException from the target is caught here, so the relayed notify methods
            // never throw it back into onTransact.
            try
            {
                target.notifyStarted( id );
            }
            catch ( RemoteException failure )
            {
                if ( DEBUG_WARNINGS )
                {

                }
            }
        }

        @Override
        public
        void notifyProgress( int progress )
        {
            try
            {
                target.notifyProgress( progress );
            }
            catch ( RemoteException failure )
            {
                if ( DEBUG_WARNINGS )
                {

                }
            }
        }

        @Override
        public
        void notifyPaused( int position )
        {
            try
            {
                target.notifyPaused( position );
            }
            catch ( RemoteException failure )
            {
                if ( DEBUG_WARNINGS )
                {

                }
            }
        }

        @Override
        public
        void notifyFinished( int id )
        {
            try
            {
                target.notifyFinished( id );
            }
            catch ( RemoteException failure )
            {
                if ( DEBUG_WARNINGS )
                {

                }
            }
        }
        @Override
        public
        void notifyStopped( int position )
        {
            try
            {
                target.notifyStopped( position );
            }
            catch ( RemoteException failure )
            {
                if ( DEBUG_WARNINGS )
                {

                }
            }
        }
    }

    public PromptService service = null;
    public CallbackRelay callback = null;

    /**
     * Stores the bound service when binding completes and clears it when the service disconnects;
     * the request methods read the field without waiting for either.
     */
    public ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public
        void onServiceConnected( ComponentName name, IBinder service )
        {
            if ( DEBUG_BINDING )
            {
                String serviceInfo = "Service bound to " + name;
            }

            try
            {
                PromptService remote;

                // A null binder leaves service null, so requests keep returning -1.
                if ( service == null )
                {
                    remote = null;
                }
                else
                {
                    // A service in this process is used directly; one in another process is
                    // wrapped in a proxy that marshals each call.
                    IInterface iface = service.queryLocalInterface( PromptService.KEY );

                    remote = ( ( iface != null ) && ( iface instanceof PromptService ) )
                             ? (PromptService)iface
                             : new PromptService.PromptServiceStub.PromptServiceProxy( service );
                }

                SoundPromptController.this.service = remote;
            }
            catch ( ClassCastException failure )
            {
                if ( DEBUG_WARNINGS )
                {
                    String errorText = failure.getMessage();
                }
            }
        }

        @Override
        public
        void onServiceDisconnected( ComponentName name )
        {
            SoundPromptController.this.service = null;
        }

    };

    public Context context = null;

    public
    SoundPromptController( Context context, PlaybackCallback listener )
    {
        this.context = context;

        callback = new CallbackRelay( listener );

        // The intent action is the service descriptor, and setClassName pins the intent to the
        // player service class in this application's own package.
        Intent i = new Intent( PromptService.KEY );

        i.setClassName( this.context.getApplicationInfo().packageName, "com.obsatro.navui.stockaudio.spp.SoundPromptPlayerService" );

        // BIND_AUTO_CREATE starts the service if needed; the result only says whether binding was
        // requested, and service is set later in onServiceConnected.
        boolean bound = this.context.bindService( i, connection, Context.BIND_AUTO_CREATE );

        if ( !bound || DEBUG_TRACE )
        {
        }
    }

    @Override
    public
    void initialize()
    throws RemoteException
    {
        // Reading service once into a local keeps a disconnect that clears the field between the
        // check and the call from becoming a null dereference.
        final PromptService remote = service;

        if ( remote != null )
        {
            // Stops playback before the binding made in the constructor is released below.
            remote.stop();
        }

        context.unbindService( connection );

        if ( DEBUG_TRACE )
        {

        }
    }

    @Override
    public
    void cancel()
    throws RemoteException
    {
        // Stops playback but, unlike initialize, keeps the binding, so later requests still reach
        // the service.
        final PromptService remote = service;

        if ( remote != null )
        {
            remote.stop();
        }
    }

    @Override
    public
    void setStreamType( int device )
    throws RemoteException
    {
        final PromptService remote = service;

        if ( remote != null )
        {
            // The stream type is passed on through the service's setVolume call.
            remote.setVolume( device );
        }
    }

    @Override
    public
    int writeAudio( byte[] audio, long offset, long length )
    throws RemoteException
    {
        final PromptService remote = service;

        if ( remote == null )
        {
            if ( DEBUG_WARNINGS )
            {
                int audioLength = audio.length;
            }

            // -1 tells the caller that no id was assigned because no service is bound.
            return( -1 );
        }

        // The relay is sent as the callback, so events for this buffer reach the constructor's
        // listener; offset and length are passed through unchanged.
        int id = remote.playBytes( audio, offset, length, callback );

        return( id );
    }

    @Override
    public
    int playUri( Uri uri )
    throws RemoteException
    {
        final PromptService remote = service;

        if ( remote == null )
        {
            if ( DEBUG_WARNINGS )
            {
                String logEntry = "cannot play " + uri + ", player missing";
            }

            return( -1 );
        }

        int id = remote.playUri( uri, callback );

        return( id );
    }

    @Override
    public
    int addText( String text, long offset, long length )
    throws RemoteException
    {
        final PromptService remote = service;

        if ( remote == null )
        {
            if ( DEBUG_WARNINGS )
            {

            }

            return( -1 );
        }

        int id = remote.playString( text, offset, length, callback );

        return( id );
    }

    @Override
    public
    int addTextFile( String source )
    throws RemoteException
    {
        // The path becomes a file Uri and is played like any other Uri, so this returns -1 under
        // the same no-service condition.
        final Uri textFileUri = Uri.fromFile( new File( source ) );

        return( playUri( textFileUri ) );
    }
}
