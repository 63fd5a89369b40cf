/*
 * Model listener that recolours the road exit view's content on every model change by calling
 * updateContentColor; it reads no model values itself.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadExitView;

public final class RoadExitUpdater2 implements Model.Listener {
    public final SigMohawkRoadExitView roadExitView;

    public RoadExitUpdater2(SigMohawkRoadExitView sigMohawkRoadExitView) {
        this.roadExitView = sigMohawkRoadExitView;
    }

    @Override
    public final void onChanged() {
        this.roadExitView.updateContentColor();
    }
}
