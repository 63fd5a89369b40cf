package app.screens;

import app.data.ValueConsumer;
import app.ui.callbacks.ViewStateListener;

/**
 * Passes the fragment's view state to the listener, then feeds the listener's state back to the
 * fragment.
 */
public final class ProfileConsumer implements ValueConsumer {
    public final MyPlacesFragment owner;

    public ProfileConsumer(MyPlacesFragment myPlacesFragment) {
        this.owner = myPlacesFragment;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object obj) {
        MyPlacesFragment fragment = this.owner;
        // The value must be a ViewStateListener or the cast fails.
        ViewStateListener listener = (ViewStateListener) obj;
        listener.setViewState(fragment.viewState);
        fragment.updateViewState(listener.getViewState());
    }
}
