/*
 * Shows the speed limit view of a stacked road candidate only when the model holds a nonzero
 * numeric speed limit. In every other case the view is made invisible.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigStackedRoadCandidateView;

import d.a.a.v3.shield.PrilaRiaField;
import app.screen.NavUtils;

public final class StackedRoadSpeedLimitListener implements Model.Listener {
   public final SigStackedRoadCandidateView roadCandidate;

   @Override
   public final void onChanged() {
      SigStackedRoadCandidateView roadCandidate = this.roadCandidate;
      String speedLimit = roadCandidate.model.getString(PrilaRiaField.SPEEDLIMIT_VALUE);
      if(!NavUtils.isNullOrEmptyText(speedLimit)) {
         // A non-numeric text such as "50 km/h" makes parseInt throw NumberFormatException.
         int speedLimitValue = Integer.parseInt(speedLimit);
         if(speedLimitValue != 0) {
            roadCandidate.speedLimitView.getView().setVisibility(View.VISIBLE);
            return;
         }
      }

      // Empty text or "0" both end here; INVISIBLE keeps the view's space in the layout.
      roadCandidate.speedLimitView.getView().setVisibility(View.INVISIBLE);
   }

   public StackedRoadSpeedLimitListener(SigStackedRoadCandidateView roadCandidate) {
      this.roadCandidate = roadCandidate;
   }
}
