/*
 * Builds location-info queries against numbered tables (3, 5, 11, 15 and 16) and either submits
 * them through the PositionListener service or returns them for the caller to submit. The static
 * attribute sets choose which columns a query returns, and FolderType maps folder names such as
 * "/Recent/" or "/Home/" to a table id and attribute set. Each query method fills a
 * QueryInfoBuilder or PoiQueryInfo.Builder with table, page size, attributes and where clause,
 * then pairs it with policy and listener objects that decode the rows. The nested collectors read
 * each row's LocationInfoAttribute array in the iteration order of the requested attribute set.
 * Per-table PoiSearchController instances live in pendingRequests, which registerTable fills and
 * takeResults, startQuery, refreshAll and ActionCompleteCallback read.
 */
package app.location.lookup;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationinfo.LocationInfoHandler.LocationInfoField;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
import app.core.TaskException;
import app.route.instruction.SqlConditionBuilder;
import app.location.info.LocationInfoAttribute;
import app.location.info.LocationInfoService;
import app.location.info.NamedAttribute;
import app.location.lookup.LocationQueries.DefaultPolicyBuilder;
import app.location.lookup.LocationQueries.DistanceQueryPolicy;
import app.location.lookup.LocationQueries.EntryQueryPolicy;
import app.location.lookup.LocationQueries.LocationInfoQuery;
import app.location.lookup.LocationQueries.PoiPolicyBuilder;
import app.location.lookup.LocationQueries.PoiQueryInfo;
import app.location.lookup.LocationQueries.PoiQueryPolicy;
import app.location.lookup.LocationQueries.PolicyBuilder;
import app.location.lookup.LocationQueries.CancelCallback;
import app.location.lookup.LocationQueries.PoiPolicyQuery;
import app.location.lookup.LocationQueries.PolicyLocationInfoQuery;
import app.location.lookup.LocationQueries.QueryCallback;
import app.location.lookup.LocationQueries.QueryCompleteListener;
import app.location.lookup.LocationQueries.QueryExecutor;
import app.location.lookup.LocationQueries.QueryInfoBuilder;
import app.location.lookup.LocationQueries.ResultCollector;
import app.poi.detail.Address2;
import app.poi.detail.AddressBuilder2;
import app.poi.detail.PoiLocation;
import app.poi.detail.SigLocation;
import app.poi.detail.SigLocationBuilder;
import app.reflection.ChannelFailureException;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.route.manager.LocationInfoManager;
import app.route.plan.ItineraryImpl;
import app.route.poi.PoiRepository;
import app.route.poi.PoiSearchController;
import app.screen.NavUtils;
import app.screens.NavTextUtils;
import app.task.listener.PositionListener;
import app.tasks.LocationSearchTaskImpl;
import app.tasks.TaskContext;
import support.text.StringBuilders;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LocationQueries2 {
    /**
     * Filled by EnumSet.range, so it holds every LocationInfoField declared from LOCATION_HANDLE
     * through CROSSING inclusive; its contents follow the enum's declaration order, not a list
     * written here.
     */
    public static final EnumSet<LocationInfoField> HANDLE_TO_CROSSING_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> BASIC_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> EXTENDED_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> NAVIGATION_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> ADDRESS_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> ADDRESS_FIELDS;
    public static final EnumSet<LocationInfoField> ADDRESS_DETAIL_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> ADDRESS_NAME_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> SEARCH_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> POI_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> LABELED_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> LOCATION_UUID_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> DRIVING_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> ROUTE_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> SOURCE_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> MAP_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> CROSSING_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> COUNTRY_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> COORDINATE_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> DETAILED_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> FULL_ADDRESS_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> ALL_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> COMBINED_ATTRIBUTES;
    public static final EnumSet<LocationInfoField> COMBINED_ALL_ATTRIBUTES;
    /**
     * Public and not set by the constructor; each controller and policy built below receives
     * whatever this holds at that moment, so assigning it later does not reach objects already
     * built.
     */
    public PoiRepository taskQueue;
    /**
     * Keyed by table id as an int; registerTable widens its byte id to fill it. The concurrent map
     * lets lookups and refreshAll run alongside registrations without extra locking.
     */
    public final Map<Integer, PoiSearchController<SigLocation>> pendingRequests = new ConcurrentHashMap<>();
    public final TaskContext services;
    /**
     * Looked up once in the constructor from the task interface; every createSubscription call in
     * this class goes through it.
     */
    public final PositionListener locationTaskRunner;

    static {
        // EnumSet iterates in enum ordinal order whatever order the constants are listed in, and
        // the collectors below index each result array in that same order, so row slot i always
        // matches the i-th field in ordinal order.
        HANDLE_TO_CROSSING_ATTRIBUTES = EnumSet.range(LocationInfoField.LOCATION_HANDLE, LocationInfoField.CROSSING);

        BASIC_ATTRIBUTES = EnumSet.of(LocationInfoField.LOCATION_HANDLE, LocationInfoField.NAME,
                LocationInfoField.WGS84COORDINATE_PAIR_MAP_MATCHED,
                LocationInfoField.WGS84COORDINATE_PAIR_RAW);

        // copyOf gives an independent set, so the two additions below leave BASIC_ATTRIBUTES
        // unchanged; the derived sets further down rely on this in the same way.
        EXTENDED_ATTRIBUTES = EnumSet.copyOf(BASIC_ATTRIBUTES);
        EXTENDED_ATTRIBUTES.add(LocationInfoField.LOCATION_TYPE);
        EXTENDED_ATTRIBUTES.add(LocationInfoField.CATEGORY_VALUE);

        NAVIGATION_ATTRIBUTES = EnumSet.of(LocationInfoField.LOCATION_HANDLE,
                LocationInfoField.WGS84COORDINATE_PAIR_RAW, LocationInfoField.TIMESTAMP,
                LocationInfoField.TIMEZONE);

        ADDRESS_ATTRIBUTES =
                EnumSet.of(LocationInfoField.LOCATION_HANDLE, LocationInfoField.COUNTRY_NAME,
                        LocationInfoField.COUNTRY_ISO, LocationInfoField.PROVINCE_NAME,
                        LocationInfoField.DISTRICT_NAME, LocationInfoField.STATE_NAME,
                        LocationInfoField.STATE_ABBREVIATION, LocationInfoField.COUNTY_NAME,
                        LocationInfoField.CITY_NAME, LocationInfoField.STREET_NAME,
                        LocationInfoField.POSTAL_CODE, LocationInfoField.LOCALITY_NAME,
                        LocationInfoField.HOUSE_NUMBER, LocationInfoField.WGS84COORDINATE_PAIR_RAW,
                        LocationInfoField.WGS84COORDINATE_PAIR_MAP_MATCHED);

        ADDRESS_FIELDS = EnumSet.of(LocationInfoField.LOCALITY_NAME,
                LocationInfoField.CITY_NAME,
                LocationInfoField.POSTAL_CODE,
                LocationInfoField.COUNTRY_NAME,
                LocationInfoField.COUNTRY_ISO,
                LocationInfoField.PROVINCE_NAME,
                LocationInfoField.STATE_NAME,
                LocationInfoField.STATE_ABBREVIATION,
                LocationInfoField.DISTRICT_NAME,
                LocationInfoField.STREET_NAME);

        ADDRESS_DETAIL_ATTRIBUTES = EnumSet.copyOf(ADDRESS_FIELDS);
        ADDRESS_DETAIL_ATTRIBUTES.add(LocationInfoField.LOCATION_HANDLE);
        ADDRESS_DETAIL_ATTRIBUTES.add(LocationInfoField.BUILDING_NAME);
        ADDRESS_DETAIL_ATTRIBUTES.add(LocationInfoField.APARTMENT_NAME);
        ADDRESS_DETAIL_ATTRIBUTES.add(LocationInfoField.HOUSE_NUMBER);

        ADDRESS_NAME_ATTRIBUTES = EnumSet.copyOf(ADDRESS_ATTRIBUTES);
        ADDRESS_NAME_ATTRIBUTES.add(LocationInfoField.NAME);

        // Starts from the basic handle, name and coordinate fields; adding NAME again has no
        // effect because an EnumSet ignores duplicates.
        SEARCH_ATTRIBUTES = EnumSet.copyOf(BASIC_ATTRIBUTES);
        SEARCH_ATTRIBUTES.add(LocationInfoField.NAME);
        SEARCH_ATTRIBUTES.add(LocationInfoField.STRAIGHT_LINE_DISTANCE);

        SEARCH_ATTRIBUTES.add(LocationInfoField.COUNTRY_NAME);
        SEARCH_ATTRIBUTES.add(LocationInfoField.COUNTRY_ISO);
        SEARCH_ATTRIBUTES.add(LocationInfoField.STREET_NAME);
        SEARCH_ATTRIBUTES.add(LocationInfoField.HOUSE_NUMBER);
        SEARCH_ATTRIBUTES.add(LocationInfoField.STATE_NAME);
        SEARCH_ATTRIBUTES.add(LocationInfoField.CITY_NAME);
        SEARCH_ATTRIBUTES.add(LocationInfoField.POSTAL_CODE);
        SEARCH_ATTRIBUTES.add(LocationInfoField.LOCATION_TYPE);
        SEARCH_ATTRIBUTES.add(LocationInfoField.LOCALITY_NAME);
        SEARCH_ATTRIBUTES.add(LocationInfoField.DISTRICT_NAME);

        // Extends the address-plus-name set with the distance, icon, category, brand,
        // detailed-data and named-attribute fields that nearbyPoiRequest asks for on table 5.
        POI_ATTRIBUTES = EnumSet.copyOf(ADDRESS_NAME_ATTRIBUTES);
        POI_ATTRIBUTES.add(LocationInfoField.STRAIGHT_LINE_DISTANCE);
        POI_ATTRIBUTES.add(LocationInfoField.ICON_SET_ID);
        POI_ATTRIBUTES.add(LocationInfoField.CATEGORY_VALUE);
        POI_ATTRIBUTES.add(LocationInfoField.BRAND);
        POI_ATTRIBUTES.add(LocationInfoField.DETAILED_DATA);
        POI_ATTRIBUTES.add(LocationInfoField.NAMED_ATTRIBUTES);

        LABELED_ATTRIBUTES = EnumSet.copyOf(BASIC_ATTRIBUTES);
        LABELED_ATTRIBUTES.add(LocationInfoField.LABELS);

        LOCATION_UUID_ATTRIBUTES = EnumSet.copyOf(ADDRESS_ATTRIBUTES);
        LOCATION_UUID_ATTRIBUTES.add(LocationInfoField.NAME);
        LOCATION_UUID_ATTRIBUTES.add(LocationInfoField.LOCATION_UUID);

        // Address-plus-name fields with category and route offset; used for the "/li_POIs" folder
        // and by getDistanceToLocation for single table-5 lookups.
        DRIVING_ATTRIBUTES = EnumSet.copyOf(ADDRESS_NAME_ATTRIBUTES);
        DRIVING_ATTRIBUTES.add(LocationInfoField.CATEGORY_VALUE);
        DRIVING_ATTRIBUTES.add(LocationInfoField.DRIVING_OFFSET_ON_ROUTE);

        ROUTE_ATTRIBUTES =
                EnumSet.of(LocationInfoField.LOCATION_HANDLE, LocationInfoField.NAME,
                        LocationInfoField.WGS84COORDINATE_PAIR_RAW,
                        LocationInfoField.LOCATION_TYPE, LocationInfoField.LOCATION_UUID,
                        LocationInfoField.STREET_NAME, LocationInfoField.CITY_NAME,
                        LocationInfoField.COUNTRY_NAME, LocationInfoField.COUNTRY_ISO);

        SOURCE_ATTRIBUTES =
                EnumSet.of(LocationInfoField.LOCATION_HANDLE,
                        LocationInfoField.SOURCE_TABLE, LocationInfoField.NAME);

        MAP_ATTRIBUTES =
                EnumSet.of(LocationInfoField.LOCATION_HANDLE, LocationInfoField.HOUSE_NUMBER,
                        LocationInfoField.STREET_NAME, LocationInfoField.CITY_NAME,
                        LocationInfoField.COUNTRY_ISO, LocationInfoField.WGS84COORDINATE_PAIR_RAW,
                        LocationInfoField.WGS84COORDINATE_PAIR_MAP_MATCHED);

        CROSSING_ATTRIBUTES =
                EnumSet.of(LocationInfoField.LOCATION_HANDLE, LocationInfoField.STREET_NAME,
                        LocationInfoField.CITY_NAME, LocationInfoField.COUNTRY_ISO,
                        LocationInfoField.COUNTRY_NAME,
                        LocationInfoField.WGS84COORDINATE_PAIR_MAP_MATCHED,
                        LocationInfoField.WGS84COORDINATE_PAIR_RAW, LocationInfoField.CROSSING);

        COUNTRY_ATTRIBUTES =
                EnumSet.of(LocationInfoField.LOCATION_HANDLE, LocationInfoField.COUNTRY_ISO,
                        LocationInfoField.COUNTRY_NAME, LocationInfoField.STATE_ABBREVIATION);

        COORDINATE_ATTRIBUTES =
                EnumSet.of(LocationInfoField.LOCATION_HANDLE, LocationInfoField.WGS84COORDINATE_PAIR_RAW,
                        LocationInfoField.COUNTRY_ISO);

        // Holds a single field, so SearchResultCallback expects exactly one result slot per row.
        DETAILED_ATTRIBUTES = EnumSet.of(LocationInfoField.DETAILED_DATA);

        FULL_ADDRESS_ATTRIBUTES =
                EnumSet.of(LocationInfoField.LOCATION_HANDLE, LocationInfoField.COUNTRY_NAME,
                        LocationInfoField.COUNTRY_ISO, LocationInfoField.PROVINCE_NAME,
                        LocationInfoField.DISTRICT_NAME, LocationInfoField.STATE_NAME,
                        LocationInfoField.STATE_ABBREVIATION, LocationInfoField.COUNTY_NAME,
                        LocationInfoField.CITY_NAME, LocationInfoField.STREET_NAME,
                        LocationInfoField.POSTAL_CODE, LocationInfoField.HOUSE_NUMBER,
                        LocationInfoField.WGS84COORDINATE_PAIR_RAW,
                        LocationInfoField.WGS84COORDINATE_PAIR_MAP_MATCHED);

        ALL_ATTRIBUTES = EnumSet.of(LocationInfoField.LOCATION_HANDLE, LocationInfoField.NAME,
                LocationInfoField.WGS84COORDINATE_PAIR_MAP_MATCHED, LocationInfoField.WGS84COORDINATE_PAIR_RAW,
                LocationInfoField.DETAILED_DATA,
                LocationInfoField.BUILDING_NAME,
                LocationInfoField.APARTMENT_NAME, LocationInfoField.LOCALITY_NAME,
                LocationInfoField.CITY_NAME, LocationInfoField.POSTAL_CODE,
                LocationInfoField.COUNTRY_NAME,
                LocationInfoField.COUNTRY_ISO, LocationInfoField.PROVINCE_NAME,
                LocationInfoField.STATE_NAME, LocationInfoField.STATE_ABBREVIATION,
                LocationInfoField.DISTRICT_NAME, LocationInfoField.STREET_NAME,
                LocationInfoField.HOUSE_NUMBER, LocationInfoField.LOCATION_TYPE,
                LocationInfoField.LOCATION_UUID
        );

        // Union of the route, labeled and search sets; fields shared by several of them appear
        // once.
        COMBINED_ATTRIBUTES = EnumSet.noneOf(LocationInfoField.class);
        COMBINED_ATTRIBUTES.addAll(ROUTE_ATTRIBUTES);
        COMBINED_ATTRIBUTES.addAll(LABELED_ATTRIBUTES);
        COMBINED_ATTRIBUTES.addAll(SEARCH_ATTRIBUTES);

        COMBINED_ALL_ATTRIBUTES = EnumSet.noneOf(LocationInfoField.class);
        COMBINED_ALL_ATTRIBUTES.addAll(EXTENDED_ATTRIBUTES);
        COMBINED_ALL_ATTRIBUTES.addAll(SEARCH_ATTRIBUTES);
    }

    public LocationQueries2(TaskContext services) {
        this.services = services;
        locationTaskRunner = services.taskInterface.getService(PositionListener.class);
    }

    /**
     * Keeps candidates that fit the limit, the distance cap, the name prefix and the type rule,
     * pairing each with its rounded distance. A maxDistance of zero or less turns the distance cap
     * off; a limit of zero yields an empty list. For example, with maxDistance 1000 a candidate at
     * 999.6 rounds to 1000 and is dropped because the test is "distance >= maxDistance".
     */
    public static List<SigLocation.PointTag> filterLocations(GeoPoint currentPosition, int maxDistance, String filter,
                                                             boolean ignoreWork, int limit, List<Location2> candidates) {
        // Sized for the worst case where every candidate passes, so the list never has to grow.
        List<SigLocation.PointTag> results = new ArrayList<>(candidates.size());
        for (Location2 candidate : candidates) {
            // Math.round gives the nearest whole distance; this value is both the one tested
            // against maxDistance and the one stored in the PointTag.
            int distance = Math.round(NavUtils.calculateDistance(currentPosition, candidate.getCoordinate()));
            // Once the limit is reached the loop keeps running but adds nothing more, so later
            // candidates are still measured and then skipped.
            if (results.size() >= limit || (distance >= maxDistance && maxDistance > 0)) {
                continue;
            }
            String name = candidate.getName();
            // An empty filter accepts every name; otherwise the name must start with the filter
            // ignoring case, e.g. filter "ba" accepts "Bakery" but rejects "B" because it is
            // shorter than the filter.
            boolean accept =
                    filter.isEmpty() || (name.length() >= filter.length() && name.substring(0, filter.length()).equalsIgnoreCase
                            (filter));
            if (!accept) {
                continue;
            }
            if (ignoreWork) {
                // Location types with ordinals 1, 2 and 5 are left out
                boolean skip = false;
                // A candidate with no location type is never skipped by this rule.
                if (candidate.getLocationType() != null) {
                    int ordinal = candidate.getLocationType().ordinal();
                    skip = ordinal == 1 || ordinal == 2 || ordinal == 5;
                }
                if (skip) {
                    continue;
                }
            }
            SigLocation.PointTag item = new SigLocation.PointTag(candidate, distance);
            results.add(item);
        }
        return results;
    }

    /**
     * Scans FolderType in declaration order and returns the table of the first exact name match;
     * "/Home/", "/Work/" and "/" all give 16. Any other string, and null, gives 0, which callers
     * treat as an unknown folder.
     */
    public static short folderToTableId(String folder) {
        for (FolderType type : FolderType.values()) {
            if (type.folderName.equals(folder)) {
                return type.tableId;
            }
        }
        return 0;
    }

    /**
     * Builds a single equality condition on the locationHandle column for one-row lookups by
     * handle.
     */
    public static String locationHandleQuery(long locationHandle) {
        SqlConditionBuilder builder = new SqlConditionBuilder();
        builder.whereLong("locationHandle", SqlConditionBuilder.Operator.EQUAL, locationHandle);
        return builder.toString();
    }

    /**
     * Joins the handles with commas and no spaces, e.g. [4, 7, 9] gives "locationHandle IN
     * (4,7,9)". The list needs at least one element: with an empty list the loop does not run and
     * get(0) throws IndexOutOfBoundsException.
     */
    public static String locationHandleInQuery(List<Long> locationHandles) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Stops one short of the end so the last handle is appended after the loop without a
        // trailing comma.
        for (; i < locationHandles.size() - 1; i++) {
            sb.append(locationHandles.get(i));
            sb.append(",");
        }
        sb.append(locationHandles.get(i));

        String in = StringBuilders.newBuilder("(").append(sb.toString()).append(")").toString();
        StringBuilder query = new StringBuilder();

        if (query.length() != 0) {
            query.append(" ");
            query.append("AND");
            query.append(" ");
        }

        query.append("locationHandle").append(" ").append("IN").append(" ").append(in);

        return query.toString();
    }

    /**
     * Maps the three table-16 folders to the locationType values used to tell their rows apart:
     * "/Home/" is 3, "/Work/" is 9 and "/" is 2. Any other folder, including null, throws
     * IllegalArgumentException. The value is wrapped as an unsigned 32-bit attribute for the
     * caller to read back.
     */
    public static LocationInfoAttribute folderToLocationType(String folder) {
        int locationType;
        if ("/Home/".equals(folder)) {
            locationType = 3;
        } else if ("/Work/".equals(folder)) {
            locationType = 9;
        } else {
            if (!"/".equals(folder)) {
                throw new IllegalArgumentException(StringBuilders.concat("Unknown folder name specified",
                        folder));
            }
            locationType = 2;
        }
        return LocationInfoAttribute.EiLocationInfoAttributeTypeUnsignedInt32(locationType);
    }

    /**
     * Builds a where clause that matches any of the given categories by categoryValue and, when
     * text is given, a name containing it anywhere.
     */
    public static String categoryQuery(String searchString, List<Place2> category) {
        if (DebugFlags.DEBUG_SEARCH) {
            String text = "Poi category: searchString " + searchString + " category " + category;
        }
        SqlConditionBuilder builder = new SqlConditionBuilder();
        // A null category list adds no category condition; each element adds an equality on
        // categoryValue joined with OR, using the element's timestamp as the value.
        if (category != null) {
            Iterator<Place2> iterator = category.iterator();
            while (iterator.hasNext()) {
                Place2 catId = iterator.next();
                builder.addCondition("categoryValue", SqlConditionBuilder.Operator.EQUAL,
                        Long.toString(catId.getTimestamp()), SqlConditionBuilder.Connector.OR, false);
            }
        }
        if (NavUtils.hasText(searchString)) {
            // Wrapping the text in % on both sides matches it anywhere in the name, unlike
            // searchRequest, which only matches a prefix.
            String layer = "%" + searchString + "%";
            builder.whereString("name", SqlConditionBuilder.Operator.LIKE, layer);
        }

        return builder.toString();
    }

    /**
     * Reports a null argument as IllegalArgumentException carrying the parameter name, not as
     * NullPointerException.
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name);
        }
    }

    /**
     * Registers one controller per table, keyed by the table id widened to int. getTable,
     * startQuery and ActionCompleteCallback look it up with the same key. Registering the same
     * table again replaces the earlier controller. Each query fetches at most 255 rows (its row
     * count is a uint8).
     */
    public final void registerTable(byte table, EnumSet<LocationInfoField> attributes) {
        QueryInfoBuilder settings = new QueryInfoBuilder();
        settings.tableId = table;
        settings.attributes = attributes;
        settings.pageSize = 255;

        // The controller receives the current locationTaskRunner and taskQueue together with the
        // query settings built above.
        pendingRequests.put((int) table,
                new PoiSearchController<>(locationTaskRunner, taskQueue, new LocationInfoQuery(settings)));
    }

    /**
     * A single EntryQueryPolicy serves as both queryPolicy and completeListener, so row decoding
     * and the completion signal reach the same object, which then reports to callback with
     * callbackId. folder may be null, as in the by-handle and by-coordinate lookups.
     */
    public final DefaultPolicyBuilder buildCallbackTask(LocationInfoQuery settings,
                                                        LocationInfoManager.RouteSegmentCallback callback,
                                                        String folder, int callbackId) {
        EntryQueryPolicy task = new EntryQueryPolicy(callback, taskQueue, folder, callbackId);
        DefaultPolicyBuilder builder = new DefaultPolicyBuilder();
        builder.queryInfo = settings;
        builder.queryPolicy = task;
        builder.completeListener = task;
        return builder;
    }

    /**
     * Same pairing as buildCallbackTask but for table-5 queries, with a PoiQueryPolicy that also
     * carries the caller's timestamp.
     */
    public final PoiPolicyBuilder buildTimedTask(PoiQueryInfo settings, LocationInfoManager.RouteUpdateListener
            callback, int callbackId, long timestamp) {
        PoiQueryPolicy task = new PoiQueryPolicy(callback, taskQueue, callbackId, timestamp);
        PoiPolicyBuilder builder = new PoiPolicyBuilder();
        builder.queryInfo = settings;
        builder.queryPolicy = task;
        builder.completeListener = task;
        return builder;
    }

    /**
     * Builds an add-location request for a table and returns it without submitting it. Only the
     * table id is set on the query; AddLocationOperation passes that id with the attributes to
     * AddLocation, and ActionCompleteCallback reports the resulting handle and refreshes table 3
     * when that was the target.
     */
    public final PositionListener.SubscriptionOptions createTableRequest(short table,
                                                                          NamedAttribute[] attributes,
                                                                          LocationInfoManager.RouteProgressListener callback,
                                                                          int callbackId) {
        QueryInfoBuilder settings = new QueryInfoBuilder();
        settings.tableId = table;
        PolicyBuilder builder = new DefaultPolicyBuilder();
        builder.queryInfo = new LocationInfoQuery(settings);
        builder.executor = new AddLocationOperation(attributes);
        builder.resultListener = new ActionCompleteCallback(callback, callbackId);
        return new PolicyLocationInfoQuery(builder);
    }

    /**
     * Returns, without submitting, a table-11 query around a point with a search area of radius 0.
     * limit is narrowed to short, so a value above 32767 wraps, e.g. 40000 becomes -25536.
     */
    public PositionListener.SubscriptionOptions coordinateRequest(GeoPoint point,
                                                                   EnumSet<LocationInfoField> attributes, int limit,
                                                                   LocationInfoManager.RouteSegmentCallback callback,
                                                                   int requestId) {
        QueryInfoBuilder settings = new QueryInfoBuilder();
        settings.tableId = 11;
        settings.pageSize = (short) limit;
        settings.attributes = attributes;
        settings.searchArea = LocationInfoUtils.toSearchArea(point, 0);
        DefaultPolicyBuilder task = buildCallbackTask(new LocationInfoQuery(settings), callback, null, requestId);
        return new PolicyLocationInfoQuery(task);
    }

    /**
     * Returns, without submitting, a table-5 POI query ordered by straight-line distance from
     * position and limited to radius when it is positive. options becomes the row offset and limit
     * the page size, both narrowed to short. A radius of zero or less sets no search area, leaving
     * only the where clause and limit to bound the rows.
     */
    public final PositionListener.SubscriptionOptions nearbyPoiRequest(String where, GeoPoint position, int radius,
                                                                        LocationInfoManager.RouteUpdateListener callback,
                                                                        int callbackId, short options, int limit,
                                                                        long timestamp) {
        PoiQueryInfo.Builder settings = new PoiQueryInfo.Builder();
        settings.pageSize = (short) limit;
        settings.where = where;
        settings.offset = options;
        settings.tableId = 5;
        settings.orderBy = "straightLineDistance";
        settings.referencePoint = LocationInfoUtils.toReferencePoint(position);
        settings.attributes = POI_ATTRIBUTES;
        if (radius > 0) {
            settings.searchArea = LocationInfoUtils.toSearchArea(position, radius);
        }
        PoiPolicyBuilder task = buildTimedTask(settings.build(), callback, callbackId, timestamp);
        return new PoiPolicyQuery(task);
    }

    /**
     * Returns null when no controller was registered for the table.
     */
    public final PoiSearchController<SigLocation> getTable(int tableId) {
        return pendingRequests.get(tableId);
    }

    /**
     * Returns a new list of the controller's cached items, or null when the table has no
     * controller or the controller reports no cached results. The items are converted while
     * holding the controller's lock, so they come from one consistent state; the caller gets its
     * own list container, though the elements are shared.
     */
    public final List<Location2> takeResults(int tableId) {
        PoiSearchController tracker = getTable(tableId);
        List result;
        if (tracker != null) {
            synchronized (tracker.lock) {
                if (tracker.hasCachedResults) {
                    if (DebugFlags.DEBUG_SEARCH) {
                        tracker.items.size();
                        int table = tracker.settings.tableId;
                    }
                    result = tracker.toItems(tracker.items);
                } else {
                    result = null;
                }
            }
            return result != null ? new ArrayList<>(result) : null;
        }
        return null;
    }

    /**
     * Submits a table-11 lookup that returns at most one location at the point, with every field
     * from LOCATION_HANDLE through CROSSING. Null point or callback throws
     * IllegalArgumentException before anything is submitted.
     */
    public void getLocationByCoordinate2(GeoPoint point, LocationInfoManager.RouteSegmentCallback callback,
                                         int callbackId) {
        if (DebugFlags.DEBUG_LOGGING) {
            String msg = "getLocationByCoordinate(), callback: " + callback;
        }
        checkNotNull(point, "coordinate");
        checkNotNull(callback, "callback");
        PositionListener.SubscriptionOptions task = coordinateRequest(point,
                HANDLE_TO_CROSSING_ATTRIBUTES,
                1, callback, callbackId);
        locationTaskRunner.createSubscription(task);
        boolean debugList = DebugFlags.DEBUG_LIST;
    }

    /**
     * Submits a one-row lookup by handle in the table of the named folder. An unknown folder falls
     * back to HOME, so the query uses table 16 with ROUTE_ATTRIBUTES and the callback is told the
     * folder is "/Home/".
     */
    public void getLocationInFolder(long locationHandle, String folder,
                                    LocationInfoManager.RouteSegmentCallback callback, int callbackId) {
        FolderType table = FolderType.HOME;
        for (FolderType t : FolderType.values()) {
            if (t.folderName.equals(folder)) {
                table = t;
                break;
            }
        }

        QueryInfoBuilder settings = new QueryInfoBuilder();
        settings.tableId = table.tableId;
        settings.attributes = table.attributes;
        settings.pageSize = 1;
        settings.where = locationHandleQuery(locationHandle);

        PolicyBuilder task = new DefaultPolicyBuilder();
        // The callback is built with table.folderName rather than the folder argument, so a
        // fallback to HOME reports "/Home/".
        NamedFolderCallback callback1 = new NamedFolderCallback(table.folderName, callback, taskQueue, callbackId);
        task.queryInfo = new LocationInfoQuery(settings);
        task.completeListener = callback1;
        task.queryPolicy = callback1;
        PolicyLocationInfoQuery subscription = new PolicyLocationInfoQuery(task);
        locationTaskRunner.createSubscription(subscription);
    }

    /**
     * Submits a one-row table-11 lookup by handle with no folder. A handle of 0 or a null callback
     * throws IllegalArgumentException before any query is built.
     */
    public void getLocationByHandle(long locationHandle, LocationInfoManager.RouteSegmentCallback callback,
                                    int callbackId) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        if (0L == locationHandle) {
            throw new IllegalArgumentException("locationHandle");
        }
        checkNotNull(callback, "callback");
        QueryInfoBuilder settings = new QueryInfoBuilder();
        settings.tableId = 11;
        settings.pageSize = 1;
        settings.attributes = HANDLE_TO_CROSSING_ATTRIBUTES;
        settings.where = locationHandleQuery(locationHandle);
        DefaultPolicyBuilder task = buildCallbackTask(new LocationInfoQuery(settings), callback, null, callbackId);
        PolicyLocationInfoQuery subscription = new PolicyLocationInfoQuery(task);
        locationTaskRunner.createSubscription(subscription);
        boolean debugList = DebugFlags.DEBUG_LIST;
    }

    /**
     * Looks up one location by uuid in the table of the given folder and submits the query. Only
     * table 3 ("/Recent/") and table 16 ("/", "/Home/" or "/Work/") are accepted; every other
     * folder throws IllegalArgumentException once the settings are built but before anything is
     * submitted.
     */
    public void getLocationByUuid(String locationUuid, String folder, LocationInfoManager.RouteSegmentCallback callback,
                                  int callbackId) {
        checkNotNull(locationUuid, "locationUUID");
        checkNotNull(callback, "callback");
        checkNotNull(folder, "folder");
        // folderToTableId gives 0 for an unknown folder, which the switch below rejects.
        final byte tableId = (byte) folderToTableId(folder);
        QueryInfoBuilder settings = new QueryInfoBuilder();
        settings.tableId = tableId;
        settings.pageSize = 1;
        settings.attributes = ALL_ATTRIBUTES;
        SqlConditionBuilder builder = new SqlConditionBuilder();
        builder.whereString("uuid", SqlConditionBuilder.Operator.EQUAL, locationUuid);
        settings.where = builder.toString();
        String folder1;
        // The callback's folder comes from the table, not the argument: a uuid looked up under
        // "/Home/" uses table 16 and is reported with folder "/".
        switch (tableId) {
            case 3:
                folder1 = "/Recent/";
                break;
            case 16:
                folder1 = "/";
                break;
            default:
                throw new IllegalArgumentException("Unexpected table id " + tableId);
        }
        DefaultPolicyBuilder task = buildCallbackTask(new LocationInfoQuery(settings),
                callback, folder1, callbackId);
        PolicyLocationInfoQuery subscription = new PolicyLocationInfoQuery(task);
        locationTaskRunner.createSubscription(subscription);
    }

    /**
     * Loads all locations of a folder, answering from a controller's cache when it can and
     * otherwise submitting a query. For example "/Work/" maps to table 16, skips the cache, uses
     * ROUTE_ATTRIBUTES with page size 1 and filters on locationType = 9; "/Recent/" maps to table
     * 3 and, when its controller has no cached results, queries with EXTENDED_ATTRIBUTES and page
     * size 255.
     */
    public void getLocationsByFolder2(String folder, LocationInfoManager.RouteSegmentCallback callback,
                                      int callbackId) {
        if (DebugFlags.DEBUG_LOGGING) {
            String msg = "getLocationsByFolder(), callback: " + callback;
        }
        checkNotNull(folder, "folder");
        checkNotNull(callback, "callback");

        final boolean poiFolder;
        short table = folderToTableId(folder);
        if (table == 0) {
            poiFolder = "/li_POIs".equals(folder);
            if (poiFolder) {
                table = 5;
            } else {
                table = 16;
            }
        } else {
            poiFolder = false;
        }
        boolean hasResults = false;
        // Home and Work share table 16 with "/", so the table-16 cache is not consulted for them;
        // they always go to a query filtered by locationType.
        if (!"/Home/".equals(folder) && !"/Work/".equals(folder)) {
            List<Location2> results = takeResults(table);
            if (results != null) {
                // Cached results are delivered through the task interface's post rather than by
                // calling the callback here, and the method returns without querying.
                services.taskInterface.post(new ListResultNotifier(callback, callbackId, results));
                hasResults = true;
            }
        }
        if (hasResults) {
            return;
        }
        EnumSet<LocationInfoField> attributes;
        // Chooses the returned fields by table: 15 gets NAVIGATION_ATTRIBUTES, 16 gets
        // ROUTE_ATTRIBUTES, 3 gets EXTENDED_ATTRIBUTES, and the rest fall to the remaining
        // branches of the default case.
        switch (table) {
            case 15:
                attributes = NAVIGATION_ATTRIBUTES;
                break;
            case 16:
                attributes = ROUTE_ATTRIBUTES;
                break;
            default:
                if (poiFolder) {
                    attributes = DRIVING_ATTRIBUTES;
                } else if (table == 3) {
                    attributes = EXTENDED_ATTRIBUTES;
                } else {
                    attributes = LABELED_ATTRIBUTES;
                }
        }
        QueryInfoBuilder settings = new QueryInfoBuilder();
        short tableId = folderToTableId(folder);
        settings.tableId = tableId;
        settings.attributes = attributes;
        settings.pageSize = 255;
        // Table 16 holds the "/", "/Home/" and "/Work/" folders together, so its rows are told
        // apart by locationType using the values from folderToLocationType.
        if (tableId == 16) {
            // Home and Work hold a single location
            if ("/Home/".equals(folder) || "/Work/".equals(folder)) {
                settings.pageSize = 1;
            }
            try {
                final long locationType = folderToLocationType(folder).getEiLocationInfoAttributeTypeUnsignedInt32();
                SqlConditionBuilder builder = new SqlConditionBuilder();
                builder.whereLong("locationType", SqlConditionBuilder.Operator.EQUAL, locationType);
                settings.where = builder.toString();

            } catch (MalformedParameterException e) {
                // A malformed attribute is rethrown as TaskException, so nothing is submitted.
                throw new TaskException(e);
            }
        }

        PolicyBuilder task = new DefaultPolicyBuilder();
        NamedFolderCallback callback1 = new NamedFolderCallback(folder, callback, taskQueue, callbackId);
        task.queryInfo = new LocationInfoQuery(settings);
        task.completeListener = callback1;
        task.queryPolicy = callback1;
        PolicyLocationInfoQuery subscription = new PolicyLocationInfoQuery(task);
        locationTaskRunner.createSubscription(subscription);
    }

    /**
     * Submits a one-row table-5 lookup by handle with DRIVING_ATTRIBUTES, which include
     * DRIVING_OFFSET_ON_ROUTE, and reports it through a PoiQueryPolicy carrying the timestamp.
     */
    public void getDistanceToLocation(final long locationHandle, LocationInfoManager.RouteUpdateListener callback,
                                      final int callbackId, final long timestamp) {
        PoiQueryInfo.Builder settings = new PoiQueryInfo.Builder();
        settings.tableId = 5;
        settings.pageSize = 1;
        settings.attributes = DRIVING_ATTRIBUTES;
        settings.where = locationHandleQuery(locationHandle);
        PoiPolicyBuilder task = buildTimedTask(settings.build(), callback, callbackId, timestamp);
        PoiPolicyQuery task1 = new PoiPolicyQuery(task);
        locationTaskRunner.createSubscription(task1);
    }

    /**
     * Starts the registered controller for a table. registerTable must have been called for
     * tableId first; otherwise get returns null and the assignment to tracker.loader throws
     * NullPointerException. The controller itself is passed as the callback with id 1, and the
     * finished subscription is stored on it.
     */
    public final void startQuery(byte tableId, String folder) {
        PoiSearchController<SigLocation> tracker = pendingRequests.get((int) tableId);
        QueryCreator creator = new QueryCreator(folder);
        Preconditions.requireNonNullWithMessage(creator, "queryCreator");
        // loader and callback are assigned first so they are in place when requestPois and
        // requestPositions are called below.
        tracker.loader = creator;
        LocationInfoQuery query = tracker.settings;
        DefaultPolicyBuilder builder = buildCallbackTask(query, tracker, creator.folderName, 1);
        tracker.callback = new PolicyLocationInfoQuery(builder);
        tracker.requestPois();
        tracker.scheduler.requestPositions(tracker.settings.tableId, tracker);
    }

    /**
     * Returns, without submitting, a name-prefix search over table 3 ("/Recent/") or table 16
     * ("/"); any other table throws IllegalArgumentException. Rows are returned relative to
     * currentPosition with SEARCH_ATTRIBUTES, starting at offset options and at most limit rows,
     * both narrowed to short.
     */
    public final PositionListener.SubscriptionOptions searchRequest(
            final GeoPoint currentPosition,
            byte table,
            final String searchText,
            LocationInfoManager.RouteSegmentListener callback,
            int callbackId,
            short options, int limit, boolean ignoreWork) {
        QueryInfoBuilder settings = new QueryInfoBuilder();
        settings.pageSize = (short) limit;
        settings.offset = options;
        settings.referencePoint = LocationInfoUtils.toReferencePoint(currentPosition);
        settings.tableId = table;
        SqlConditionBuilder builder = new SqlConditionBuilder();
        if (NavUtils.hasText(searchText)) {
            // The trailing % matches names that start with the text; empty or absent text adds no
            // name condition.
            builder.whereString("name", SqlConditionBuilder.Operator.LIKE, searchText + "%");
        }
        // Excludes rows whose locationType is 2, 3 or 9, the three values folderToLocationType
        // gives for "/", "/Home/" and "/Work/". This is done in the query, unlike filterLocations,
        // which tests enum ordinals on objects already loaded.
        if (ignoreWork) {
            SqlConditionBuilder.Operator notEqual = SqlConditionBuilder.Operator.NOT_EQUAL;
            builder.whereInt("locationType", notEqual, 2);
            builder.whereInt("locationType", notEqual, 3);
            builder.whereInt("locationType", notEqual, 9);
        }
        settings.where = builder.toString();
        settings.attributes = SEARCH_ATTRIBUTES;
        String folder;
        switch (table) {
            case 3:
                folder = "/Recent/";
                break;
            case 16:
                folder = "/";
                break;
            default:
                throw new IllegalArgumentException("Unexpected table id " + table);
        }
        LocationInfoQuery client = new LocationInfoQuery(settings);
        DistanceQueryPolicy notifier = new DistanceQueryPolicy(callback, taskQueue, folder, callbackId);
        PolicyBuilder task = new DefaultPolicyBuilder();
        task.queryInfo = client;
        task.queryPolicy = notifier;
        task.completeListener = notifier;
        return new PolicyLocationInfoQuery(task);
    }

    /**
     * Iterates the concurrent map's values, so a controller registered during the loop may or may
     * not be refreshed.
     */
    public final void refreshAll() {
        for (PoiSearchController<SigLocation> controller : pendingRequests.values()) {
            controller.requestPois();
        }
    }

    /**
     * Looks up the source table of each location handle and then loads every location from its table.
     */
    public final class MultiLocationLoader implements ResultCollector, CancelCallback, QueryCompleteListener,
            LocationInfoManager.RouteSegmentCallback, LocationInfoManager.RouteUpdateListener {
        /**
         * Set by the first failure so the callback hears of it only once, with an empty list.
         */
        public boolean failed;
        /**
         * Filled by collectResult, one entry per row whose handle and known source table were both
         * read.
         */
        public final Map<Long, PositionListener.PlaceType> sources = new HashMap<>();
        /**
         * Copies of the loaded locations keyed by id; once it is as large as handles, the result
         * is delivered.
         */
        public final Map<Long, SigLocation> locations = new HashMap<>();
        public final Set<Long> handles;
        public final LocationInfoManager.RouteSegmentCallback callback;
        public final int requestId;
        public final long timestamp;

        public MultiLocationLoader(List<Long> handles, LocationInfoManager.RouteSegmentCallback callback,
                                   int requestId, long timestamp) {
            // LinkedHashSet drops repeated handles but keeps first-seen order, which fixes the
            // order of the delivered list.
            this.handles = new LinkedHashSet<>(handles);
            this.callback = callback;
            this.requestId = requestId;
            this.timestamp = timestamp;
        }

        @Override
        public void onCancel(int errorCode) {
            for (Long handle : handles) {
                locationTaskRunner.setInterval(handle, false);
            }
            callback.onSegmentsLoaded(requestId, new ArrayList<>());
        }

        @Override
        public void onQueryComplete(LocationInfoQuery settings) {
            for (Long handle : handles) {
                PositionListener.PlaceType source = sources.get(handle);
                if (source == null) {
                    getLocationByHandle(handle, this, 0);
                    continue;
                }
                int ordinal = source.ordinal();
                if (ordinal == 0) {
                    getLocationInFolder(handle, "/Home/", this, 0);
                } else if (ordinal == 1) {
                    getLocationInFolder(handle, "/Recent/", this, 0);
                } else if (ordinal == 2) {
                    getLocationInFolder(handle, "/", this, 0);
                } else if (ordinal == 3) {
                    getDistanceToLocation(handle, this, 0, timestamp);
                } else {
                    getLocationByHandle(handle, this, 0);
                }
            }
        }

        @Override
        public void onItemsLoaded(int callbackId, List<PoiLocation.PoiInfo> results) {
            if (!results.isEmpty()) {
                onLocationLoaded(results.get(0).location);
            } else {
                onLoadFailed();
            }
        }

        @Override
        public boolean collectResult(LocationInfoAttribute[] results, LocationInfoQuery settings) {
            PositionListener.PlaceType source;
            long handle;
            try {
                Iterator<LocationInfoField> iterator = settings.attributes.iterator();
                source = null;
                handle = -1L;
                int i = 0;
                while (iterator.hasNext()) {
                    LocationInfoField field = iterator.next();
                    int ordinal = field.ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 19) {
                            if (ordinal != 20) {
                                throw new IllegalStateException("Unknown attribute " + field.name());
                            }
                            continue;
                        }
                        LocationInfoAttribute attribute = results[i];
                        i++;
                        short type = attribute.type;
                        int tableId;
                        // Type 1 is treated as a missing table and type 14 as an unsigned 16-bit
                        // table id; any other type throws IllegalArgumentException.
                        if (type == 1) {
                            tableId = 0;
                        } else {
                            if (type != 14) {
                                String msg = "Expected Unsigned Int16 or Nil result but got " + (int) attribute.type;
                                throw new IllegalArgumentException(msg);
                            }
                            tableId = attribute.getEiLocationInfoAttributeTypeUnsignedInt16();
                        }
                        // Tables 3, 5, 11 and 16 map to a place type; any other id leaves source
                        // null, so the handle is not recorded and onQueryComplete falls back to a
                        // table-11 lookup.
                        if (tableId == 3) {
                            source = PositionListener.PlaceType.RECENT_DESTINATION;
                        } else if (tableId == 5) {
                            source = PositionListener.PlaceType.POIS;
                        } else if (tableId == 11) {
                            source = PositionListener.PlaceType.LOCATION;
                        } else if (tableId == 16) {
                            source = PositionListener.PlaceType.FAVORITE;
                        } else {
                            boolean debugErrors = DebugFlags.DEBUG_ERRORS;
                        }
                        continue;
                    }
                    handle = LocationInfoUtils.toLocationHandle(results[i]);
                    i++;
                }
            } catch (ErrorCodeException e) {
                // A failed attribute read aborts the row as TaskException.
                throw new TaskException(e);
            }
            if (handle != -1L && source != null) {
                sources.put(handle, source);
            }
            return false;
        }

        @Override
        public void onSegmentsLoaded(int callbackId, List<Location2> results) {
            if (!results.isEmpty()) {
                onLocationLoaded(results.get(0));
            } else {
                onLoadFailed();
            }
        }

        /**
         * Stores a copy keyed by the location's id and delivers once the count matches handles.
         * For example, with handles {7, 3} the first load leaves size 1 of 2; the second makes 2,
         * and the list is built in handle order and then released through NavTextUtils.releaseAll
         * after the callback returns.
         */
        public final void onLocationLoaded(Location2 location) {
            locations.put(location.getId(), (SigLocation) location.copy());
            if (locations.size() == handles.size()) {
                ArrayList results = new ArrayList<>();
                for (Long handle : handles) {
                    results.add(locations.get(handle));
                }
                callback.onSegmentsLoaded(requestId, results);
                NavTextUtils.releaseAll(results);
            }
        }

        /**
         * Deletes the copies loaded so far, then reports an empty list; the failed flag makes
         * later calls do nothing.
         */
        public final void onLoadFailed() {
            if (!failed) {
                failed = true;
                boolean debugErrors = DebugFlags.DEBUG_ERRORS;
                for (Long handle : handles) {
                    SigLocation location = locations.get(handle);
                    if (location != null) {
                        location.delete();
                    }
                }
                callback.onSegmentsLoaded(requestId, Collections.emptyList());
            }
        }

        @Override
        public void onCompleted() {
        }
    }

    /**
     * Fills in address data for the itinerary's departure, destination and via waypoints from rows
     * keyed by location handle.
     */
    public static final class ItineraryAddressCollector implements ResultCollector, QueryCompleteListener {
        public final Map<Long, Address2> addresses = new HashMap<>();
        public final AddressBuilder2 addressBuilder = new AddressBuilder2();
        public final ItineraryImpl itinerary;
        public final int requestId;

        public ItineraryAddressCollector(ItineraryImpl itinerary, int requestId) {
            this.itinerary = itinerary;
            this.requestId = requestId;
        }

        @Override
        public void onQueryComplete(LocationInfoQuery settings) {
            Map<Long, Address2> map = addresses;
            ItineraryImpl route = itinerary;
            if (!route.finished && route.canPlan() && !map.isEmpty()) {
                synchronized (route.lock) {
                    SigLocation origin = route.departure;
                    origin.address = map.get(origin.getId());
                    SigLocation destination = route.destinationWaypoint.route;
                    destination.address = map.get(destination.getId());
                    for (ItineraryImpl.Waypoint waypoint : route.viaWaypoints) {
                        SigLocation location = waypoint.route;
                        location.address = map.get(location.getId());
                    }
                }
            }
        }

        @Override
        public boolean collectResult(LocationInfoAttribute[] results, LocationInfoQuery settings) {
            LocationInfoUtils.checkQueryRows(results, settings.attributes.size());
            try {
                Iterator<LocationInfoField> iterator = settings.attributes.iterator();
                long handle = -1L;
                int i = 0;
                while (iterator.hasNext()) {
                    LocationInfoField attribute = iterator.next();
                    if (attribute.equals(LocationInfoField.LOCATION_HANDLE)) {
                        handle = LocationInfoUtils.toLocationHandle(results[i]);
                        i++;
                        continue;
                    }
                    LocationInfoUtils.applyExtendedAttribute(attribute, null, addressBuilder, results[i]);
                    i++;
                }
                addresses.put(handle, addressBuilder.build());
                return false;
            } catch (ErrorCodeException e) {
                throw new TaskException(e);
            }
        }
    }

    public static final class LocationUpdateCallback implements ResultCollector,
            QueryCompleteListener {
        public final AddressBuilder2 addressBuilder = new AddressBuilder2();
        public final SigLocation location;
        public final LocationInfoManager.RouteObserverK callback;
        public final int callbackId;
        public final SigLocationBuilder builder;

        public LocationUpdateCallback(SigLocation location, PoiRepository repository,
                                      LocationInfoManager.RouteObserverK callback, int callbackId) {
            this.location = location;
            this.callback = callback;
            this.callbackId = callbackId;
            this.builder = new SigLocationBuilder(repository);
        }

        @Override
        public void onQueryComplete(LocationInfoQuery settings) {
            callback.onLocationLoaded(callbackId, location);
        }

        @Override
        public boolean collectResult(LocationInfoAttribute[] results, LocationInfoQuery settings) {
            LocationInfoUtils.checkQueryRows(results, settings.attributes.size());
            builder.folderName = location.getFolder();
            try {
                int i = 0;
                for (LocationInfoField attribute : settings.attributes) {
                    LocationInfoUtils.applyExtendedAttribute(attribute, builder, addressBuilder,
                            results[i++]);
                }
            } catch (MalformedParameterException e) {
                throw new TaskException(e);
            }

            builder.address = addressBuilder.build();
            final SigLocation location1 = builder.build();

            SigLocation location = this.location;
            location.address = location1.address;
            location.repository.setLocationName(location, location1.getName());
            location.repository.setLabel(location, location1.getFolder());
            List<String> photoIds = location1.getPhotoIds();
            if (!NavUtils.isEmptyCollection(photoIds)) {
                location.photoIds.clear();
                location.photoIds.addAll(photoIds);
            }
            location1.delete();

            return false;
        }
    }

    public static final class LocationLoadCallback implements ResultCollector,
            QueryCompleteListener {
        public final AddressBuilder2 addressBuilder = new AddressBuilder2();
        public final SigLocation location;
        public final LocationInfoManager.RouteObserverK callback;
        public final int callbackId;

        public LocationLoadCallback(SigLocation location, LocationInfoManager.RouteObserverK callback,
                                    int callbackId) {
            this.location = location;
            this.callback = callback;
            this.callbackId = callbackId;
        }

        @Override
        public void onQueryComplete(LocationInfoQuery settings) {
            callback.onLocationLoaded(callbackId, location);
        }

        @Override
        public boolean collectResult(LocationInfoAttribute[] results, LocationInfoQuery settings) {
            LocationInfoUtils.checkQueryRows(results, settings.attributes.size());
            try {
                int i = 0;
                for (LocationInfoField attribute : settings.attributes) {
                    LocationInfoUtils.applyExtendedAttribute(attribute, null, addressBuilder,
                            results[i++]);
                }
            } catch (MalformedParameterException e) {
                throw new TaskException(e);
            }

            location.address = addressBuilder.build();

            return false;
        }
    }

    /**
     * Behaves as EntryQueryPolicy but also keeps the folder name in its own field; rows are
     * decoded by the parent unchanged.
     */
    public static final class NamedFolderCallback extends EntryQueryPolicy {
        public final String folderName;

        public NamedFolderCallback(String folderName, LocationInfoManager.RouteSegmentCallback callback,
                                   PoiRepository repository, int callbackId) {
            super(callback, repository, folderName, callbackId);
            this.folderName = folderName;
        }

        @Override
        public boolean collectResult(LocationInfoAttribute[] results, LocationInfoQuery settings) {
            return super.collectResult(results, settings);
        }
    }

    /**
     * Decodes a detailed-data row and passes it to the listeners of the search query behind
     * callback.
     */
    public static final class SearchResultCallback implements ResultCollector {
        public final LocationInfoManager.RouteEventListenerH callback;

        public SearchResultCallback(LocationInfoManager.RouteEventListenerH callback) {
            this.callback = callback;
        }

        @Override
        public boolean collectResult(LocationInfoAttribute[] results, LocationInfoQuery settings) {
            if (callback != null) {
                LocationInfoUtils.checkQueryRows(results, DETAILED_ATTRIBUTES.size());
                Map<String, List<String>> details;
                try {
                    details = LocationInfoUtils.toMultiValueMap(results[0]);
                } catch (MalformedParameterException e) {
                    throw new TaskException(e);
                }
                LocationSearchTaskImpl.QueryWrapper query = (LocationSearchTaskImpl.QueryWrapper) callback;
                if (!query.listeners.isEmpty()) {
                    for (LocationSearchTask.SuggestionMapListener listener : query.listeners) {
                        LocationSearchTaskImpl owner = query.owner;
                        owner.notifyListener(owner.new HouseNumberQuery(listener, query, query.details, details,
                                query.listeners));
                    }
                } else {
                    SigLocation location = query.details;
                    location.repository.removeItem(location);
                }
            }
            return false;
        }
    }

    /**
     * Counts the rows of a query and then asks the observing controller to refresh when the page
     * came back short.
     */
    public static final class SearchCountCallback implements ResultCollector, QueryCompleteListener {
        public int count;
        public final int requestId;
        public final LocationInfoManager.RouteObserverL observer;

        public SearchCountCallback(int requestId, LocationInfoManager.RouteObserverL observer) {
            this.requestId = requestId;
            this.observer = observer;
        }

        @Override
        public void onQueryComplete(LocationInfoQuery settings) {
            int count = this.count;
            PoiSearchController controller = (PoiSearchController) observer;
            synchronized (controller.lock) {
                // Fewer results than the limit: nothing more to load
                if (!controller.ignoreUpdate && count < controller.settings.pageSize) {
                    controller.refreshTask.run();
                }
            }
        }

        @Override
        public boolean collectResult(LocationInfoAttribute[] results, LocationInfoQuery settings) {
            count++;
            return false;
        }
    }

    public static final class LocationActionCallback implements QueryCallback {
        public final LocationInfoManager.RouteObserverM observer;
        public final int requestId;

        public LocationActionCallback(LocationInfoManager.RouteObserverM callback, int requestId) {
            this.observer = callback;
            this.requestId = requestId;
        }

        @Override
        public void onResult(Long locationHandle, LocationInfoQuery settings, int error) {
            if (DebugFlags.DEBUG_LOGGING) {
                String msg = "onLocationActionComplete, locationHandle : " + locationHandle;
            }
            LocationInfoManager.RouteObserverM callback = observer;
            if (callback != null) {
                callback.onResult(requestId, error == 0);
            }
        }
    }

    public static final class UpdateLocationOperation implements QueryExecutor {
        public final String uuid;
        public final NamedAttribute[] attributes;

        public UpdateLocationOperation(String uuid, NamedAttribute[] attributes) {
            this.uuid = uuid;
            this.attributes = attributes;
        }

        @Override
        public void execute(long locationHandle, LocationInfoService client, LocationInfoQuery settings)
                throws MalformedParameterException, ChannelFailureException, MarshalException {
            client.UpdateLocation(locationHandle, uuid, attributes);
        }
    }

    /**
     * Inner class because it refreshes a controller held in pendingRequests after reporting the
     * handle.
     */
    public final class ActionCompleteCallback implements QueryCallback {
        public final LocationInfoManager.RouteProgressListener listener;
        public final int requestId;

        public ActionCompleteCallback(LocationInfoManager.RouteProgressListener listener, int requestId) {
            this.listener = listener;
            this.requestId = requestId;
        }

        @Override
        public void onResult(Long locationHandle, LocationInfoQuery settings, int error) {
            boolean debugLogging = DebugFlags.DEBUG_LOGGING;
            LocationInfoManager.RouteProgressListener listener = this.listener;
            if (listener != null) {
                listener.onProgress(requestId, locationHandle);
            }
            int table = settings.tableId;
            if (table == 3) {
                pendingRequests.get(table).requestPois();
            }
        }
    }

    public static final class AddLocationOperation implements QueryExecutor {
        public final NamedAttribute[] attributes;

        public AddLocationOperation(NamedAttribute[] attributes) {
            this.attributes = attributes;
        }

        @Override
        public void execute(long locationHandle, LocationInfoService client, LocationInfoQuery settings)
                throws MalformedParameterException, ChannelFailureException, MarshalException {
            client.AddLocation(locationHandle, settings.tableId, attributes);
        }
    }

    /**
     * Folder names are unique, so folderToTableId and getLocationInFolder find at most one match.
     * "/Home/", "/Work/" and "/" share table 16 and are told apart only by locationType in
     * getLocationsByFolder2.
     */
    public enum FolderType {
        RECENT_DESTINATIONS("/Recent/", (short) 3, LocationQueries2.ADDRESS_NAME_ATTRIBUTES),
        HOME("/Home/", (short) 16, LocationQueries2.ROUTE_ATTRIBUTES),
        FAVORITES("/", (short) 16, LocationQueries2.LOCATION_UUID_ATTRIBUTES),
        WORK("/Work/", (short) 16, LocationQueries2.ROUTE_ATTRIBUTES),
        MARKED_LOCATIONS("/Marked/", (short) 15, LocationQueries2.NAVIGATION_ATTRIBUTES),
        POIS("/li_POIs", (short) 5, LocationQueries2.DRIVING_ATTRIBUTES);

        public final String folderName;
        public final short tableId;
        public final EnumSet<LocationInfoField> attributes;

        FolderType(String folderName, short tableId, EnumSet<LocationInfoField> attributes) {
            this.folderName = folderName;
            this.tableId = tableId;
            this.attributes = attributes;
        }
    }

    /**
     * Source handed to a controller by startQuery; it carries the folder name used for that
     * controller's query policy.
     */
    public final class QueryCreator implements PoiSearchController.Source<SigLocation> {
        public final String folderName;

        public QueryCreator(String folderName) {
            this.folderName = folderName;
        }
    }

    public static final class ResultCallback implements PositionListener.LifecycleCallback {
        public final LocationInfoManager.RouteSegmentListener listener;
        public final int requestId;

        public ResultCallback(LocationInfoManager.RouteSegmentListener listener, int requestId) {
            this.listener = listener;
            this.requestId = requestId;
        }

        @Override
        public void onStart() {
            listener.onPointsLoaded(requestId, Collections.emptyList());
        }

        @Override
        public void onStop() {
        }
    }
}
