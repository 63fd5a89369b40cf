/*
 * Watches route planning status for an ArrivalScreen. When planning completes with more than one
 * route proposal while the screen's isActive flag is set, it clears the flag and forwards an
 * intent to the home screen.
 */
package app.screens;

import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.TripProposal;
import app.screen.NavUtils;

public final class HomeScreenLauncher2 implements RoutePlanningTask.RouteStatusListener {
    public final ArrivalScreen host;

    @Override
    public final void onStatusChange(TripProposal proposal) {
        ArrivalScreen miniAppPopupScreen = this.host;
        // All three conditions are needed. A complete proposal with a single route, or any update
        // after the flag was cleared, leaves the current screen in place.
        if (proposal.isComplete() && miniAppPopupScreen.isActive && proposal.routeProposals.size() > 1) {
            // Cleared before forwarding so that a repeated complete status cannot launch Home a
            // second time.
            miniAppPopupScreen.isActive = false;
            Intent intent = new Intent(HomeScreen.class.getSimpleName());
            // Four animation resources are resolved from theme attributes, in this order: search
            // bar enter, search bar exit, pop enter to home, pop exit.
            intent.putExtra("navui-appscreen-custom-animation",
                    new int[]{NavUtils.resolveAttrResourceId(miniAppPopupScreen.context, R.attr.navui_searchBarScreenEnterAnimation),
                    NavUtils.resolveAttrResourceId(miniAppPopupScreen.context, R.attr.navui_searchBarScreenExitAnimation),
                    NavUtils.resolveAttrResourceId(miniAppPopupScreen.context, R.attr.navui_screenPopEnterHomeAnim),
                    NavUtils.resolveAttrResourceId(miniAppPopupScreen.context, R.attr.navui_screenPopExitAnim)});
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            miniAppPopupScreen.forward(intent);
        } else if (proposal.isNotStarted()) {
            // A reset (failed or cancelled) plan also clears the pending flag, so a later success
            // will not launch Home.
            miniAppPopupScreen.isActive = false;
        }
    }

    public HomeScreenLauncher2(ArrivalScreen miniAppPopupScreen) {
        this.host = miniAppPopupScreen;
    }
}
