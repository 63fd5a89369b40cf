/*
 * Runnable posted by AnalyticsContext.removeState. It deletes the key from the context's states
 * map on the main thread, and a key that is absent is simply ignored.
 */
package app.analytics.core;

import app.event.PropertyKey;

public final class RemoveStateTask implements Runnable {
    public final AnalyticsContext context;
    public final PropertyKey key;

    @Override
    public final void run() {
        final AnalyticsContext analyticsContext = this.context;
        final PropertyKey propertyKey = this.key;
        analyticsContext.states.remove(propertyKey);
    }

    public RemoveStateTask(final AnalyticsContext context, final PropertyKey key) {
        super();
        this.context = context;
        this.key = key;
    }
}
