/*
 * State listener that refreshes the owning end-route binding's text from its route-active,
 * options-active and route-state values whenever an observed state changes.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;

public final class RouteStateUpdater implements StateHolder.StateListener {
    @NonNull
    public final EndRouteBinding owner;

    public RouteStateUpdater(@NonNull final EndRouteBinding owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        owner.updateEndRouteText(owner.routeActive.value, owner.optionsActive.value, owner.routeState.value);
    }
}
