/*
 * Stores each accepted value in the wrapped intent under the RouteSegment extra; the value must be
 * a RouteElement, or the cast fails.
 */
package app.action;

import android.content.Intent;

import app.core.value.RouteElement;
import app.data.ValueConsumer;

public final class RouteSegmentConsumer implements ValueConsumer {
    public final Intent intent;

    public RouteSegmentConsumer(final Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void accept(final Object routeSegment) {
        intent.putExtra("RouteSegment", (RouteElement) routeSegment);
    }
}
