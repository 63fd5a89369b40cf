/*
 * An Action tracked by VehicleEngineTypeProvider. When run, it unregisters the provider's state
 * callbacks from its task context, so no later success callback reaches them.
 */
package app.poi.category;

import app.util.Action;

public final class EngineTypeRefresher implements Action {
    public final VehicleEngineTypeProvider provider;

    public EngineTypeRefresher(VehicleEngineTypeProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void execute() {
        provider.profileRepository.removeListener(provider.callbacks);
    }
}
