/*
 * Rebuilds the road shields of a road section view on every model change by calling
 * updateRoadShields.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadSectionView;

import app.telrirex.ShieldLabel;

public final class RoadSectionResetListener implements Model.Listener {
   public final SigMohawkRoadSectionView roadSection;

   @Override
   public final void onChanged() {
      SigMohawkRoadSectionView roadSection = this.roadSection;
      ShieldLabel[] shieldLabels = SigMohawkRoadSectionView.EMPTY_SHIELDS;
      // The same captured view is refreshed on each notification.
      roadSection.updateRoadShields();
   }

   public RoadSectionResetListener(SigMohawkRoadSectionView roadSection) {
      this.roadSection = roadSection;
   }
}
