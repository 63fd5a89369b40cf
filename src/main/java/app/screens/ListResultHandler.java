package app.screens;

import app.core.value.RouteTask;
import app.data.ValueConsumer;
import app.ui.search.AppUtilsKt;

import java.util.List;

public final class ListResultHandler implements ValueConsumer<List<? extends RouteTask>> {

    /**
     * Construct the value consumer.
     *
     * @param owner the {@link AlternativeRoutesScreen} implementation.
     */
    public ListResultHandler(final AlternativeRoutesScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final List<? extends RouteTask> routes) {
        // Each route is handed to a new listener that is bound to the owning screen.
        AppUtilsKt.forEach(routes, new ContinuousReplanningListener(owner));
    }

    /**
     * Owner of the list result consumer.
     */
    public final AlternativeRoutesScreen owner;
}
