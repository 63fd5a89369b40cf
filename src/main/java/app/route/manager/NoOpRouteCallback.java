/*
 * Shared Action whose execute does nothing, for callers that need an Action but no follow-up work.
 */
package app.route.manager;

import app.util.Action;

public final class NoOpRouteCallback implements Action {
    public static final NoOpRouteCallback INSTANCE = new NoOpRouteCallback();

    @Override
    public void execute() { }

}
