/*
 * Hides the extra information of a petrol station entry when the context popup's image and
 * live-info parts together would be wider than a fixed limit. The popup and the limit are captured
 * at construction, and the petrol station info view arrives as the consumed value.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigMapContextPopupView;
import com.obsatro.navui.viewkit.NavPetrolStationInfoView;

import app.data.ValueConsumer;

import java.util.Objects;

public final class ContextPopupWidthCheck implements ValueConsumer {
   public final SigMapContextPopupView popup;
   public final int maxWidth;

   @Override
   public final void accept(Object value) {
      SigMapContextPopupView popup = this.popup;
      int maxWidth = this.maxWidth;
      NavPetrolStationInfoView petrolStationInfo = (NavPetrolStationInfoView)value;
      Objects.requireNonNull(popup);
      // The width test runs only while the info view is visible; otherwise nothing is changed.
      if(petrolStationInfo.getView().getVisibility() == View.VISIBLE) {
         View imageContainer = popup.imageContainer;
         // A measure spec of 0 is UNSPECIFIED, so each container reports its natural width rather
         // than a constrained one.
         imageContainer.measure(0, 0);
         int imageWidth = imageContainer.getMeasuredWidth();
         View liveInfoContainer = popup.liveInfoContainer;
         liveInfoContainer.measure(0, 0);
         // Example: image 120 plus live info 200 gives 320, which is over a maxWidth of 300, so
         // extra info is hidden; this code only ever sets the flag to true.
         if(imageWidth + liveInfoContainer.getMeasuredWidth() > maxWidth) {
            petrolStationInfo.getModel().putBoolean(NavPetrolStationInfoView.PetrolStationInfoAttribute.HIDE_EXTRA_INFO, true);
         }
      }

   }

   public ContextPopupWidthCheck(SigMapContextPopupView popup, int maxWidth) {
      this.popup = popup;
      this.maxWidth = maxWidth;
   }
}
