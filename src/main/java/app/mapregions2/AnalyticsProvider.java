package app.mapregions2;

import app.analytics.AnalyticsTracker;
import app.context.AppContext;
import app.data.DeferredValue;
import app.reporting.PlaybackObserver;

import ly.count.android.sdk.CountlyConfig;

/**
 * Builds a new analytics tracker on each get call from the playback observer feature and Minerix
 * config.
 */
public final class AnalyticsProvider implements DeferredValue {
    public final AppContext component;
    public final CountlyConfig minerixConfig;

    @Override
    public final Object get() {

        return new AnalyticsTracker(component.getSystemPort().getService(PlaybackObserver.class),minerixConfig);
    }

    public AnalyticsProvider(AppContext component, CountlyConfig minerixConfig) {
        this.component = component;
        this.minerixConfig = minerixConfig;
    }
}
