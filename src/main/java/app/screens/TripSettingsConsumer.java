/*
 * Value consumer that casts each received value to a view-state listener and registers the
 * screen's mode-change listener as a handler on it.
 */
package app.screens;

import app.data.ValueConsumer;
import app.ui.callbacks.ViewStateListener;

public final class TripSettingsConsumer implements ValueConsumer {
    public final MyRoutesListScreen presenter;

    @Override
    public final void accept(Object obj) {
        ((ViewStateListener) obj).addHandler(this.presenter.modeChangeListener);
    }

    public TripSettingsConsumer(MyRoutesListScreen myRoutesListScreen) {
        this.presenter = myRoutesListScreen;
    }
}
