/*
 * Model listener that refreshes the primary road shield binding of the bound view.
 * ShieldsCacheClearer does the same for the secondary binding.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadShieldsView;

public final class RoadShieldsRefresher implements Model.Listener {
    public final SigMohawkRoadShieldsView view;

    public RoadShieldsRefresher(SigMohawkRoadShieldsView sigMohawkRoadShieldsView) {
        this.view = sigMohawkRoadShieldsView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        view.primaryShieldBinding.refresh();
    }
}
