package com.obsatro.welnenix.map.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * This class is responsible for starting and stopping the WelneNix process by binding to its life
 * line service.
 */
public final class WelneNixService {
    /**
     * The service is bound by explicit package and class name, so the WelneNix package must be
     * installed.
     */
    private static final String WELNENIX_SERVICE_CLASS = "com.obsatro.welnenix.WelneNixLifeline";
    private static final String WELNENIX_SERVICE_PACKAGE = "com.obsatro.welnenix";
    private static final String TAG = "WelneNixService";
    private final Context mAppContext;
    /**
     * The callbacks do nothing; the binding exists only to keep the service process alive.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Constructor.
     *
     * @param appContext
     *            The application context
     */
    public WelneNixService(Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Starts the navigation kit service by binding to it with {@link Context#BIND_AUTO_CREATE}.
     */
    public void start() {
        Intent intent = new Intent();
        intent.setClassName(WELNENIX_SERVICE_PACKAGE, WELNENIX_SERVICE_CLASS);
        // The bindService result is not checked; a failed bind is not reported.
        mAppContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops the navigation kit service by unbinding from it.
     */
    public void stop() {
        // Must follow a successful start(); unbinding a connection that was never bound throws
        // IllegalArgumentException.
        mAppContext.unbindService(mConnection);
    }

}
