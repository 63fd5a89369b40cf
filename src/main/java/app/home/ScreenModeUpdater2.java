/*
 * State listener that makes the owning speed-limit presenter recompute its displayed limit value
 * from its own model after each observed state change.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;

public final class ScreenModeUpdater2 implements StateHolder.StateListener {
    @NonNull
    public final SpeedLimitPresenter owner;

    public ScreenModeUpdater2(@NonNull final SpeedLimitPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        owner.updateSpeedLimitValue(owner.model);
    }
}
