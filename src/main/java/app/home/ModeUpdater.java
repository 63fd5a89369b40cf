/*
 * State listener that recomputes the speeding indicator of its speed-bubble presenter from the
 * presenter's own model whenever an observed state changes.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;

public final class ModeUpdater implements StateHolder.StateListener {
    @NonNull
    public final SpeedBubblePresenter owner;

    public ModeUpdater(@NonNull final SpeedBubblePresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        owner.updateSpeedingState(owner.model);
    }
}
