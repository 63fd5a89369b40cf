package app.nav.main.intent.routing;

import app.action2.ActionKey;
import app.intent.parse.ParseOutcome;

/**
 * Action parameter keys of routing intents.
 */
public final class RoutingParams {
    /** A route given by an intent, as parsed data; when present it takes priority over a location. */
    public static final ActionKey<ParseOutcome> ROUTE_PARAM = new ActionKey<>(ParseOutcome.class, "ROUTE_PARAM");

    private RoutingParams() {
    }
}
