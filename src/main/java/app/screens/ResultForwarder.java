/*
 * Pushes a view state's active flag into the popup: an active state disables its directives, an
 * inactive one enables them.
 */
package app.screens;

import app.data.ValueConsumer;
import app.ui.callbacks.ViewStateListener;

import java.util.Objects;

public final class ResultForwarder implements ValueConsumer {
    public final MapContextPopup target;

    public ResultForwarder(MapContextPopup mapContextPopup) {
        this.target = mapContextPopup;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object obj) {
        MapContextPopup mapContextPopup = this.target;
        // Throws NullPointerException here if the forwarder was built without a popup.
        Objects.requireNonNull(mapContextPopup);
        mapContextPopup.setDirectivesDisabled(((ViewStateListener) obj).isActive());
    }
}
