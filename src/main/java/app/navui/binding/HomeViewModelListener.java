/*
 * On each model change, works out whether the home view shows speed bubble content, then refreshes
 * its top margins, speed bubble, map scale and search bar.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;

public final class HomeViewModelListener implements Model.Listener {

    public final SigHomeView homeView;

    public HomeViewModelListener(final SigHomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onChanged() {
        // Content is hidden only when all three bubble flags are false, and a missing flag counts
        // as false.
        boolean noBubbleActive = !this.homeView.model.getBoolean(NavHomeView.HomeViewAttribute.SPEED_BUBBLE_ACTIVE, false) &&
                !this.homeView.model.getBoolean(NavHomeView.HomeViewAttribute.MOHAWK_SPEED_BUBBLE_ACTIVE, false) && !this.homeView.model.getBoolean(NavHomeView.HomeViewAttribute.MOHAWK_ROAD_BUBBLE_ACTIVE, false);
        // GONE rather than INVISIBLE, so hidden content takes no layout space.
        this.homeView.speedBubbleContentVisibility = noBubbleActive ? View.GONE : View.VISIBLE;

        this.homeView.updateTopMargins();
        this.homeView.updateSpeedBubbleVisibility();
        this.homeView.updateMapScaleVisibility();
        this.homeView.updateSearchBar();
    }
}
