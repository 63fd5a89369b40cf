package app.search.screen;

import app.data.ValueConsumer;
import app.focus.FocusableListener;

/**
 * Tells the focus listener that the sub-screen's focusable item was detached.
 */
public final class FocusableListenerNotifier implements ValueConsumer<FocusableListener> {
    public final BaseRouteOptionsScreen screen;

    public FocusableListenerNotifier(BaseRouteOptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void accept(FocusableListener listener) {
        listener.onItemRemoved(screen);
    }
}
