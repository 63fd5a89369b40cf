/*
 * Receives a view-state listener and detaches the owning screen's mode-change listener from it. It
 * then reports failure to that listener if the view is still active, and success otherwise.
 */
package app.screens;

import app.ui.callbacks.ViewStateListener;

import app.data.ValueConsumer;

public final class VisibilityCallback implements ValueConsumer {
    public final MyRoutesListScreen owner;

    @Override
    public final void accept(Object value) {
        MyRoutesListScreen screen = this.owner;
        ViewStateListener view = (ViewStateListener) value;
        view.removeHandler(screen.modeChangeListener);
        if (view.isActive()) {
            screen.modeChangeListener.onFailure();
        } else {
            screen.modeChangeListener.onSuccess();
        }
    }

    public VisibilityCallback(MyRoutesListScreen myRoutesListScreen) {
        this.owner = myRoutesListScreen;
    }
}
