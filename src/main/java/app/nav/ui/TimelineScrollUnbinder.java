/*
 * Action that detaches one scroll listener from the owning timeline controller's home model.
 * Running it removes only the listener given at construction, undoing that one binding.
 */
package app.nav.ui;

import com.obsatro.navui.viewkit.NavHomeView;

import app.navview.TimelineScrollListener;
import app.util.Action;

public final class TimelineScrollUnbinder implements Action {
    public final TimelineController owner;
    public final TimelineScrollListener scrollListener;

    @Override
    public final void execute() {
        this.owner.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.TIMELINE_SCROLL_LISTENER,
                this.scrollListener);
    }

    public TimelineScrollUnbinder(TimelineController owner, TimelineScrollListener scrollListener) {
        this.owner = owner;
        this.scrollListener = scrollListener;
    }
}
