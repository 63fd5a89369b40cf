package app.parse;

/**
 * Exception used to propagate error messages occurred during intent parsing.
 */

public final class ParseException extends Exception {


    /**
     * Keeps the underlying failure as the cause.
     */
    public ParseException(String debugMessage, Throwable throwable) {
        super(debugMessage, throwable);
    }


    public ParseException(String debugMessage) {
        super(debugMessage);
    }
}
