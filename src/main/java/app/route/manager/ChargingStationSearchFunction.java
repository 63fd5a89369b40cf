/*
 * Turns a charging waypoint into a deferred search for charging station POIs near it. apply builds
 * a search query limited to the EV charging category and to the connector types that the stop's
 * charging connections use. It then wraps a RouteSearchSubscriber, holding the screen, the query
 * and the waypoint's coordinate, in a SingleCreate, so the search runs only when the returned
 * Single is subscribed. getConnectorTypes translates the plug name strings of the connections into
 * ConnectorType values for that query.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.ConnectorType;
import app.core.GeoPoint;
import app.core.Place2.PlaceCategory;
import app.core.result.RouteRequest;
import app.core.value.ChargingConnection;
import app.core.value.ChargingWaypoint;
import app.search.model2.SearchQuery2;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import kotlin.collections.CollectionsKt;

/**
 * Used as an RxJava mapping function; the result is typed Object, but apply returns a
 * SingleCreate.
 */
public final class ChargingStationSearchFunction implements Function<ChargingWaypoint, Object> {

    /**
     * Screen handed to every RouteSearchSubscriber this function creates.
     */
    public final ScreenBase source;

    public ChargingStationSearchFunction(ScreenBase source) {
        this.source = source;
    }

    @Override
    public final Object apply(ChargingWaypoint chargingPoint) {
        final GeoPoint location = chargingPoint.waypoint.getCoordinate();
        final List<ConnectorType> connectorTypes = getConnectorTypes(chargingPoint.chargingStopInfo.chargingConnections);
        SearchQuery2.SearchQueryBuilder queryBuilder = new SearchQuery2.SearchQueryBuilder();

        // Three search types are requested at once: POIs, the whole map and the unified search
        // list; with the category and the cap of 1000 results they fix what the search may return.
        EnumSet<LocationSearchTask.SearchType> types = EnumSet.of(LocationSearchTask.SearchType.SEARCH_POIS,
                LocationSearchTask.SearchType.SEARCH_WHOLE_MAP, LocationSearchTask.SearchType.UNIFIED_SEARCH_LIST);
        queryBuilder.searchTypes = types;
        queryBuilder.category = PlaceCategory.EVS_CHARGING_STATION;
        queryBuilder.maxResults = 1000;

        // Only a non-empty list replaces the builder's connector types, and clearing first keeps
        // preset types from mixing in; when no connection maps to a known plug, the builder's
        // connector types stay as the builder set them.
        if (! connectorTypes.isEmpty()) {
            queryBuilder.connectorTypes.clear();
            queryBuilder.connectorTypes.addAll(connectorTypes);
        } else {
            if (DebugFlags.DEBUG_SEARCH) {
                String message = "Searching charging station POI without connector types for charging waypoint " + chargingPoint;
            }
        }

        RouteRequest query = queryBuilder.build();
        // Nothing is searched here; the subscriber runs on subscription, and the coordinate
        // travels beside the query rather than inside it.
        return new SingleCreate<>(new RouteSearchSubscriber<>(source, query, location));
    }

    /**
     * Works in two passes: first every connection is mapped to a type or null, keeping order, then
     * only the non-null ones are copied. Duplicates are kept, so an outlet and a cable-attached
     * Type 2 connection yield IEC62196_TYPE_2 twice. Example: CHAdeMO, an unlisted name,
     * Tesla_Connector gives [CHADEMO, TESLA]; no connections, or only unlisted names, gives an
     * empty list.
     */
    private List<ConnectorType> getConnectorTypes(Iterable<ChargingConnection> connectors) {
        // Kotlin's collectionSizeOrDefault sizes the list to the collection's size, or 10 when the
        // iterable is not a Collection.
        List<ConnectorType> destination = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(connectors, 10));

        for (ChargingConnection connector : connectors) {
            ConnectorType connectorType;
            // Unknown plug names map to null and are filtered out below
            switch (connector.plugType) {
                case "China_GB_Part_2":
                    connectorType = ConnectorType.GBT20234_PART_2;
                    break;
                case "China_GB_Part_3":
                    connectorType = ConnectorType.GBT20234_PART_3;
                    break;
                case "IEC_60309_1_Phase":
                    connectorType = ConnectorType.IEC60309_AC_1_PHASE_BLUE;
                    break;
                // The outlet and cable-attached variants of one standard map to the same type, as
                // they do for Types 1 and 3.
                case "IEC_62196_Type_2_Outlet":
                case "IEC_62196_Type_2_Connector_Cable_Attached":
                    connectorType = ConnectorType.IEC62196_TYPE_2;
                    break;
                case "IEC_60309_3_Phase":
                    connectorType = ConnectorType.IEC60309_AC_3_PHASE_RED;
                    break;
                case "IEC_62196_Type_3_Outlet":
                case "IEC_62196_Type_3_Connector_Cable_Attached":
                    connectorType = ConnectorType.IEC62196_TYPE_3;
                    break;
                case "IEC_309_DC_Plug":
                    connectorType = ConnectorType.IEC60309_DC_PHASE_WHITE;
                    break;
                case "CHAdeMO":
                    connectorType = ConnectorType.CHADEMO;
                    break;
                case "Standard_Household_Country_Specific":
                    connectorType = ConnectorType.STANDARD_HOUSE_HOLD_COUNTRY_SPECIFIC;
                    break;
                case "IEC_62196_Type_1_Connector_Cable_Attached":
                case "IEC_62196_Type_1_Outlet":
                    connectorType = ConnectorType.IEC62196_TYPE_1;
                    break;
                // CCS combo plugs get their own types, kept apart from plain Type 1 and Type 2.
                case "Combo_to_IEC_62196_Type_1_Base":
                    connectorType = ConnectorType.IEC62196_TYPE_1_CCS;
                    break;
                case "Combo_to_IEC_62196_Type_2_Base":
                    connectorType = ConnectorType.IEC62196_TYPE_2_CCS;
                    break;
                case "Tesla_Connector":
                    connectorType = ConnectorType.TESLA;
                    break;
                default:
                    connectorType = null;
                    break;
            }
            destination.add(connectorType);
        }

        List<ConnectorType> connectorTypes = new ArrayList<>();

        for (ConnectorType connectorType1 : destination) {
            if (connectorType1 != null) {
                connectorTypes.add(connectorType1);
            }
        }

        return connectorTypes;
    }
}
