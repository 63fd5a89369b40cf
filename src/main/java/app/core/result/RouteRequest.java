/*
 * Describes a request: how many results, which search types, the reference position, vehicle fuel
 * types and connector constraints, plus an importance level and free-form extras. Requests come
 * from the nested Marker2 builder, and getNext links one request to another.
 */
package app.core.result;

import app.core.Attribute;
import app.core.ConnectorType;
import app.core.Location2;
import app.core.Place2;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.EnumSet;
import java.util.List;

public interface RouteRequest {

	enum Importance {
		LOW, MEDIUM, HIGH
	}

	/**
	 * Builder of a request; each build() makes a new, independent request.
	 */
	interface Marker2{

		RouteRequest build();

		/**
		 * Each setter returns a Marker2, so setConnectorTypes and setVehicleAttributes can be
		 * chained before the final build().
		 */
		Marker2 setConnectorTypes(List<ConnectorType> types);

		Marker2 setVehicleAttributes(List<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes);
	}
	
	class Extras extends app.util.Extras<Extras> {

		public Extras() {
		}

		/**
		 * Copy constructor. The app.util.Extras base class decides what is carried over from
		 * other.
		 */
		public Extras(Extras other) {
			super(other);
		}

	}

	int getCount();

	Extras getExtras();

	EnumSet<LocationSearchTask.SearchType> getSearchTypes();

	Location2 getPositionSource();

	List<VehicleProfileTask.VehicleProfile.FuelType> getVehicleAttributes();

	Importance getImportance();

	String getLabel();

	RouteRequest getNext();

	Place2.PlaceCategory getSettings();

	List<ConnectorType> getConstraints();

	String getTag();

	int getIndex();
	
	List<Place2> getAlternatives();
	
	List<Attribute> getRouteTypes();
}
