/*
 * Keeps one process-wide AdaptationSettings that wraps an AdaptationConfiguration. init must run
 * first, since getInstance throws IllegalStateException until then, and each later init replaces
 * the held instance.
 */
package com.obsatro.welnenix.configuration;

public class AdaptationSettings {

    private static AdaptationSettings sInstance;
    public final AdaptationConfiguration configuration;

    private AdaptationSettings(AdaptationConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized AdaptationSettings getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Settings not initialized");
        }

        return sInstance;
    }

    public static synchronized void init(AdaptationConfiguration config) {
        sInstance = new AdaptationSettings(config);
    }
}
