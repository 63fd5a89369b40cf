package app.maps.ui;

import app.context.ObservableContext;
import app.util.Action;

/**
 * Action that removes the given listener from the screen's map app context when it is executed.
 */
public final class MapItemRemoveAction implements Action {
    /**
     * Screen whose map app context the listener is removed from.
     */
    public final MapUpdateScreen presenter;

    /**
     * Listener to remove.
     */
    public final ObservableContext.ObservableContextListener region;

    /**
     * Creates the action.
     *
     * @param presenter screen whose map app context the listener is removed from
     * @param region listener to remove
     */
    public MapItemRemoveAction(final MapUpdateScreen presenter, final ObservableContext.ObservableContextListener region) {
        this.presenter = presenter;
        this.region = region;
    }

    @Override
    public void execute() {
        presenter.getHost().removeListener(region);
    }
}
