/*
 * Plain stand-in for the navigation engine's position input (the engine is native and not here).
 * When the engine starts for an app (WelneNixRunner.run), it reads the positioning service's address
 * as the engine's adaptation does (AndroidPositioningConfig) and holds that service bound while it
 * runs for that app, so the service's adapter takes the device's fixes from its LocationManager. The
 * positioning library's native Position.SendLocation (stubs/native/position_stub.c) hands each fix
 * on to fix(), the one place where a position enters the stand-in; the driving info (139) answers
 * its position table from the latest fix, and the guidance stand-in (WelneNixGuidance) the route's
 * progress from each fix. Without a fix there is no position.
 */
package com.obsatro.welnenix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obsatro.positioning.Service;
import com.obsatro.welnenix.adaptations.AndroidPositioningConfig;

public final class WelneNixPosition {
    /** A fix: latitude and longitude in micro-degrees, heading in degrees and speed in metres an hour (NaN: none). */
    public static final class Fix {
        public final int latitude;
        public final int longitude;
        public final float heading;
        public final float speed;

        Fix(final int latitude, final int longitude, final float heading, final float speed) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.heading = heading;
            this.speed = speed;
        }
    }

    private static volatile Fix latest;
    /** The app whose engine started last, the positioning service it holds and that service's address. */
    private static Context app;
    private static Service service;
    private static String address;

    private WelneNixPosition() {
    }

    /** A fix of the device (degrees, heading in degrees, speed in metres a second; NaN where it has none). */
    public static void fix(final double latitude, final double longitude, final float heading, final float speed) {
        latest = new Fix((int) Math.round(latitude * 1e6), (int) Math.round(longitude * 1e6), heading, speed * 3600);
        WelneNixGuidance.position(latitude, longitude);
    }

    /** The latest fix, or null while there is none. */
    public static Fix latest() {
        return latest;
    }

    /**
     * The engine's start for an app (on its engine thread, which may block until the main thread
     * connects the service). A new app's engine holds no fix; the app before it has ended, and its
     * positioning with it.
     */
    static void start(final Context context) {
        synchronized (WelneNixPosition.class) {
            if (context == app) {
                return;
            }
            app = context;
            latest = null;
            if (service != null) {
                // The app before it has ended: its positioning service goes as with its process
                // (its receivers too, so the old app's service takes no broadcast of the new one).
                service.onDestroy();
                service = null;
            }
        }
        context.bindService(new Intent(context, Service.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder binder) {
                synchronized (WelneNixPosition.class) {
                    if (app == context) {
                        service = ((Service.Binder) binder).getService();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        address = new AndroidPositioningConfig(context).getServiceAddress();
    }
}
