/*
 * Consumer that configures a CostModelBuilder from a PlannedRoute using the PlanOptions it holds.
 * Depending on those options, it either avoids a stretch of the route or sets the route as the
 * reference.
 */
package app.route;

import com.obsatro.welnenix.navigation.CostModelBuilder;

import app.data.ValueConsumer;
import app.route.plan.PlanState.PlanOptions;
import app.route.plan.PlannedRoute;

public final class RouteAvoidanceConsumer implements ValueConsumer {
   public final PlanOptions segment;
   public final CostModelBuilder builder;

   public RouteAvoidanceConsumer(PlanOptions segment, CostModelBuilder builder) {
      this.segment = segment;
      this.builder = builder;
   }

   @Override
   public final void accept(Object route) {
      PlanOptions options = this.segment;
      CostModelBuilder builder = this.builder;
      PlannedRoute plannedRoute = (PlannedRoute)route;
      // A value of -1 in either count or mode means no stretch is given, and the route's
      // description becomes the reference instead. Count 500 with mode 1200 passes 50,000 and
      // 120,000.
      if (options.getCount() != -1 && options.getMode() != -1) {
         // Offsets are given in metres and passed on in centimetres.
         builder.avoidPartOfRoute(plannedRoute.getRoute(), options.getCount() * 100L, 100L * options.getMode());
      } else {
         builder.setRouteReference(plannedRoute.getDescription());
      }
   }
}
