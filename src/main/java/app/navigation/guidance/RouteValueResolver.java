/*
 * Chooses an integer for a route. It starts from the vehicle profile's remaining range, or 0
 * without a profile, and replaces it with the route's speed-limit value when one is present.
 */
package app.navigation.guidance;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.value.RouteTask;
import app.data.Maybe;
import app.vehicle.profile.VehicleProfile;

public final class RouteValueResolver {
   public static final int resolveRouteValue(RouteTask route, VehicleProfileTask.VehicleProfile profile) {
      int value;
      if (profile != null) {
         // The profile is cast to the concrete VehicleProfile to read remainingRangeMr.
         value = ((VehicleProfile)profile).remainingRangeMr;
      } else {
         value = 0;
      }

      // A value reported by the route takes precedence over the profile's one.
      if (route != null) {
         // A null route, a null Maybe or an empty Maybe all keep the value taken from the profile.
         Maybe<Integer> speedLimits = route.getSpeedLimits();
         if (speedLimits != null) {
            Integer limit = speedLimits.orNull();
            if (limit != null) {
               value = limit;
            }
         }
      }

      return value;
   }
}
