/*
 * Runnable posted by AnalyticsContext.logEvent. It transforms the event, resolves its stored
 * properties against the states at run time, and passes the result to add2 on every reporter in
 * insertion order.
 */
package app.analytics.core;

import controller.ViewController;
import app.event.Event2;
import app.util.DebugFlags;

public final class SendEventTask implements Runnable {
    public final AnalyticsContext context;
    public final Event2 event;

    @Override
    public final void run() {
        final AnalyticsContext analyticsContext = this.context;
        Event2 rawEvent = this.event;

        // Readiness is checked when the task runs, not when it was posted, so an event logged just
        // before onDetach is dropped.
        if (!analyticsContext.isReady()) {
            return;
        }

        Event2 event = analyticsContext.resolveProperties(analyticsContext.transformEvent(rawEvent));

        if (DebugFlags.DEBUG_UI) {
            String message = "Sending the final event:" + event;
        }
        for (final ViewController viewController : analyticsContext.reporters) {
            viewController.add2(event);
        }
    }

    public SendEventTask(AnalyticsContext context, Event2 event) {
        this.context = context;
        this.event = event;
    }
}
