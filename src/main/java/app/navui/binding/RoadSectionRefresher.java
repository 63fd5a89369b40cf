/*
 * Model listener that refreshes the road section view's secondary shield state on every change,
 * keeping no state of its own.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRoadSectionView;

public final class RoadSectionRefresher implements Model.Listener {
   public final SigRoadSectionView roadSection;

   @Override
   public final void onChanged() {
      this.roadSection.secondaryShieldState.refresh();
   }

   public RoadSectionRefresher(SigRoadSectionView roadSection) {
      this.roadSection = roadSection;
   }
}
