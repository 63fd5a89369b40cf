package app.mapupdate;

import app.adapter.braremex.BrareMexSession;
import app.adapter.braremex.SessionState;
import app.data.ValueConsumer;

/**
 * Stateless, so the single shared instance serves every session.
 */
public final class UpdateApplier implements ValueConsumer {
    public static final UpdateApplier INSTANCE = new UpdateApplier();

    @Override
    public final void accept(Object o) {
        SessionState state = ((BrareMexSession) o).state;
        // sets the state to its own current value again
        state.set(state.get());
    }
}
