/*
 * Releasable that, when executed, unregisters one interaction callback from a map interaction
 * controller's listener collection.
 */
package app.home;

import androidx.annotation.NonNull;
import app.nav.ui.MapInteractionController;
import app.nav.ui.RouteCallbacks;
import app.util.Releasable;

public final class InteractionListenerRemover implements Releasable {
    @NonNull
    public final RouteCallbacks source;
    @NonNull
    public final RouteCallbacks.BooleanPairCallback listener;

    public InteractionListenerRemover(@NonNull final RouteCallbacks source, @NonNull final RouteCallbacks.BooleanPairCallback listener) {
        this.source = source;
        this.listener = listener;
    }

    /**
     * The source is cast to MapInteractionController, so it must be one at run time or execute
     * throws ClassCastException.
     */
    @Override
    public final void execute() {
        ((MapInteractionController) source).interactionListeners.remove(listener);
    }
}
