/*
 * Runs positioning as an Android service. It starts a ProxyPosition native engine and an Adapter
 * that feeds it, and shares both, plus an external location listener, as static objects across
 * service instances. Binding or a start command calls start; broadcast receivers call start and
 * stop on screen on/off (only on devices matched by Settings) and on the app's local mobile
 * start/stop broadcasts. start gathers the working directory, logging destination, XML
 * configuration and native address, starts the engine, then starts the adapter, and sets mRunning
 * only when both succeed. stop reverses the steps in the opposite order. Clients reach the
 * instance through the returned Binder.
 */
package com.obsatro.positioning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

// ****************************************************************************

public class Service extends android.app.Service {

    // ************************************************************************

    private static final String TTP_POS = "/positioning";

    private static final String POSITIONING_SYSTEM_FEATURE_KEY = "com.obsatro.positioning";

    // ************************************************************************

    // Load the native libraries before any other static initialisation.
    static
    {
        loadLibrary();
    }

    // ************************************************************************

    private static final String TAG = "Position::" + Service.class.getSimpleName();

    /**
     * Shared by every instance of this class, so start and stop affect one engine even though
     * synchronized(this) only serialises calls per instance.
     */
    private static final ProxyPosition mPosition = new ProxyPosition();

    private static final Adapter mAdapter = new Adapter(mPosition);

    private static final ExternalLocationListener mExtListener = new ExternalLocationListener(mPosition, mAdapter);

    /**
     * True only between a successful start and the next stop; getLocationListener and stop depend
     * on it.
     */
    private static boolean mRunning = false;

    /**
     * Starts empty and only gains the screen actions on matched devices; on other devices the
     * global receiver registration gets a filter with no actions.
     */
    private static final IntentFilter mFilter = new IntentFilter()
    {
        {
            if(Settings.TOMTOM_DEVICE)
            {
                addAction(Intent.ACTION_SCREEN_ON);
                addAction(Intent.ACTION_SCREEN_OFF);
            }
        }
    };

    private static final IntentFilter mMobileFilter = new IntentFilter()
    {
        {
            // The app's power saving (PowerSavingSwitch) stops and starts positioning through its
            // local broadcasts.
            addAction("com.obsatro.positioning.mobile.start");
            addAction("com.obsatro.positioning.mobile.stop");
        }
    };

    // ************************************************************************

    private String mAddress = null;

    private Context mCtxt = null;

    // ************************************************************************

    private String getCwd()
    {
        // The working directory is a "/positioning" folder next to the app's files directory, e.g.
        // "/data/data/pkg/files" gives "/data/data/pkg/positioning".
        String cwd = mCtxt.getFilesDir().getParentFile().getPath();
        cwd += TTP_POS;// "/positioning";
        return cwd;
    }

    private boolean isRunning()
    {
        // When the device declares the positioning system feature, this always reports running, so
        // start never launches the engine and mRunning stays false.
        return( (mRunning == true) || (mCtxt.getPackageManager().hasSystemFeature(POSITIONING_SYSTEM_FEATURE_KEY)) );
    }

    // ************************************************************************

    public static void loadLibrary()
    {
        System.loadLibrary("c++_shared");
        System.loadLibrary("nmea_parser");
        System.loadLibrary("Position");
    }

    // ------------------------------------------------------------------------

    public void addTestPosition( final IPosition _test )
    {
        // The lock keeps swapping the test target from interleaving with start and stop on the
        // same instance.
        synchronized( this )
        {
            mPosition.addTestPosition(_test);
        }
    }

    // ************************************************************************

    public String getAddress()
    {
        return mAddress;
    }

    // ------------------------------------------------------------------------

    public final LocationListener getLocationListener()
    {
        synchronized( this )
        {
            // The listener is handed out only while this service has actually started the engine;
            // otherwise callers get null.
            return mRunning ? ((LocationListener)mExtListener) : (LocationListener)null;
        }
    }

    // ------------------------------------------------------------------------

    public String getLoggingDirectory()
    {
        return Settings.getLoggingDirectory(mCtxt);
    }

    // ************************************************************************

    @Override
    public IBinder onBind(final Intent _intent)
    {
        // Binding alone is enough to start positioning.
        start();
        return mBinder;
    }

    // ------------------------------------------------------------------------

    @Override
    public void onCreate()
    {
        super.onCreate();
        mCtxt = getApplicationContext();
        mAddress = getAddress(mCtxt);
        // The same receiver is registered twice, globally for screen actions and locally for the
        // mobile actions, and onDestroy unregisters both.
        registerReceiver(mReceiver, mFilter);
        LocalBroadcastManager.getInstance(mCtxt).registerReceiver(mReceiver, mMobileFilter);
    }

