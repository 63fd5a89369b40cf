/*
 * Handles the result of loading stored locations for a route location. It keeps the loaded list on
 * the NearestParkingSearchController and marks a search as pending when any stored location passes
 * one of three match tests. It then lets the controller react to a reached trip, notifies the
 * controller's listeners and requests the default map component. The found and complete callbacks
 * hand off to LocationStorageHelper.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.AddressFields;
import app.core.Location2;
import app.core.value.ArrivalMode;
import app.data.NeverPredicate;
import app.data.Predicate;
import app.map.defaultmap.SigDefaultMap;
import app.navigation.guidance.LocationEqualsFilter;
import app.navigation.guidance.NameContainsFilter;
import app.navigation.guidance.NearbyLocationFilter;
import app.navigation.guidance.PoiTypeFilter;
import app.navigation.guidance.SameCoordinateFilter;
import app.data.AllPredicate;
import app.search3.LocationStorageHelper;
import app.util.Preconditions;

import java.util.List;

/**
 * Matches the loaded stored locations against a route location and reports the result to its owner.
 */
public class LocationStorageListener implements LocationStorageTask.LocationListener2 {

	public final NearestParkingSearchController owner;
	public final Location2 route;
	public final ArrivalMode tripInfo;

	public LocationStorageListener(NearestParkingSearchController owner, Location2 route, ArrivalMode tripInfo) {
		this.owner = owner;
		this.route = route;
		this.tripInfo = tripInfo;
	}

	@Override
	public void onLocationsLoaded(final List<Location2> locations) {
		// A null list skips the matching and leaves mRouteLocations and mSearchPending as they
		// were, but the reached check, listener notification and map request below still run.
		if (locations != null) {
			// Remember the loaded locations
			owner.mRouteLocations = locations;

			// Check whether any loaded location matches the route location
			final Location2 route = LocationStorageListener.this.route;
			// A location matches when any one of the three predicates holds; entry 0 holds only
			// when all three of its own filters hold.
			Predicate[] predicates = new Predicate[3];
			Predicate[] vicinityPredicates = new Predicate[3];
			// same type and within vicinity
			vicinityPredicates[0] = new PoiTypeFilter(route.getType());
			vicinityPredicates[1] = new NameContainsFilter(route.getName());
			vicinityPredicates[2] = new NearbyLocationFilter(route.getCoordinate(), 500);
			predicates[0] = new AllPredicate(vicinityPredicates);
			// same coordinates
			predicates[1] = new LocationEqualsFilter(route.getCoordinate());
			// same address
			AddressFields addressFields = route.getAddressFields();
			// Without address fields the third test is NeverPredicate, so only the first two tests
			// can match.
			predicates[2] = addressFields == null ? NeverPredicate.INSTANCE : new SameCoordinateFilter(addressFields);
			Preconditions.requireNonNullWithMessage(predicates, "predicates");
			boolean matched = false;
			// The loop stops at the first matching location; an empty list leaves matched false,
			// so mSearchPending is cleared.
			for (Location2 location : locations) {
				boolean anyMatch = false;
				for (int i = 0; i < 3; i++) {
					if (predicates[i].test(location)) {
						anyMatch = true;
						break;
					}
				}
				if (anyMatch) {
					matched = true;
					break;
				}
			}
			owner.mSearchPending = matched;
		}

		if (owner.isReached(tripInfo)) {
			owner.onRouteChanged(tripInfo.location);
		}

		owner.notifyListeners(tripInfo, route);
		owner.mAppContext.getRouteState().requestComponent(SigDefaultMap.class, MapStateFlagConsumer.INSTANCE);
	}

	@Override
	public void onChanged(boolean success, Location2 location) {
		LocationStorageHelper.onLocationFound(this, success, location);
	}

	@Override
	public void onComplete() {
		LocationStorageHelper.onLocationFailed(this);
	}
}
