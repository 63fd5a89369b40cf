package app.route.manager;

import app.util.Action;

/**
 * Rejects reordering waypoints when there is no start location.
 */
public final class StartLocationRequiredAction implements Action {

    /**
     * Always throws, rejecting a reorder of waypoints from A to B that has no start location.
     */
    @Override
    public final void execute() {
        throw new IllegalArgumentException("startLocation can not be null when reordering wayPoints AtoB.");
    }

    public static final StartLocationRequiredAction INSTANCE =
        new StartLocationRequiredAction();
}
