/*
 * Passes each model change on to the home view's route layout update, without reading the model or
 * checking which attribute changed.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;

public final class HomeRelayoutListener implements Model.Listener {
    public final SigHomeView homeView;

    public HomeRelayoutListener(SigHomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public final void onChanged() {
        homeView.updateRouteLayout();
    }
}
