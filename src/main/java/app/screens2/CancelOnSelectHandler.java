package app.screens2;

import app.data.Maybe;
import app.data.ValueConsumer;
import app.task2.TaskHandle;

/**
 * On receiving a task handle, cancels it and clears the owner's login state.
 */
public final class CancelOnSelectHandler implements ValueConsumer {
    public final ServicesScreenFragment owner;

    @Override
    public final void accept(Object o) {
        ServicesScreenFragment owner = this.owner;
        TaskHandle handle = (TaskHandle) o;
        handle.cancel();
        // Cleared after cancelling, so the fragment no longer holds the cancelled login task.
        owner.loginState = Maybe.NOTHING;
    }

    public CancelOnSelectHandler(ServicesScreenFragment owner) {
        this.owner = owner;
    }
}
