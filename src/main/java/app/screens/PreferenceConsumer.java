/*
 * Casts each accepted value to ViewStateListener and adds the owner's popupVisibilityListener,
 * which is read when accept runs. A value of any other type fails the cast.
 */
package app.screens;

import app.data.ValueConsumer;
import app.ui.callbacks.ViewStateListener;

/**
 * Registers the popup's visibility handler on a ViewStateListener value.
 */
public final class PreferenceConsumer implements ValueConsumer {
    public final MapContextPopup owner;

    public PreferenceConsumer(MapContextPopup mapContextPopup) {
        this.owner = mapContextPopup;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object obj) {
        MapContextPopup popup = this.owner;
        ((ViewStateListener) obj).addHandler(popup.popupVisibilityListener);
    }
}
