/*
 * Finds the route currently relevant to a screen through the task kit and can report that route's
 * timestamp. getCurrentRoute opens a current-route task and a planning task, asks them in turn for
 * a route, and releases both before it returns. getCurrentRouteValue calls it and turns the route
 * into a timestamp.
 */
package app.navigation.guidance;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;

import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.data.Maybe;
import app.screen.util.ScreenUtilKt;
import app.screens.AppContext;
import app.util.DebugFlags;

public final class CurrentRouteLookup {
   public static final RouteTask getCurrentRoute(AppContext appContext) {
      RouteTask route = null;
      // When the task kit is inactive, no tasks are created and the result is null.
      if (appContext.getTaskKit().isActive()) {
         CurrentRouteTask currentRouteTask = appContext.getTaskKit().newTask(CurrentRouteTask.class);
         ProposedRoutePlanningTask planningTask = appContext.getTaskKit().newTask(ProposedRoutePlanningTask.class);
         // Planned details are looked up by the screen's origin tag, while the proposed route
         // below is looked up by the context identifier's name.
         RoutePlanner details = planningTask.getRouteDetails(ScreenUtilKt.getOriginTag(appContext));
         Maybe alternatives;
         RouteTask proposed;
         // A null details object, a null Maybe or an empty Maybe all leave proposed null, so the
         // lookup falls through to the next source.
         if (details != null && (alternatives = details.getAlternatives()) != null) {
            proposed = (RouteTask)alternatives.orNull();
         } else {
            proposed = null;
         }

         // Prefer the planned route, then the proposed one, then the active route.
         if (proposed != null) {
            route = proposed;
         } else {
            RoutePlanner proposedRoute = planningTask.getProposedRoute(appContext.getIdentifier().name);
            if (proposedRoute != null) {
               Maybe proposedAlternatives = proposedRoute.getAlternatives();
               if (proposedAlternatives != null) {
                  route = (RouteTask)proposedAlternatives.orNull();
               }
            }
         }

         if (route == null) {
            route = currentRouteTask.getRouteData();
         }

         // Both tasks are released on every path that created them, and only after all reads from
         // them are done.
         planningTask.release();
         currentRouteTask.release();
      } else {
         boolean enabled = DebugFlags.enabled;
      }

      return route;
   }

   public static final long getCurrentRouteValue(AppContext appContext) {
      RouteTask route = getCurrentRoute(appContext);
      long timestamp;
      if (route != null) {
         timestamp = route.getTimestamp();
      } else {
         // -1 means no route was found, either because the task kit is inactive or because none of
         // the three sources held a route.
         timestamp = -1L;
      }

      return timestamp;
   }
}
