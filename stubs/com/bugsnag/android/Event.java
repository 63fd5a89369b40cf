/*
 * Stand-in for the crash-reporting library's event (com.bugsnag.android), see Bugsnag.java.
 */
package com.bugsnag.android;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One error to report: the throwable, whether the app caught it, the device and a copy of the
 * client's metadata and breadcrumbs at the time.
 */
public class Event {
    private final Throwable originalError;
    private boolean unhandled;
    private final Device device;
    private final Map<String, Map<String, Object>> metadata;
    final List<String> breadcrumbs;

    Event(Throwable originalError, boolean unhandled, Device device,
            Map<String, Map<String, Object>> metadata, List<String> breadcrumbs) {
        this.originalError = originalError;
        this.unhandled = unhandled;
        this.device = device;
        this.metadata = new HashMap<>();
        for (Map.Entry<String, Map<String, Object>> section : metadata.entrySet()) {
            this.metadata.put(section.getKey(), new HashMap<>(section.getValue()));
        }
        this.breadcrumbs = breadcrumbs;
    }

    public Throwable getOriginalError() {
        return originalError;
    }

    public boolean isUnhandled() {
        return unhandled;
    }

    public void setUnhandled(boolean unhandled) {
        this.unhandled = unhandled;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * The value under key in the section, or null.
     */
    public Object getMetadata(String section, String key) {
        Map<String, Object> values = metadata.get(section);
        return values == null ? null : values.get(key);
    }

    Map<String, Map<String, Object>> getMetadata() {
        return metadata;
    }
}
