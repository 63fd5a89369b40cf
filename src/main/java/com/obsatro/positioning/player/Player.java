/*
 * Runs the native player with settings from the start intent's extras while keeping a bound
 * positioning Service stopped. onCreate binds that Service. When the connection arrives, live
 * positioning is stopped and any start intent that came in earlier is run. onStart handles each
 * intent in one of three ways: it stops the service on STOP, starts playback at once when bound,
 * or stores the intent. onDestroy stops playback, restarts live positioning if still bound, and
 * unbinds. The bound flag is static and shared by every instance.
 */
package com.obsatro.positioning.player;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.obsatro.positioning.Settings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Dead Reckoning player class.
 */
public class Player extends Service {

    /* (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the player is driven only by start intents.
        return null;
    }
    /* (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        this.mCtxt = this.getApplicationContext();
        // The flag is static and may still hold a value from an earlier instance, so it is cleared
        // until this instance's connection arrives.
        mBound.set(false);
        final Intent i = new Intent(this, com.obsatro.positioning.Service.class);
        try {
            // BIND_AUTO_CREATE creates the positioning service if needed, and the result arrives
            // later through mConnection. A SecurityException is dropped, which leaves the player
            // unbound so that start intents are only stored.
            bindService(i, mConnection, BIND_AUTO_CREATE | BIND_NOT_FOREGROUND);
        } catch (SecurityException e) {
            e.toString();
        }
    }
    /* (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Stops playback first. Then live positioning is restarted, but only if a connection was
        // made, and the service is unbound.
        this.Stop();
        if (mBound.get()) {
            if (this.mPosition != null) {
                this.mPosition.start();
            }
            mBound.set(false);
        }
        try {
            // Unbinding throws IllegalArgumentException when the bind never succeeded; it is
            // dropped so destruction can finish.
            this.unbindService(this.mConnection);
        } catch (IllegalArgumentException e) {
            e.toString();
        }
        super.onDestroy();
    }
    /* (non-Javadoc)
     * @see android.app.Service#onStart(android.content.Intent, int)
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        final String action = intent.getAction();
        if ((action != null) && action.equals(STOP)) {
            this.stopSelf();
        } else if (mBound.get()) {
            this.start(intent.getExtras());
        } else {
            // Only the latest pending intent is kept; an earlier one that has not yet run is
            // replaced.
            this.mIntent = intent;
        }
    }
    /* (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @SuppressWarnings("javadoc")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The base implementation calls onStart, where the work is done; START_NOT_STICKY keeps
        // the system from recreating the service after it is killed.
        return START_NOT_STICKY;
    }
    public native void Start(String config, String workingDir,
            String ipAddress, String logPath, boolean online, String simFile,
            String lcmOptions, double factor, double offset);
    public native void Stop();

    private final static String TAG = "Position::" +
                                      Player.class.getSimpleName();
    private final static String SPD = "log_spd";
    private final static String TIME = "log_time";
    private final static String STOP = "com.obsatro.positioning.player.STOP";
    private final static String FILE = "log_file";
    private final static String SENSORS = "sensor_off";
    private static final AtomicBoolean mBound = new AtomicBoolean(false);
    private Context mCtxt = null;
    private Intent mIntent = null;
    private com.obsatro.positioning.Service mPosition = null;
    private final ServiceConnection mConnection = new ServiceConnection() {
        /* (non-Javadoc)
         * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            final com.obsatro.positioning.Service position;
            position = ((com.obsatro.positioning.Service.Binder)service).
                       getService();
            Player.this.mPosition = position;
            // Live positioning is stopped before any playback starts; onDestroy starts it again.
            Player.this.mPosition.stop();
            mBound.set(true);
            if (Player.this.mIntent != null) {
                Player.this.start(Player.this.mIntent.getExtras());
                // Cleared so the stored intent is not played a second time.
                Player.this.mIntent = null;
            }
        }
        /* (non-Javadoc)
         * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound.set(false);
            Player.this.mPosition = null;
            Player.this.mIntent = null;
        }
    };

    static {
        com.obsatro.positioning.Service.loadLibrary();
        System.loadLibrary("Player");
    }
    /**
     * Returns defVal when extras are null, the key is absent or the text is not a number; e.g.
     * "2.5" gives 2.5 and "fast" gives the default.
     */
    private static double parseParam(String param, Bundle extras, double defVal) {
        double value = defVal;
        if (extras != null) {
            final String svalue = extras.getString(param);
            if (svalue != null) {
                try {
                    value = Double.parseDouble(svalue);
                } catch (NumberFormatException e) {
                    e.toString();
                }
            }
        }
        return value;
    }
    private void start(Bundle extras) {
        // The factor defaults to 1.0 and the offset to 0.0; path and filter below stay null when
        // absent and are passed on as null.
        final double factor = parseParam(SPD, extras, 1.0);
        final double offset = parseParam(TIME, extras, 0.0);

        String path = null;
        if (extras != null) {
            path = extras.getString(FILE);
        }

        String filter = null;
        if (extras != null) {
            filter = extras.getString(SENSORS);
        }
        // Any exception from the settings lookups or the native start is logged and not rethrown.
        try {
            final String dataXML = Settings.getConfiguration(mCtxt);
            final String workingDir = getCwd();
            final String logPath = Settings.getLoggingDestination(mCtxt);
            final boolean onLine = Settings.isLoggingEnabled(mCtxt, logPath);
            this.Start(dataXML, workingDir, mPosition.getAddress(), logPath,
                       onLine, path, filter, factor, offset);
        } catch (Exception e) {
            Log.e(TAG, "Playback could not be started", e);
        }
    }
    private final String getCwd() {
        // A sibling of the app's files directory: if that is X/files, the result is X/player.
        return mCtxt.getFilesDir().getParentFile().getPath() + "/player";
    }
}
