/*
 * Runnable posted by AnalyticsContext.put. When it runs on the main thread, it stores the property
 * under its key in the context's states map, replacing any value already held for that key.
 */
package app.analytics.core;

import app.event.Property2;
import app.event.PropertyKey;

public final class PutStateTask implements Runnable {
    public final AnalyticsContext context;
    public final PropertyKey key;
    public final Property2 value;

    @Override
    public final void run() {
        final AnalyticsContext analyticsContext = this.context;
        final PropertyKey propertyKey = this.key;
        final Property2 property = this.value;
        analyticsContext.states.put(propertyKey, property);
    }

    public PutStateTask(final AnalyticsContext context, final PropertyKey key, final Property2 value) {
        super();
        this.context = context;
        this.key = key;
        this.value = value;
    }

}
