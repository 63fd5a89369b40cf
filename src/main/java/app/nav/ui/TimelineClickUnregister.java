/*
 * Action that detaches a timeline preview presenter from the owner controller's home model by
 * removing it as the TIMELINE_ELEMENT_CLICK_LISTENER callback. Both references are fixed at
 * construction.
 */
package app.nav.ui;

import com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute;

import app.util.Action;

public final class TimelineClickUnregister implements Action {
    public final TimelineController owner;
    public final TimelinePreviewPresenter previewPresenter;

    public TimelineClickUnregister(TimelineController timelineController, TimelinePreviewPresenter timelinePreviewPresenter) {
        this.owner = timelineController;
        this.previewPresenter = timelinePreviewPresenter;
    }

    @Override
    public final void execute() {
        this.owner.homeModel.removeModelCallback(HomeViewAttribute.TIMELINE_ELEMENT_CLICK_LISTENER, this.previewPresenter);
    }
}
