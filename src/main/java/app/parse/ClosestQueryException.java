/*
 * Checked exception that carries a suggested query; getMessage appends it, so an empty suggestion
 * ends with "ClosestQuery proposition is ".
 */
package app.parse;

/**
 * Exception carrying the closest query proposition.
 */
public final class ClosestQueryException extends Exception {

    public String closestQuery = "not assigned yet";

    public ClosestQueryException(String debugMessage, String query) {
        super(debugMessage);
        this.closestQuery = query;
    }


    @Override
    public String getMessage() {
        return super.getMessage() + ": ClosestQuery proposition is " + this.closestQuery;
    }
}
