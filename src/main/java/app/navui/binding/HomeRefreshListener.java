/*
 * Passes each model change notification on to the home view's refresh. No attribute is read and no
 * check is made on what changed.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;

public final class HomeRefreshListener implements Model.Listener {
    public final SigHomeView homeView;

    public HomeRefreshListener(SigHomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public final void onChanged() {
        homeView.refresh();
    }
}
