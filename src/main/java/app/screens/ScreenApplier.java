package app.screens;

import app.ui.callbacks.ViewStateListener;
import app.data.ValueConsumer;

/**
 * When given a ViewStateListener, registers the fragment's handler on it. Any other type fails the
 * cast.
 */
public final class ScreenApplier implements ValueConsumer {
    public final MyPlacesFragment screen;

    public ScreenApplier(MyPlacesFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object object) {
        MyPlacesFragment fragment = this.screen;
        ((ViewStateListener) object).addHandler(fragment.viewStateCallback);
    }
}
