/*
 * When executed, detaches the given Model.Listener from change notifications for the
 * ROUTE_BAR_STATE attribute of the presenter's home model.
 */
package app.home;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

import app.util.Releasable;

public final class RouteBarStateRemovalTask implements Releasable {
    public final Model.Listener listener;
    public final HomeMenuPresenter owner;
    
    @Override
    public final void execute() {
        this.owner.homeModel.removeModelChangedListener(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE, this.listener);
    }
    
    public RouteBarStateRemovalTask(final HomeMenuPresenter owner, final Model.Listener listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
