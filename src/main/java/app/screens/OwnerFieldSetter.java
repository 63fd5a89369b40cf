package app.screens;

import app.data.ValueConsumer;
import app.braremex.ui.BrareMexScreen;

/**
 * Stores the controller of the received maps screen in the owning screen.
 */
public final class OwnerFieldSetter implements ValueConsumer {
    public final NorteFenBlockScreen owner;

    public OwnerFieldSetter(final NorteFenBlockScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object value) {
        // Throws ClassCastException if the value is not an BrareMexScreen.
        final BrareMexScreen screen = (BrareMexScreen) value;
        owner.alternativeRouter = screen.getController();
    }
}
