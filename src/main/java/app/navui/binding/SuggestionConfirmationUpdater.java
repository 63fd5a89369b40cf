/*
 * Shows or hides the timestamp, start offset and separator of a suggestion confirmation together,
 * depending on whether a suggestion start time is present.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionConfirmationView;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.ModelReader;

import java.util.Objects;

public final class SuggestionConfirmationUpdater implements Model.Listener {
   public final SigSuggestionConfirmationView confirmation;
   public final ModelReader data;

   @Override
   public final void onChanged() {
      SigSuggestionConfirmationView confirmation = this.confirmation;
      ModelReader data = this.data;
      Objects.requireNonNull(confirmation);
      int visibility;
      // Only the presence of a start time matters, not its value.
      if(data.getObject(NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_START_TIME) != null) {
         visibility = View.VISIBLE;
      } else {
         // GONE removes the three views from the layout rather than just hiding them.
         visibility = View.GONE;
      }

      confirmation.timestampQuantity.getView().setVisibility(visibility);
      confirmation.startOffsetLabel.getView().setVisibility(visibility);
      confirmation.timeSeparatorLabel.getView().setVisibility(visibility);
   }

   public SuggestionConfirmationUpdater(SigSuggestionConfirmationView confirmation, ModelReader data) {
      this.confirmation = confirmation;
      this.data = data;
   }
}
