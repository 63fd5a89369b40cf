/*
 * Model listener that recomputes the preview controller's recentre container visibility on every
 * change it is notified of.
 */
package app.passenger.home;

import com.obsatro.navui.core.Model;

public final class RecentreButtonListener implements Model.Listener {

    public final PreviewRouteController controller;

    public RecentreButtonListener(PreviewRouteController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChanged() {
        controller.updateRecentreVisibility();
    }

}
