package app.tasks;

import app.data.Action;

/******
 * Action that does nothing.
 *****
 */
public final class NoOpCleanup implements Action {
    /**
     * Shared do-nothing action for places that need an Action but have nothing to clean up.
     */
    @Override
    public final void run() {
        // does nothing
    }

    public static final NoOpCleanup INSTANCE = new NoOpCleanup();
}
