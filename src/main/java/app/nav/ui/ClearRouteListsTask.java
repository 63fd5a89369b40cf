package app.nav.ui;

import java.util.Collections;

import app.util.Action;

/**
 * Drops the vehicle horizon's segments and pending elements that the timeline controller holds.
 */
public final class ClearRouteListsTask implements Action {
    public final TimelineController timelineController;

    public ClearRouteListsTask(TimelineController timelineController) {
        this.timelineController = timelineController;
    }

    @Override
    public void execute() {
        this.timelineController.events = Collections.emptyList();
        this.timelineController.pendingElements = Collections.emptyList();
    }
}
