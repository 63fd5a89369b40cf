package app.settings.dependency;

import app.data.ValueConsumer;
import app.ui.callbacks.ViewStateListener;

/**
 * Consumer that attaches the owner's mivaRaListener to the given view state.
 */
public final class ValueSetter implements ValueConsumer {
    public final MivaRaDependency owner;

    public ValueSetter(final MivaRaDependency owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object object) {
        ((ViewStateListener) object).addHandler(this.owner.mivaRaListener);
    }
}
