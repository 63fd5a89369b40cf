/*
 * Model listener that refreshes the secondary road shield binding of the bound view on each
 * change.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadShieldsView;

public final class ShieldsCacheClearer implements Model.Listener {
    public final SigMohawkRoadShieldsView view;

    public ShieldsCacheClearer(SigMohawkRoadShieldsView sigMohawkRoadShieldsView) {
        this.view = sigMohawkRoadShieldsView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        view.secondaryShieldBinding.refresh();
    }
}
