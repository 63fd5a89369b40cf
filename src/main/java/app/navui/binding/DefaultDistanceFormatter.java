/*
 * Fallback distance provider for timeline items that ignores the item and index it is given and
 * always returns an empty quantity.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigTimelineView;

import app.text.quantity.QuantityDescriptor;
import app.navview.EntryPriceProvider;
import app.navview.TimelineItemData;
import app.util.DebugFlags;

public final class DefaultDistanceFormatter implements EntryPriceProvider {
   /**
    * It holds no state, so one shared instance serves every caller.
    */
   public static final DefaultDistanceFormatter INSTANCE = new DefaultDistanceFormatter();

   @Override
   public final QuantityDescriptor getPriceEntry(TimelineItemData item, int index) {
      int unsetValue = SigTimelineView.UNSET_VALUE;
      // Under debug logging it only builds a message; the result is the same either way.
      if(DebugFlags.DEBUG_LOGGING) {
         String message = "No provider specified to format distance for " + item + "; returning empty string";
      }

      return QuantityDescriptor.EMPTY;
   }
}
