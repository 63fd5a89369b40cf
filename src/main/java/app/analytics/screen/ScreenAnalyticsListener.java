/*
 * Ties a search event sink to a search tracker for one analytics session: start() adds the sink
 * and stop() removes it. The listener passed to start() is only null-checked and not kept, and
 * neither method records whether it already ran, so repeated calls are passed straight to the
 * tracker.
 */
package app.analytics.screen;

import app.event.EventListener;
import app.event.Observer;
import app.search.analytics.SearchEventSink;
import app.search.analytics.SearchTracker;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenAnalyticsListener implements Observer {

    public final SearchTracker context;
    public final SearchEventSink listener;

    public ScreenAnalyticsListener(final SearchTracker context, final SearchEventSink listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stop() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        this.context.removeSink(this.listener);
    }

    @Override
    public void start(EventListener eventListener) {
        Intrinsics.checkNotNullParameter(eventListener, "analytics");
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        this.context.addSink(this.listener);
    }

}
