/*
 * Refreshes the owning end-route binding whenever an observed state changes. It passes the current
 * route-active and options-active values, with this listener's mute state value as the third
 * argument.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;

public final class BoundStateUpdater implements StateHolder.StateListener {
    @NonNull
    public final EndRouteBinding owner;
    @NonNull
    public final StateHolder<Boolean> muteState;

    public BoundStateUpdater(@NonNull final EndRouteBinding owner, @NonNull final StateHolder<Boolean> muteState) {
        this.owner = owner;
        this.muteState = muteState;
    }

    @Override
    public final void onChanged() {
        owner.updateEndRouteText(owner.routeActive.value, owner.optionsActive.value, muteState.value);
    }
}
