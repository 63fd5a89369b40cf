/*
 * Runnable posted by AnalyticsContext.forceSendEvent. On the main thread it transforms and
 * resolves one event and passes the result to the remove method of every reporter.
 */
package app.analytics.core;

import controller.ViewController;
import app.event.Event2;
import app.util.DebugFlags;

public final class ForceSendEventTask implements Runnable {
    public final AnalyticsContext context;
    public final Event2 event;

    @Override
    public final void run() {
        final AnalyticsContext analyticsContext = this.context;
        Event2 rawEvent = this.event;

        // The event is dropped, not retried, when the context is not ready at run time, even if it
        // was ready when the event was posted.
        if (!analyticsContext.isReady()) {
            return;
        }

        Event2 event = analyticsContext.resolveProperties(analyticsContext.transformEvent(rawEvent));

        if (DebugFlags.DEBUG_UI) {
            String message = "Force sending the final event:" + event;
        }
        for (final ViewController viewController : analyticsContext.reporters) {
            viewController.remove(event);
        }
    }

    public ForceSendEventTask(AnalyticsContext context, Event2 event) {
        this.context = context;
        this.event = event;
    }
}
