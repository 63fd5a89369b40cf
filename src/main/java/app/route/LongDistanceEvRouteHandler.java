/*
 * Receives the result of a long-distance EV route request and turns it into the next planning
 * step. On success, each charging stop becomes a location paired with a ChargingStopInfo parsed
 * from its JSON extra data. The remaining charge at arrival is parsed separately from the route's
 * own extra data. The result code then maps to a PlanResult. Using the RouteRequestHolder state
 * behind the callback, the handler either clears the planning flag, replans to drop unreachable
 * alternatives, or resolves each charging station and passes the list to PlanRouteHandler on the
 * Android main thread.
 */
package app.route;

import com.obsatro.welnenix.navigation.ChargingStop;
import com.obsatro.welnenix.navigation.LongDistanceEvRoute;
import com.obsatro.welnenix.navigation.LongDistanceEvRouteResultCode;
import com.obsatro.welnenix.navigation.TripApi;
import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location2;
import app.core.value.ChargingStopInfo;
import app.core.value.ChargingWaypoint;
import app.core.value.PlanResult;
import app.core.value.RoutePlanner.PlanningAction;
import app.data.Maybe;
import app.guidance.instruction.WelneNixMapper;
import app.route.manager.ChargingStationSearchFunction;
import app.route.manager.ErrorLogger;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.ScreenBase;
import app.map.events.MapManagerCoordinator;
import app.route.manager.PlanRouteHandler;
import app.route.manager.RouteRequestHolder;
import app.route.plan.PlanState.PlanOptions;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import support.text.StringBuilders;

public final class LongDistanceEvRouteHandler implements TripApi.LongDistanceEvRouteCallback {
   public final TripManager owner;
   public final TripManager.TripStateListener callback;

   public LongDistanceEvRouteHandler(TripManager owner, TripManager.TripStateListener callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onLongDistanceEvRoute(LongDistanceEvRouteResultCode resultCode, LongDistanceEvRoute evRoute, String errorMessage) {
      TripManager owner = this.owner;
      TripManager.TripStateListener callback = this.callback;
      PlanResult success = PlanResult.SUCCESS;
      List result = new ArrayList();
      int ordinal = resultCode.ordinal();
      // Ordinal 0 is the success code, and stops are read only in that case. Ordinals 1 and 2 are
      // the known failure codes. Any other ordinal is only noted here when verbose logging is on,
      // and is rejected further down.
      if (ordinal != 0) {
         if (ordinal != 1 && ordinal != 2 && DebugFlags.verboseLogging) {
            // Built for logging only; not used further.
            String message = "Unexpected result code getting long distance ev route: " + resultCode;
         }
      } else {
         for (ChargingStop stop : evRoute.getChargingStops()) {
            Location2 location = WelneNixMapper.toLocation(owner.chargingStopResolver, stop.getLocation());
            String extraData = stop.getExtraData();
            ChargingStopInfo info;
            try {
               info = ChargingStopInfo.fromJson(new JSONObject(extraData));
            } catch (JSONException e) {
               if (DebugFlags.verboseLogging) {
                  e.getMessage();
               }
               info = null;
            }
            // A stop is kept only when its extra data parses into a non-null info, so result can
            // hold fewer waypoints than the route has stops.
            if (info != null) {
               result.add(new ChargingWaypoint(location, info));
            }
         }
      }

      // evRoute is read here for every result code, including failures, so it must be non-null in
      // all cases.
      String routeExtraData = evRoute.getExtraData();
      Maybe remainingCharge;
      try {
         // Missing key, malformed JSON or a non-numeric value all fall back to Maybe.NOTHING. A
         // value of "12.5" gives Something(12.5f).
         Float charge = Float.parseFloat(new JSONObject(routeExtraData).getString("remainingChargeAtArrivalInkWh"));
         remainingCharge = new Maybe.Something<>(charge);
      } catch (JSONException | NumberFormatException e) {
         Exception exception = e;
         if (DebugFlags.debugLogging) {
            exception.getMessage();
         }
         remainingCharge = Maybe.NOTHING;
      }

      // Code mapping is 0 to SUCCESS, 1 to NO_ROUTE_FOUND and 2 to ERROR. Any other ordinal throws
      // IllegalArgumentException naming the code.
      int resultOrdinal = resultCode.ordinal();
      PlanResult planResult;
      if (resultOrdinal != 0) {
         if (resultOrdinal != 1) {
            if (resultOrdinal != 2) {
               throw new IllegalArgumentException(StringBuilders.newBuilder("Unknown Long Distance EV Route result code: ")
                     .append(resultCode.name()).toString());
            }
            planResult = PlanResult.ERROR;
         } else {
            planResult = PlanResult.NO_ROUTE_FOUND;
         }
      } else {
         planResult = success;
      }

      // The listener must be a RouteRequestHolder, otherwise this throws ClassCastException. Its
      // fields carry the plan request that this result answers.
      RouteRequestHolder request = (RouteRequestHolder)callback;
      NavigationManagerImpl navigationManager = request.navigationManager;
      PlanningAction planType = request.planType;
      Location2 startPoint = request.startPoint;
      Location2 endPoint = request.endPoint;
      PlanOptions routeBuilder = request.routeBuilder;
      // A failed charging-stop replan only ends planning. A success with no usable stops replans
      // without charging waypoints and removes unreachable alternatives. Every other case goes
      // through the station lookup, including failures of other plan types, which reach it with an
      // empty list.
      if (planResult != success && planType == PlanningAction.REPLANNING_CHARGING_STOPS) {
         navigationManager.planningInProgress.set(false);
      } else if (planResult == success && result.isEmpty()) {
         navigationManager.planTripUpdate(PlanningAction.REMOVE_UNREACHABLE_ALTERNATIVES, Maybe.NOTHING, startPoint, endPoint, navigationManager.createCriteriaList(true), Collections.emptyList());
      } else {
         LocationSearchManagerInterface searchService = ((MapManagerCoordinator) navigationManager.kernel.taskRegistry).getManager(LocationSearchManagerInterface.class);
         // concatMapSingle resolves the waypoints one at a time in their original order. toList
         // collects them, and the list reaches PlanRouteHandler on the main thread along with the
         // parsed remaining charge. Errors go to ErrorLogger.
         ScreenBase searchHelper = new ScreenBase(searchService, navigationManager.locationInfoManager);
         // Kept with the plan request's pending lookups, so cancelling planning drops the search.
         navigationManager.lookups.add(new io.reactivex.internal.operators.observable.ObservableFromIterable<>(result).concatMapSingle(new ChargingStationSearchFunction(searchHelper)).toList().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
               .subscribe(new PlanRouteHandler(navigationManager, result, routeBuilder, planType, startPoint, endPoint, remainingCharge), ErrorLogger.INSTANCE));
      }
   }
}
