/*
 * Maps any input, which it ignores, to the lookup of ViewStateListener in the theme of the owner's
 * application context. The owner is reached through its AppContextListener supertype.
 */
package app.settings.dependency;

import app.context.AppContextListener;
import app.data.Mapper;
import app.ui.callbacks.ViewStateListener;

import java.io.Serializable;

public final class ClassLookup implements Mapper, Serializable {
    public final MivaRaDependency.ContextListener owner;

    public ClassLookup(final MivaRaDependency.ContextListener owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(final Object object) {
        final AppContextListener listener = this.owner;
        return listener.appContext.context.getTheme().find(ViewStateListener.class);
    }
}
