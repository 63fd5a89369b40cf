package app.screens;

import app.ui.callbacks.ViewStateListener;
import app.data.ValueConsumer;

/**
 * When given a ViewStateListener, takes the fragment's handler off it as the screen pauses. Any
 * other type fails the cast.
 */
public final class ScreenApplier implements ValueConsumer {
    public final MyPlacesFragment screen;

    public ScreenApplier(MyPlacesFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object object) {
        MyPlacesFragment fragment = this.screen;
        ((ViewStateListener) object).removeHandler(fragment.viewStateCallback);
    }
}
