package app.screens.actions;

import app.data.ValueConsumer;
import app.nav.ui.ActionHolder;
import app.ui.callbacks.ViewStateListener;

/**
 * Removes the holder's handler from the view state when the screen pauses.
 */
public final class ActionHolderPauseCallback implements ValueConsumer<ViewStateListener> {
    public final ActionHolder holder;

    public ActionHolderPauseCallback(ActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(ViewStateListener viewState) {
        viewState.removeHandler(holder.listener);
    }
}
