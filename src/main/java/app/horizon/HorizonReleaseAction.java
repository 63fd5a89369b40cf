package app.horizon;

import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.Horizon;

import app.util.Action;

/**
 * Closes a horizon that the manager created and forgets it, so that a new one can be started.
 */
public final class HorizonReleaseAction implements Action {
    public final HorizonManager manager;
    public final Horizon horizon;

    public HorizonReleaseAction(HorizonManager manager, Horizon horizon) {
        this.manager = manager;
        this.horizon = horizon;
    }

    @Override
    public void execute() {
        horizon.close();
        if (manager.horizon == horizon) {
            manager.horizon = null;
        }
    }
}
