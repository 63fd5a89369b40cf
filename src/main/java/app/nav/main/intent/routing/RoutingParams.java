package app.nav.main.intent.routing;

import app.action2.ActionKey;
import app.intent.keys.IntentActionKeys;
import app.intent.parse.ParseOutcome;

/**
 * Action parameter keys of routing intents.
 */
public final class RoutingParams {
    /**
     * A route given by an intent, as parsed data (the intent router's parsed data); when present it
     * takes priority over a location.
     */
    public static final ActionKey<ParseOutcome> ROUTE_PARAM = IntentActionKeys.PARSED_DATA;

    private RoutingParams() {
    }
}
