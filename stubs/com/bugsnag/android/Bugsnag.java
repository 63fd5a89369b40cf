/*
 * Stand-in for the crash-reporting library (com.bugsnag.android), called members only: it keeps
 * the metadata, breadcrumbs and error callbacks that BugsnagErrorReporter hands it, and logs the
 * events that pass the callbacks instead of sending them to the vendor's server.
 */
package com.bugsnag.android;

import android.content.Context;

/**
 * The one client of the process.
 */
public final class Bugsnag {
    private static Client client;

    private Bugsnag() {
    }

    /**
     * Starts the client and puts its handler in front of the current uncaught exception handler,
     * which still runs after the event is logged.
     */
    public static synchronized Client start(Context context, Configuration configuration) {
        if (client == null) {
            final Client started = new Client(configuration);
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    started.notifyUnhandled(throwable);
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            });
            client = started;
        }
        return client;
    }

    public static synchronized Client getClient() {
        if (client == null) {
            throw new IllegalStateException("You must call Bugsnag.start before any other Bugsnag methods");
        }
        return client;
    }

    public static void addOnError(OnErrorCallback onError) {
        getClient().addOnError(onError);
    }
}
