package app.screens.actions;

import app.data.ValueConsumer;
import app.nav.ui.ActionHolder;
import app.ui.callbacks.ViewStateListener;

/**
 * Registers the holder's handler with the view state when the screen resumes.
 */
public final class ActionHolderResumeCallback implements ValueConsumer<ViewStateListener> {
    public final ActionHolder holder;

    public ActionHolderResumeCallback(ActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(ViewStateListener viewState) {
        viewState.addHandler(holder.listener);
    }
}
