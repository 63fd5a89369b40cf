/*
 * State listener that redraws the owning road-bubble binding from that binding's own model each
 * time an observed state changes.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;

public final class ModeUpdater2 implements StateHolder.StateListener {
    @NonNull
    public final RoadBubbleBinding owner;

    public ModeUpdater2(@NonNull final RoadBubbleBinding owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        owner.updateRoadBubble(owner.model);
    }
}
