/*
 * When executed, unregisters the controller's modelCallback from RECENTRE_BUTTON_CLICK_LISTENER,
 * using whichever callback the field holds at that moment.
 */
package app.home;

import com.obsatro.navui.viewkit.NavHomeView;

import app.util.Releasable;

public final class RecentreCallbackRemovalTask implements Releasable {
    public final RecentreButtonController home;
    
    @Override
    public final void execute() {
        this.home.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.RECENTRE_BUTTON_CLICK_LISTENER, this.home.modelCallback);
    }
    
    public RecentreCallbackRemovalTask(final RecentreButtonController home) {
        this.home = home;
    }
}
