/*
 * Stand-in for the in-app messaging SDK (com.leanplum), which no registry serves here. It keeps
 * the app id and the start handlers; with no messaging server to reach, a start always answers
 * "not started" to its handlers, so remote variables keep their defaults.
 */
package com.leanplum;

import android.content.Context;

import com.leanplum.callbacks.StartCallback;

import java.util.ArrayList;
import java.util.List;

public final class Leanplum {

    private static final List<StartCallback> startHandlers = new ArrayList<>();
    private static Context context;
    private static String appId;
    private static String accessKey;
    private static boolean developmentMode;
    private static boolean started;
    private static boolean startSucceeded;

    private Leanplum() {
    }

    public static synchronized void setApplicationContext(Context appContext) {
        context = appContext;
    }

    public static synchronized void setAppIdForProductionMode(String id, String key) {
        appId = id;
        accessKey = key;
        developmentMode = false;
    }

    public static synchronized void setAppIdForDevelopmentMode(String id, String key) {
        appId = id;
        accessKey = key;
        developmentMode = true;
    }

    /** A handler added after the start hears its result at once. */
    public static void addStartResponseHandler(StartCallback handler) {
        boolean done;
        boolean success;
        synchronized (Leanplum.class) {
            startHandlers.add(handler);
            done = started;
            success = startSucceeded;
        }
        if (done) {
            handler.onResponse(success);
        }
    }

    /** There is no server to start a session with: every handler is told the start failed. */
    public static void start(Context appContext) {
        List<StartCallback> handlers;
        synchronized (Leanplum.class) {
            if (context == null) {
                context = appContext;
            }
            started = true;
            startSucceeded = false;
            handlers = new ArrayList<>(startHandlers);
        }
        for (StartCallback handler : handlers) {
            handler.onResponse(false);
        }
    }
}
