package app.tasks;

import app.util.Action;

/******
 * Action that does nothing.
 *****
 */
public final class NoOpCleanup implements Action {
    /**
     * Shared do-nothing action for places that need an Action but have nothing to clean up.
     */
    @Override
    public final void execute() {
        // does nothing
    }

    public static final NoOpCleanup INSTANCE = new NoOpCleanup();
}
