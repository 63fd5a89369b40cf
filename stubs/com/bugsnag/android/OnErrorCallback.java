/*
 * Stand-in for the crash-reporting library's error callback (com.bugsnag.android): no registry
 * package is used here, see Bugsnag.java.
 */
package com.bugsnag.android;

/**
 * Runs on each event before it is sent; returning false drops the event.
 */
public interface OnErrorCallback {
    boolean onError(Event event);
}
