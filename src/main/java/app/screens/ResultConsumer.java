/*
 * Registers the popup's visibility listener on each value it receives. The value must be a
 * ViewStateListener; any other type fails with a ClassCastException.
 */
package app.screens;

import app.data.ValueConsumer;
import app.ui.callbacks.ViewStateListener;

public final class ResultConsumer implements ValueConsumer {
    public final MapContextPopup screen;

    public ResultConsumer(MapContextPopup screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object obj) {
        ((ViewStateListener) obj).addHandler(this.screen.popupVisibilityListener);
    }
}
