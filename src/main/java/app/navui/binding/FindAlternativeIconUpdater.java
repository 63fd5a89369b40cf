/*
 * Chooses the two icons for the find-alternative-route toggle whenever the view's model changes.
 * The clock icon is fixed, and the distance icon follows the model's kilometre flag. Both are
 * resolved from theme attributes against the view's context and then handed to the toggle button
 * together.
 */
package app.navui.binding;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigFindAlternativeRouteView;
import com.obsatro.navui.viewkit.NavFindAlternativeRouteView;

import app.screen.NavUtils;

public final class FindAlternativeIconUpdater implements Model.Listener {
   public final SigFindAlternativeRouteView view;

   @Override
   public final void onChanged() {
      SigFindAlternativeRouteView findAlternativeView = this.view;
      int clockIcon = NavUtils.resolveAttrResourceId(findAlternativeView.context, R.attr.navui_findAlternative_toggle_clock_icon);
      Boolean showDistanceKm = findAlternativeView.model.getBoolean(NavFindAlternativeRouteView.FindAlternativeRouteAttribute.SHOW_DISTANCE_KM_ICON);
      int distanceAttr;
      // A missing flag (null) counts as false, so the mile icon is the default.
      if(Boolean.TRUE.equals(showDistanceKm)) {
         distanceAttr = R.attr.navui_findAlternative_toggle_distance_km_icon;
      } else {
         distanceAttr = R.attr.navui_findAlternative_toggle_distance_mi_icon;
      }

      int distanceIcon = NavUtils.resolveAttrResourceId(findAlternativeView.context, distanceAttr);
      // Both icons are set in one call, so a change to either one re-applies the pair.
      findAlternativeView.toggleButton.setDimensions(clockIcon, distanceIcon);
   }

   public FindAlternativeIconUpdater(SigFindAlternativeRouteView view) {
      this.view = view;
   }
}
