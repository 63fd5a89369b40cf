/*
 * State listener that makes the owning speed-limit presenter recompute its shield type from the
 * presenter's own model after each observed state change.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;

public final class ScreenModeUpdater implements StateHolder.StateListener {
    @NonNull
    public final SpeedLimitPresenter owner;

    public ScreenModeUpdater(@NonNull final SpeedLimitPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        owner.updateSpeedLimitShieldType(owner.model);
    }
}
