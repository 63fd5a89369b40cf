/*
 * Releasable used by MuteButtonController to detach the shared listener from the controller's mute
 * state.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;
import app.util.Releasable;

public final class StateListenerRemover implements Releasable {
    @NonNull
    public final MuteButtonController owner;
    @NonNull
    public final StateHolder.StateListener listener;

    public StateListenerRemover(@NonNull final MuteButtonController owner, @NonNull final StateHolder.StateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // muteState is final on the controller, so this reaches the holder that the listener was
        // originally added to.
        owner.muteState.listeners.remove(listener);
    }
}
