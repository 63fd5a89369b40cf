/*
 * Receives an untyped value, casts it to AlertController and adds the owner's routeListener to it;
 * a value of any other type throws ClassCastException.
 */
package app.nav.ui;

import app.alerts2.AlertController;
import app.data.ValueConsumer;

/**
 * Registers for alert changes with the consumed alert controller
 */
public final class UiStateConsumer implements ValueConsumer {
    public final RangeAssistPresenter owner;

    public UiStateConsumer(RangeAssistPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object alertController) {
        ((AlertController) alertController).addListener(this.owner.routeListener);
    }
}
