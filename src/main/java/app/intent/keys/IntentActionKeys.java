package app.intent.keys;

import app.action2.ActionKey;
import app.intent.error.ErrorHandler;
import app.intent.parse.ParseOutcome;

/**
 * Action parameter keys that the intent handling hands to the actions it starts: the parsed
 * intent data and the error handler to report failures to.
 */
public final class IntentActionKeys {
    public static final IntentActionKeys INSTANCE = new IntentActionKeys();

    /** The data parsed from the incoming intent. */
    public static final ActionKey<ParseOutcome> PARSED_DATA = new ActionKey<>(ParseOutcome.class, "PARSED_DATA_KEY");

    /** The handler that reports intent failures; when absent a default one is used. */
    public static final ActionKey<ErrorHandler> ERROR_HANDLER = new ActionKey<>(ErrorHandler.class, "ERROR_HANDLER_KEY");

    private IntentActionKeys() {
    }
}
