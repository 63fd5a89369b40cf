/*
 * Consumer that writes a remaining-charge value into trip metadata under
 * remainingChargeAtArrivalInkWh, the same key LongDistanceEvRouteHandler reads from route extra
 * data.
 */
package app.route;

import com.obsatro.welnenix.navigation.TripBuilder;

import app.data.ValueConsumer;

public final class RemainingChargeMetadataConsumer implements ValueConsumer {
   public final TripBuilder builder;

   public RemainingChargeMetadataConsumer(TripBuilder builder) {
      this.builder = builder;
   }

   @Override
   public final void accept(Object remainingChargeAtDestinationInkWh) {
      // Input must be a Float and is stored in Float.toString form, so 12.5f becomes "12.5".
      this.builder.addMetaData("remainingChargeAtArrivalInkWh", ((Float)remainingChargeAtDestinationInkWh).toString());
   }
}
