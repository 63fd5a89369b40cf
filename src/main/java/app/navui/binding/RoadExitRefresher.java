/*
 * Model listener that, on every change, has the road exit view recompute whether its exit number
 * is shown.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadExitView;

public final class RoadExitRefresher implements Model.Listener {
   public final SigMohawkRoadExitView roadExitView;

   @Override
   public final void onChanged() {
      int defaultStyle = SigMohawkRoadExitView.DEFAULT_STYLE;
      this.roadExitView.updateNumberVisibility();
   }

   public RoadExitRefresher(SigMohawkRoadExitView roadExitView) {
      this.roadExitView = roadExitView;
   }
}
