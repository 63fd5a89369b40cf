/*
 * Immutable value describing one POI monitoring request: category, search radius, search options,
 * result cap, fuel and connector filters, the query behavior that manages the results limit, and
 * whether route tracking applies. equals, hashCode and toString cover all eight fields, so two
 * requests with the same settings compare equal and can serve as map keys or change detectors.
 */
package app.search.session;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.ConnectorType;
import app.core.Place2;

import java.util.List;
import java.util.Objects;

public final class PoiMonitorParameters {
    public final Place2.PlaceCategory category;
    /**
     * Compared with List.equals, so order matters: [A, B] is not equal to [B, A].
     */
    public final List<ConnectorType> evConnectorTypes;
    public final List<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes;
    public final int maxResults;
    public final LocationSearchTask.SearchType options;
    /**
     * The limit strategy for this request. Its own equals decides whether two parameter sets
     * match. RepeatWithExtendedResultsLimit ignores its mutable current limit in equals, so
     * requests whose behaviors have drifted to different limits still compare equal.
     */
    public final QueryBehavior queryBehavior;
    public final boolean trackRoute;
    public final int radius;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PoiMonitorParameters) {
                PoiMonitorParameters poiMonitorParameters = (PoiMonitorParameters) obj;
                // Every one of the eight fields must match. Reference fields go through
                // Objects.equals, so two nulls match, and primitives use ==.
                if (Objects.equals(this.category, poiMonitorParameters.category) && this.radius == poiMonitorParameters.radius && Objects.equals(this.options, poiMonitorParameters.options) && this.maxResults == poiMonitorParameters.maxResults && Objects.equals(this.fuelTypes, poiMonitorParameters.fuelTypes) && Objects.equals(this.evConnectorTypes, poiMonitorParameters.evConnectorTypes) && Objects.equals(this.queryBehavior, poiMonitorParameters.queryBehavior) && this.trackRoute == poiMonitorParameters.trackRoute) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Place2.PlaceCategory placeCategory = this.category;
        int queryBehaviorHash = 0;
        // The hash folds fields in the same order equals checks them, each step being previous *
        // 31 + field, with null fields adding 0. With category null, radius 0, options and both
        // lists null, maxResults 0, a null behavior and trackRoute false, the result is 0.
        int categoryHash = (((placeCategory != null ? placeCategory.hashCode() : 0) * 31) + this.radius) * 31;
        LocationSearchTask.SearchType searchType = this.options;
        int optionsHash = (((categoryHash + (searchType != null ? searchType.hashCode() : 0)) * 31) + this.maxResults) * 31;
        List<VehicleProfileTask.VehicleProfile.FuelType> fuelTypeList = this.fuelTypes;
        int fuelTypesHash = (optionsHash + (fuelTypeList != null ? fuelTypeList.hashCode() : 0)) * 31;
        List<ConnectorType> connectorTypeList = this.evConnectorTypes;
        int connectorTypesHash = (fuelTypesHash + (connectorTypeList != null ? connectorTypeList.hashCode() : 0)) * 31;
        QueryBehavior behavior = this.queryBehavior;
        if (behavior != null) {
            queryBehaviorHash = behavior.hashCode();
        }
        int behaviorPart = (connectorTypesHash + queryBehaviorHash) * 31;
        // trackRoute adds 1 when true and 0 when false, so equal objects always produce equal
        // hashes.
        return behaviorPart + (this.trackRoute ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PoiMonitorParameters(category=");
        builder.append(this.category);
        builder.append(", radius=");
        builder.append(this.radius);
        builder.append(", options=");
        builder.append(this.options);
        builder.append(", maxResults=");
        builder.append(this.maxResults);
        builder.append(", fuelTypes=");
        builder.append(this.fuelTypes);
        builder.append(", evConnectorTypes=");
        builder.append(this.evConnectorTypes);
        builder.append(", queryBehavior=");
        builder.append(this.queryBehavior);
        builder.append(", trackRoute=");
        builder.append(this.trackRoute);
        builder.append(")");
        return builder.toString();
    }

    public PoiMonitorParameters(Place2.PlaceCategory category, int radius, LocationSearchTask.SearchType options, int maxResults, List<? extends VehicleProfileTask.VehicleProfile.FuelType> fuelTypes, List<? extends ConnectorType> evConnectorTypes, QueryBehavior queryBehavior, boolean trackRoute) {
        this.category = category;
        this.radius = radius;
        this.options = options;
        this.maxResults = maxResults;
        // The list is stored by reference through an unchecked cast, not copied. If the caller
        // later changes the list, equals and hashCode of this object change with it, so the list
        // must stay unmodified while the object is a key.
        this.fuelTypes = (List<VehicleProfileTask.VehicleProfile.FuelType>) fuelTypes;
        this.evConnectorTypes = (List<ConnectorType>) evConnectorTypes;
        this.queryBehavior = queryBehavior;
        this.trackRoute = trackRoute;
    }
}
