package app.maps.ui;

import app.context.ObservableContext;
import app.util.Action;

/**
 * Action that passes the given listener to the screen's regionContext through updateItemStatus
 * when it is executed.
 */
public final class MapItemRemoveAction implements Action {
    /**
     * Screen whose region context is updated.
     */
    public final MapUpdateScreen presenter;

    /**
     * Listener passed to the region context.
     */
    public final ObservableContext.Listener region;

    /**
     * Creates the action.
     *
     * @param presenter screen whose region context is updated
     * @param region listener passed to the region context
     */
    public MapItemRemoveAction(final MapUpdateScreen presenter, final ObservableContext.Listener region) {
        this.presenter = presenter;
        this.region = region;
    }

    @Override
    public void execute() {
        presenter.regionContext.updateItemStatus(region);
    }
}
