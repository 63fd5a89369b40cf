/*
 * Turns a set of road types into a user-facing label naming the special road kinds a route uses.
 * Two preset sets are built once when the class loads: seven special types, and the same seven
 * plus freeway. buildLabel pairs each road type with a singular and a plural string. It feeds
 * these to an enum message template built from the given set, in a fixed order, then formats the
 * result.
 */
package app.navigation.guidance;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.core.value.PositionSample;

import java.util.EnumSet;

public class RouteObjectLabels {
   public static final EnumSet<PositionSample.RoadType> routeObjectTypes;
   public static final EnumSet<PositionSample.RoadType> routeObjectTypesWithFreeway;

   static {
      // EnumSet.of takes a first element plus an array, giving seven types here.
      routeObjectTypes = EnumSet.of(PositionSample.RoadType.FERRY, new PositionSample.RoadType[]{PositionSample.RoadType.CAR_SHUTTLE_TRAIN, PositionSample.RoadType.HOV, PositionSample.RoadType.TOLL_ROAD, PositionSample.RoadType.UNPAVED, PositionSample.RoadType.TUNNEL, PositionSample.RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD});
      // copyOf makes a separate set, so adding FREEWAY to the copy leaves routeObjectTypes without
      // it.
      routeObjectTypesWithFreeway = EnumSet.copyOf(routeObjectTypes);
      routeObjectTypesWithFreeway.add(PositionSample.RoadType.FREEWAY);
   }

   public static String buildLabel(EnumSet<PositionSample.RoadType> set, Context context) {
      // Each select call receives a road type, its single-object string and its multiple-object
      // string. ETC transponder-only toll roads use the smart IC strings. Car shuttle trains reuse
      // the ferry strings, so a set holding both types gives the same wording for each.
      return (new MessageTemplate2.EnumMessageTemplate<>(set)).select(PositionSample.RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD, context.getString(R.string.navui_single_route_object_smart_ics), context.getString(R.string.navui_multiple_route_objects_smart_ics)).select(PositionSample.RoadType.TOLL_ROAD, context.getString(R.string.navui_single_route_object_toll_roads), context.getString(R.string.navui_multiple_route_objects_toll_roads)).select(PositionSample.RoadType.FERRY, context.getString(R.string.navui_single_route_object_ferries), context.getString(R.string.navui_multiple_route_objects_ferries)).select(PositionSample.RoadType.CAR_SHUTTLE_TRAIN, context.getString(R.string.navui_single_route_object_ferries), context.getString(R.string.navui_multiple_route_objects_ferries)).select(PositionSample.RoadType.HOV, context.getString(R.string.navui_single_route_object_carpool_lanes), context.getString(R.string.navui_multiple_route_objects_carpool_lanes)).select(PositionSample.RoadType.TUNNEL, context.getString(R.string.navui_single_route_object_tunnels), context.getString(R.string.navui_multiple_route_objects_tunnels)).select(PositionSample.RoadType.UNPAVED, context.getString(R.string.navui_single_route_object_unpaved_roads), context.getString(R.string.navui_multiple_route_objects_unpaved_roads)).select(PositionSample.RoadType.FREEWAY, context.getString(R.string.navui_single_route_object_motorways), context.getString(R.string.navui_multiple_route_objects_motorways)).format();
   }
}
