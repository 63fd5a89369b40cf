/*
 * Consumes a view-state listener by detaching the owner's context handler from it, then marks the
 * context as having a pending lock.
 */
package app.settings.dependency;

import app.context.AppContextListener;
import app.data.ValueConsumer;
import app.ui.callbacks.ViewStateListener;

public final class FlagSetter implements ValueConsumer {
    public final MivaRaDependency.ContextListener owner;

    public FlagSetter(final MivaRaDependency.ContextListener owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object object) {
        final AppContextListener listener = this.owner;
        ((ViewStateListener) object).removeHandler(listener.appContext.handler);
        // Set only after the cast and the removal succeed; an input that is not a
        // ViewStateListener throws ClassCastException and leaves the flag unchanged.
        listener.appContext.hasPendingLock = true;
    }
}
