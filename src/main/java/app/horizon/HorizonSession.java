/*
 * An Action that closes one horizon and then clears the manager's horizon field.
 */
package app.horizon;

import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.Horizon;

import app.util.Action;

import java.util.Objects;

public final class HorizonSession implements Action {
    public final HorizonManager manager;
    public final Horizon horizon;

    @Override
    public final void execute() {
        HorizonManager manager = this.manager;
        Horizon horizon = this.horizon;
        Objects.requireNonNull(manager);
        horizon.close();
        // The field is cleared unconditionally, even if it now holds a different horizon; a null
        // manager throws before the close.
        manager.horizon = null;
    }

    public HorizonSession(HorizonManager horizonManager, Horizon horizon) {
        this.manager = horizonManager;
        this.horizon = horizon;
    }
}
