/*
 * Model listener that asks the home view to update itself on every change of the model it is
 * attached to.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;

public final class HomeViewRefresher3 implements Model.Listener {
    public final SigHomeView homeView;

    public HomeViewRefresher3(SigHomeView sigHomeView) {
        this.homeView = sigHomeView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        this.homeView.updateHomeView();
    }
}
