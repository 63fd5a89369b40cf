/*
 * Stand-in for the crash-reporting library's client (com.bugsnag.android), see Bugsnag.java.
 */
package com.bugsnag.android;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collects metadata and breadcrumbs, runs the error callbacks on each event and writes the events
 * that pass them to the log: there is no crash-reporting server here.
 */
public class Client {
    static final String TAG = "Bugsnag";

    final Configuration configuration;
    final Map<String, Map<String, Object>> metadata = new HashMap<>();
    final LinkedList<String> breadcrumbs = new LinkedList<>();
    final List<OnErrorCallback> onErrorCallbacks = new CopyOnWriteArrayList<>();

    Client(Configuration configuration) {
        this.configuration = configuration;
        addMetadata("device", "emulator", Build.FINGERPRINT != null
                && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")));
    }

    public synchronized void addMetadata(String section, String key, Object value) {
        Map<String, Object> values = metadata.get(section);
        if (values == null) {
            values = new HashMap<>();
            metadata.put(section, values);
        }
        values.put(key, value);
    }

    /**
     * Keeps the message as the newest breadcrumb, dropping the oldest beyond the configured
     * number.
     */
    public synchronized void leaveBreadcrumb(String message) {
        breadcrumbs.add(message);
        while (breadcrumbs.size() > configuration.maxBreadcrumbs) {
            breadcrumbs.removeFirst();
        }
    }

    void addOnError(OnErrorCallback callback) {
        onErrorCallbacks.add(callback);
    }

    /**
     * Reports a throwable that the app caught; the callback, if any, runs after the registered
     * ones.
     */
    public void notify(Throwable throwable, OnErrorCallback onError) {
        deliver(createEvent(throwable, false), onError);
    }

    void notifyUnhandled(Throwable throwable) {
        deliver(createEvent(throwable, true), null);
    }

    synchronized Event createEvent(Throwable throwable, boolean unhandled) {
        return new Event(throwable, unhandled, new Device(), metadata, new ArrayList<>(breadcrumbs));
    }

    void deliver(Event event, OnErrorCallback onError) {
        for (OnErrorCallback callback : onErrorCallbacks) {
            if (!callback.onError(event)) {
                return;
            }
        }
        if (onError != null && !onError.onError(event)) {
            return;
        }
        Log.e(TAG, (event.isUnhandled() ? "Unhandled" : "Handled") + " error in "
                + configuration.packageName + ", metadata " + event.getMetadata()
                + ", breadcrumbs " + event.breadcrumbs, event.getOriginalError());
    }
}
