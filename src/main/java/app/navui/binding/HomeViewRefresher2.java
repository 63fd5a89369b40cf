/*
 * Model listener that asks the bound SigHomeView to update its chrome views on each model change.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;

public final class HomeViewRefresher2 implements Model.Listener {
    public final SigHomeView view;

    public HomeViewRefresher2(SigHomeView sigHomeView) {
        this.view = sigHomeView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigHomeView this_bindViewModel = this.view;
        int[] chromeViewIds = SigHomeView.CHROME_VIEW_IDS;
        this_bindViewModel.updateChromeViews();
    }
}
