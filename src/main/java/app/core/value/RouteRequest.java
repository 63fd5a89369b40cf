/*
 * Describes a route to plan: start and end, waypoints, via points and alternatives, the kind and
 * source of the request, and the RouteOptions that tune it. RouteOptions is a serializable set of
 * preferences with setters. It covers the avoidance level per road feature, the route criterion, a
 * detour limit, eco and time-dependent flags, effort and vehicle class. Both the request and its
 * options offer copy().
 */
package app.core.value;

import app.core.Location2;
import app.core.PoiAttributes;
import app.util.BoundingBox;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.io.Serializable;
import java.util.List;

public interface RouteRequest {

	enum RouteRequestKind {

		UNDER_PLAN, FROM_CURRENT_LOCATION, FROM_A_TO_B, MULTIPLE_ROUTES_FROM_CURRENT_LOCATION,
		MULTIPLE_ROUTE_PLANS_FROM_CURRENT_LOCATION, FROM_CURRENT_LOCATION_TO_TRACK;

	}

	enum RouteSource {
		CURRENT_CLIENT, RESTORE, EXTERNAL, CLOUD
	}

	interface RouteOptions extends Serializable {

		/**
		 * Three-level setting applied to each road feature, such as tolls, ferries, tunnels,
		 * motorways, borders, carpool lanes, dirt roads and pedestrian areas.
		 */
		enum Avoidance {
			DISABLED, AVOID, FORBID
		}

		/**
		 * List of route modes.
		 */
		enum RoutingMode {
			ONBOARD_ONLY,
			INITIAL_HYBRID,
			HYBRID,
			ONLINE_ONLY
		}

		enum Preference {
			AVOID, IGNORE, PREFER
		}

		enum Effort {
			MINIMUM, MEDIUM, MAXIMUM
		}

		enum RouteCriterion {
			FASTEST, SHORTEST, MOST_ECONOMICAL, WALKING_ROUTE, BICYCLE_ROUTE, WINDING, PURE_FASTEST, COMPROMISE;

			/**
			 * Returns the ordinal as text, so SHORTEST gives "1" and COMPROMISE gives "7".
			 * Reordering the constants changes the stored values. The eight ordinals line up with
			 * RouteType's SINGLE_ constants, whose settingsValue uses the same scheme.
			 */
			public String getSettingsValue() {
				return String.valueOf(this.ordinal());
			}
		}

		Avoidance getBorderPreference();

		Avoidance getCarpoolPreference();

		RouteOptions copy();

		Effort getEffortLevel();

		Avoidance getDirtRoadPreference();

		Preference getRoutingPreference();

		Avoidance getFerryPreference();

		int getMaxDetour();

		Avoidance getMotorwayPreference();

		Avoidance getPedestrianPreference();

		VehicleProfileTask.VehicleProfile.VehicleType getVehicleClass();

		RouteCriterion getRouteType();

		Avoidance getTollPreference();

		Avoidance getTunnelPreference();

		boolean isEcoMode();

		boolean isTimeDependent();

		boolean isTollsAvoided();

		void setBorderPreference(Avoidance borderPreference);

		void setCarpoolPreference(Avoidance carpoolPreference);

		void setDirtRoadPreference(Avoidance dirtRoadPreference);

		void setFerryPreference(Avoidance ferryPreference);

		void setMaxDetour(int maxDetour);

		void setMotorwayPreference(Avoidance motorwayPreference);

		void setPedestrianPreference(Avoidance pedestrianPreference);

		void setRouteType(RouteCriterion routeType);

		void setTollPreference(Avoidance tollPreference);

		void setTunnelPreference(Avoidance tunnelPreference);

	}

	boolean isSaved();

	boolean isRecalculated();

	RoutePlanner getVehicleProfile();

	@Deprecated
	void reset();

	BoundingBox getTrafficInfo();

	RouteRequest copy();

	Location2 getEndLocation();

	String getProfileName();

	List<Location2> getWaypoints();

	List<Location2> getAlternatives();

	List<Location2> getViaPoints();

	Location2 getStartLocation();

	RouteRequestKind getRequestKind();

	RouteOptions getSettings();

	List<? extends RouteTask> getRoutes();

	String getLabel();

	RouteSource getRouteSource();

	boolean isTemporary();
}
