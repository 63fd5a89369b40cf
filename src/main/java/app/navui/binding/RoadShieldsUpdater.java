/*
 * Refreshes the secondary road shield binding of the shields view on every change of the listened
 * model. No model values are read here.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadShieldsView;

public final class RoadShieldsUpdater implements Model.Listener {

    public final SigMohawkRoadShieldsView shieldsView;

    public RoadShieldsUpdater(final SigMohawkRoadShieldsView shieldsView) {
        this.shieldsView = shieldsView;
    }

    @Override
    public final void onChanged() {
        shieldsView.secondaryShieldBinding.refresh();
    }
}
