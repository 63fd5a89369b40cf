/*
 * Adds the holder's listener as a handler on each accepted value. The value must be a
 * ViewStateListener, or the cast throws.
 */
package app.nav.ui;

import app.data.ValueConsumer;
import app.ui.callbacks.ViewStateListener;

public final class ModelBindingConsumer implements ValueConsumer {
    public final ActionHolder holder;

    @Override
    public final void accept(Object value) {
        final ActionHolder holder = this.holder;
        ((ViewStateListener) value).addHandler(holder.listener);
    }

    public ModelBindingConsumer(ActionHolder holder) {
        this.holder = holder;
    }
}