    // ------------------------------------------------------------------------

    @Override
    public void onDestroy()
    {
        // Unregistering is wrapped because either call can throw if that registration is absent,
        // and stop must still run.
        try
        {
            LocalBroadcastManager.getInstance(mCtxt).unregisterReceiver(mReceiver);
            unregisterReceiver(mReceiver);
        }
        catch(Exception e)
        {
        }

        stop();
        super.onDestroy();
    }

    // ------------------------------------------------------------------------

    @Override
    public void onStart(final Intent _intent, final int _startId)
    {
        super.onStart(_intent, _startId);
    }

    // ------------------------------------------------------------------------

    @Override
    public int onStartCommand(final Intent _intent, final int _flags, final int _startId)
    {
        super.onStartCommand(_intent, _flags, _startId);
        start();
        // Asks the system to restart the service and redeliver the last intent if it is killed,
        // which calls start again.
        return Service.START_REDELIVER_INTENT;
    }

    // ------------------------------------------------------------------------

    public void removeTestPosition(final IPosition _test)
    {
        synchronized( this )
        {
            mPosition.removeTestPosition(_test);
        }
    }

    // ------------------------------------------------------------------------

    public void reportCurrentLane( final int lanesVisible, final int laneUsed )
    {
        synchronized( this )
        {
            mPosition.reportCurrentLane(lanesVisible, laneUsed);
        }
    }

    // ************************************************************************

    public void setLoggingDirectory(final String _dir)
    {
        Settings.setLoggingDirectory(mCtxt, _dir);
    }

    // ************************************************************************

    public void start()
    {
        synchronized( this )
        {
            if( isRunning() )
            {
                return;
            }
            boolean engineStarted = false;
            try
            {
                final String cwd   = getCwd();
                // Settings resolves the logging destination and the XML configuration; a null
                // configuration becomes a null data URI.
                final String dir   = Settings.getLoggingDestination(this);
                final String cfg   = Settings.getConfiguration(this);
                final String data_uri = Settings.dataURI(cfg);
                mPosition.start(data_uri, cwd, mAddress, dir, Settings.isLoggingEnabled(mCtxt, dir));
                // Recorded so that, if the adapter fails afterwards, the already started engine is
                // stopped again.
                engineStarted = true;
                mAdapter.start(mCtxt, cfg);
                // Set only after both the engine and the adapter start; any exception leaves the
                // service not running, so a later start can retry.
                mRunning = true;
            }
            catch(Exception e)
            {
                Log.e(TAG, "Positioning start failed", e);
                if( engineStarted )
                {
                    mPosition.stop();
                }
            }
        }
    }

    public void stop()
    {
        synchronized( this )
        {
            if( mRunning == true )
            {
                // The adapter, which feeds the engine, stops first and the engine second, the
                // reverse of start.
                mAdapter.stop();
                mPosition.stop();
                mRunning = false;
            }
        }
    }

    // ************************************************************************

    private static String getAddress(final Context _ctxt)
    {
        try
        {
            // An address in the configuration wins; any failure to read or parse it falls through
            // to the defaults below.
            final String configuration = Settings.getConfiguration(_ctxt);
            final ConfigurationManager cfm = new ConfigurationManager(configuration);
            if( cfm.getAddress() != null )
            {
                return cfm.getAddress();
            }
        }
        catch (Exception e)
        {
        }
        String address;
        if(_ctxt.getPackageManager().hasSystemFeature(POSITIONING_SYSTEM_FEATURE_KEY))
        {
            address = "uda://3424";
        }
        else
        {
            address = new StringBuilder("uda://").append(_ctxt.getPackageName()).append(".").append(_ctxt.getApplicationInfo().uid).append(".ttp.nmea").toString();
        }
        return address;
    }

    // ************************************************************************

    private final IBinder mBinder = new Binder();

    // ************************************************************************

    public class Binder extends android.os.Binder {

        // ********************************************************************

        public Service getService()
        {
            // Gives bound clients in the same process direct access to this service instance.
            return Service.this;
        }

    }

    // ************************************************************************

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // ********************************************************************

        public void onReceive(final Context _ctx, final Intent _intent)
        {
            final String action = _intent.getAction();
            // Both the screen broadcast and the app's local broadcast route to the same start and
            // stop, which ignore calls that change nothing.
            if (Intent.ACTION_SCREEN_ON.equals(action) || "com.obsatro.positioning.mobile.start".equals(action))
            {
                start();
            }
            else if (Intent.ACTION_SCREEN_OFF.equals(action) || "com.obsatro.positioning.mobile.stop".equals(action))
            {
                stop();
            }
        }

    };

    // ************************************************************************

}
