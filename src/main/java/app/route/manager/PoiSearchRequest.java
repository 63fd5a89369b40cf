package app.route.manager;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.ConnectorType;
import app.core.Place2.PlaceCategory;
import app.search.session.QueryBehavior;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Holds the parameters of a category search and starts the search on the
 * {@link LocationSearchManagerInterface}.
 */
public class PoiSearchRequest {

    /**
     * Built from this instance while fields are still being set, so it must not use them before
     * the constructor ends.
     */
    public final LocationSearchManagerInterface.ResultsListener searchListener = new SearchResultConverter(this);

    public final SearchResultHandler resultHandler;

    public final LocationSearchManagerInterface searchController;

    public final LocationInfoManager searchCallback;

    public final List<VehicleProfileTask.VehicleProfile.FuelType> petrolStations;

    public final List<ConnectorType> evChargingStations;

    public final QueryBehavior searchFilter;

    public final SearchParams searchParams;

    public final PlaceCategory searchCategory;

    /**
     * Fuel types are kept only for petrol station searches and connector types only for charging
     * station searches; other categories get empty lists.
     */
    public PoiSearchRequest(LocationSearchManagerInterface searchController, LocationInfoManager callback,
                     SearchParams params, PlaceCategory category, List<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes,
                     List<ConnectorType> connectorTypes, QueryBehavior searchFilter, SearchResultHandler resultHandler) {
        this.searchController = searchController;
        this.searchCallback = callback;
        this.searchParams = params;
        this.searchCategory = category;
        this.petrolStations = new ArrayList<>();
        if (category == PlaceCategory.PETROL_STATION) {
            // The list given is copied into a new list, so later changes to the caller's list are
            // not seen.
            this.petrolStations.addAll(fuelTypes);
        }
        this.evChargingStations = new ArrayList<>();
        if (category == PlaceCategory.EVS_CHARGING_STATION) {
            evChargingStations.addAll(connectorTypes);
        }
        this.searchFilter = searchFilter;
        this.resultHandler = resultHandler;
    }

    /**
     * Returns the result limit for the current search option.
     */
    public final int resolveSearchLimit() {
        int ordinal = searchParams.searchOption.ordinal();
        if (ordinal != 4) {
            if (ordinal != 5) {
                throw new IllegalArgumentException("Unexpected SearchOption " + searchParams.searchOption);
            }
            return searchParams.minResults;
        }
        // maxResults and minResults are not set by the constructor, so they stay 0 unless assigned
        // afterwards.
        return searchParams.maxResults;
    }

    /**
     * Starts the search.
     */
    public void startSearch() {
        boolean debug = DebugFlags.DEBUG_UI;
        searchController.startSearch(searchCategory, resolveSearchLimit(), searchParams.searchOption, searchParams.radius,
                petrolStations, evChargingStations, searchFilter, searchListener);
    }

    public void startSearchAndNotify() {
        // Despite its name this stops the search: the manager's startSearchWithCallback removes
        // this listener (and stops a session left without listeners). Callers use it when the
        // setting is off, or before restarting with new fuel types. Also throws
        // IllegalArgumentException first if the search option is neither of the two handled ones.
        searchController.startSearchWithCallback(searchCategory, resolveSearchLimit(), searchParams.searchOption, searchParams.radius,
                petrolStations, evChargingStations, searchFilter, searchListener);

        // The presenter is then sent an empty result list, clearing what it showed.
        List emptyResults = Collections.emptyList();
        resultHandler.onParkingUpdate(searchCategory, emptyResults, false);
    }

    /**
     * A helper class to pass the arguments for the search.
     */
    public static final class SearchParams {

        public final String query;

        /**
         * Left mutable and set after construction, together with minResults.
         */
        public int maxResults;

        public final LocationSearchTask.SearchType searchOption;

        public int minResults;

        public final int radius;

        public final QueryBehavior filter;

        public SearchParams(String query, LocationSearchTask.SearchType searchOption, int radius,
                QueryBehavior filter) {
            this.query = query;
            this.searchOption = searchOption;
            this.radius = radius;
            this.filter = filter;
        }
    }

    public interface SearchResultHandler {
        void onParkingUpdate(PlaceCategory category, Collection parkings, boolean changeRoute);
    }

}
