/*
 * Model listener that, on every model change, asks the road section view's secondary shield state
 * to update; it reads no model values itself.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRoadSectionView;

public final class RoadSectionUpdater implements Model.Listener {
    public final SigRoadSectionView roadSectionView;

    public RoadSectionUpdater(SigRoadSectionView sigRoadSectionView) {
        this.roadSectionView = sigRoadSectionView;
    }

    @Override
    public final void onChanged() {
        this.roadSectionView.secondaryShieldState.update();
    }
}
