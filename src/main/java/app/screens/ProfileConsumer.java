package app.screens;

import app.data.ValueConsumer;
import app.ui.callbacks.ViewStateListener;

/**
 * Puts the fragment's handler on the listener as the screen starts, then rebuilds the list for the
 * listener's current state.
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
        listener.addHandler(fragment.viewStateCallback);
        fragment.refreshList(listener.isActive());
    }
}
