/*
 * Bridges a remote location-info service to in-app listeners, turning attribute rows pushed by the
 * service into position, road, time, speed-limit and safety-camera updates. The first tracking
 * callback opens one composite query that bundles the position, safety-location and distance
 * sub-queries under a single id with a one-second poll. The service answers through Result and
 * ResultSet, which find the open query by id and hand its rows to the matching onResult. A
 * separate driving-info query is opened on demand when the first location-set listener arrives.
 * Open queries live in the queries list, guarded by its own monitor, and peer calls run under
 * peerLock; an id of -1 marks a query that is not open.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import android.annotation.SuppressLint;

import app.core.GeoPoint;
import app.core.TaskException;
import app.marker.Marker2;
import d.a.a.k.safety.SafetyCamera;
import d.a.a.k.safety.SafetyCameraElement;
import app.core.value.PositionSource;
import d.a.h.road.RoadInfo;
import app.core.value.RouteCapability;
import app.core.value.RouteDisplayState;
import app.core.value.TrafficDataMode;
import app.guidance.instruction.WelneNixMapper;
import app.prilaria.TelriRex;
import app.screen.NavUtils;
import app.route.elements.PrilaRiaInfo;
import app.route.elements.SigCountry;
import app.route.elements.SigPosition;
import app.route.elements.SigRoad;
import app.route.elements.SigRoadBuilder;
import app.route.elements.SpeedHeading;
import app.route.elements.SpeedLimit;
import app.task.listener.LocationListener2;
import app.navigation.sigadas.SigAdasStubsLocation;
import app.plate.parse.LocalTimeInfo;
import app.plate.parse.PlateValidity;
import app.plate.parse.PlateRules;
import d.a.a.l.reflection.ReflectionInterface;
import app.route.instruction.ZalriViaShieldMapper;
import app.route.instruction.LockTypeOne;
import app.route.instruction.ShieldNameFilter;
import d.a.a.l.d5.t.config.ConfigHolder;
import app.safety.camera.SafetyLocationWarning;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.StateCodes;
import app.reflection.ChannelFailureException;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.zalrivia.DataQuery;
import app.zalrivia.ZalriViaInfoAttribute;
import app.zalrivia.ZalriViaInfoListener;
import app.zalrivia.ZalriViaInfoProxy;
import app.zalrivia.ZalriViaInfoService;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * Reflection part of the driving context info interface;
 * it connects to the {@link ZalriViaInfoService}
 * Which holds the location data.
 */
public class ZalriViaInfoHandler extends ReflectionInterface<ZalriViaInfoService>
        implements LocationListener2, ZalriViaInfoListener {

    /** Interval for the position query */
    public static final Long POLL_INTERVAL_MS = Long.valueOf(TimeUnit.SECONDS.toMillis(1));

    /**
     * Five seconds; it is used only doubled, so the driving-info query gets a 10000 ms timeout.
     */
    public static final Long LONG_POLL_INTERVAL_MS = Long.valueOf(TimeUnit.SECONDS.toMillis(5));

    /**
     * Shield types checked only in the road-number parsing branch of PositionQuery.onResult: if
     * any parsed shield has one of these types, newPrilaRia is set and the familiar name is kept
     * off that shield info. Only membership is tested, so the order of entries has no effect.
     */
    public static final EnumSet<TelriRex.PrilaRiaType> SUPPORTED_ROAD_TYPES = EnumSet.of(TelriRex.PrilaRiaType.USA_INTERSTATE,
            TelriRex.PrilaRiaType.USA_US_ROUTE,
            TelriRex.PrilaRiaType.USA_GENERALHWY,
            TelriRex.PrilaRiaType.CAN_TRANS_CANADA,
            TelriRex.PrilaRiaType.CAN_YELLOWHEAD_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_ONTARIO_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_ONTARIO_QUEEN_ELISABETH_WAY,
            TelriRex.PrilaRiaType.CAN_ONTARIO_SECONDARY_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_ONTARIO_TERTIARY_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_ONTARIO_COUNTY_ROAD,
            TelriRex.PrilaRiaType.CAN_QUEBEC_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_NOVA_SCOTIA_ARTERIAL_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_NOVA_SCOTIA_TRUNK_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_NOVA_SCOTIA_COLLECTOR_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_NEW_BRUNSWICK_ARTERIAL_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_NEW_BRUNSWICK_COLLECTOR_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_NEW_BRUNSWICK_LOCAL_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_MANITOBA_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_MANITOBA_YELLOWHEAD_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_BRITISH_COLUMBIA_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_BRITISH_COLUMBIA_YELLOWHEAD,
            TelriRex.PrilaRiaType.CAN_BRITISH_COLUMBIA_CROWSNEST_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_PRINCE_EDWARD_ISLAND_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_SASKATCHEWAN_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_SASKATCHEWAN_UNPAVED_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_SASKATCHEWAN_CAN_AM_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_ALBERTA_HIGHWAY_Dig1,
            TelriRex.PrilaRiaType.CAN_ALBERTA_HIGHWAY_Dig3,
            TelriRex.PrilaRiaType.CAN_ALBERTA_YELLOWHEAD_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_ALBERTA_CROWSNEST_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_NEWFOUNDLAND_AND_LABRADOR_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_YELLOWHEAD_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_NOVA_SCOTIA_TRUNK_HIGHWAY,
            TelriRex.PrilaRiaType.CAN_NUNAVUT_HIGHWAY
    );
    /** Is route active */
    public boolean routeActive;

    /** Whether fixed speed cameras are reported as mobile ones. */
    public boolean fixedCamsAsMobile;

    /**
     * The currently open queries.
     * - use for shutting down.
     * - use synchronized
     */
    public final List<Query> queries = new ArrayList<Query>();

    /** Listeners for tracking updates */
    public final Set<LocationListener2.TrackingCallbacks> listeners3 = new CopyOnWriteArraySet<LocationListener2.TrackingCallbacks>();

    /** The safety location querier */
    public final SafetyLocationQuery safetyLocationQuery = new SafetyLocationQuery();

    /**
     * The same instance is placed inside the composite query, so its results arrive only through
     * ResultSet, as the third row set.
     */
    public final DistanceQuery distanceQuery = new DistanceQuery();

    /** The driving info querier */
    public final DrivingInfoQuery positionQuery = new DrivingInfoQuery();

    /** The queries to execute */
    public final Query[] allQueries = new Query[] {
        new CompositeQuery(
                new PositionQuery(),
                safetyLocationQuery,
                distanceQuery,
                POLL_INTERVAL_MS)
    };

    public final ConfigHolder locationCache = new ConfigHolder(17);

    /**
     * Constructs the reflection interface (does nothing).
     *
     * @param framework The reflection framework to which this interface is to belong.
     */
    public ZalriViaInfoHandler(final ReflectionFramework framework) {
        // Registers with the framework and binds the service and proxy classes; no query is opened
        // here, only once a tracking callback is added.
        super(framework, Sex.EMale,
                139,
                ZalriViaInfoService.class,
                ZalriViaInfoProxy.class);
    }

    /**
     * Removes one tracking callback; when none remain, every open query is closed and the list is
     * emptied, which stops the composite polling.
     */
    @Override
    public void setTrackingCallbacks(TrackingCallbacks callbacks) {
        listeners3.remove(callbacks);
        if (listeners3.isEmpty()) {
            // Locks are taken in the order peerLock, then queries, the same order startQuery uses,
            // so the two paths cannot deadlock against each other.
            synchronized (peerLock) {
                synchronized (queries) {
                    for (Query query : queries) {
                        try {
                            // The peer is checked for each query; without a peer no CloseQuery is
                            // sent, but the list is still cleared below.
                            if (hasPeer()) {
                                query.closeQuery(peer);
                            }
                        } catch (ErrorCodeException e) {
                            /*
                             * Closing a query can sometimes fail. There is nothing we can do
                             * about that, so it is ignored.
                             */
                        }
                    }
                    queries.clear();
                }
            }
        }
    }

    /**
     * Opens a query only when a peer is connected; otherwise the call does nothing and the query
     * keeps its current id (-1 for a fresh one). The query is added to the list before openQuery
     * assigns its id, and an exception from openQuery leaves it in the list.
     */
    public final void startQuery(final Query queryInstance)
            throws MalformedParameterException,
            ChannelFailureException,
            MarshalException {
        synchronized (peerLock) {
            if (hasPeer()) {
                synchronized (queries) {
                    queries.add(queryInstance);
                }
                // Each open gets a fresh sequence number, narrowed to int; replies are matched to
                // queries by this id.
                queryInstance.openQuery(peer, (int) nextSequence());
            }
        }
    }

    /**
     * Only the listener is removed; the safety query keeps running inside the composite, and its
     * onResult returns early once the set is empty.
     */
    @Override
    public void cancelLocationSet(final LocationListener2.LocationNamesListener listener) {
        safetyLocationQuery.listeners.remove(listener);
    }

    /**
     * Linear scan under the list monitor; the first query with the given id wins, and null is
     * returned when none matches.
     */
    public final Query findQuery(final int queryId) {
        synchronized (queries) {
            for (Query query : queries) {
                if (query.queryId == queryId) {
                    return query;
                }
            }
            return null;
        }
    }

    /**
     * PositionQuery.onResult reads this flag to choose between shield info from the service (route
     * active) and local parsing of road numbers and names.
     */
    @Override
    public void setActive(boolean routeActive) {
        this.routeActive = routeActive;
    }

    @Override
    public void Result(int queryId, short status, ZalriViaInfoAttribute[][] rows)
            throws MalformedParameterException { // NOPMD
        // Only status 0 delivers rows; any other status is ignored here. The matching query's
        // onResult runs while the queries monitor is held, and delivery stops at the first query
        // with that id.
        if (status == 0) {
            synchronized (queries) {
                // find the query
                for (Query query : queries) {
                    if (query.queryId == queryId) {
                        query.onResult(rows);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void ResultSet(
            int queryId,
            short status,
            ZalriViaInfoAttribute[][][] rowSets)
            throws MalformedParameterException { // NOPMD
        // Row set indexes 0, 1 and 2 follow the order in which CompositeQuery.openQuery builds its
        // DataQuery array: position, safety, distance. Only a composite query is served; a
        // matching non-composite query gets nothing.
        if (status == 0) {
            Query query = findQuery(queryId);
            if ((query != null) && (query instanceof CompositeQuery)) {
                CompositeQuery composite = (CompositeQuery) query;
                composite.positionQuery.onResult(rowSets[0]);
                composite.safetyQuery.onResult(rowSets[1]);
                composite.distanceQuery.onResult(rowSets[2]);
            }
        } else if (1 == status) {
            Query query = findQuery(queryId);
            if (query != null) {
                synchronized (queries) {
                    queries.remove(query);
                }
            }
        }
    }

    /**
     * Opens the driving-info query lazily while its id is -1. Without a peer, startQuery does
     * nothing and the id stays -1, so the next call tries again. The listener is added after the
     * open, and onResult returns early while the set is empty.
     */
    @Override
    public void addSetListener(LocationSetListener listener) {
        if (positionQuery.queryId == -1) {
            try {
                startQuery(positionQuery);
            } catch (ErrorCodeException e) {
                // Checked reflection errors are rethrown unchecked, wrapped in TaskException,
                // because the listener interface declares none.
                throw new TaskException(e);
            }
        }
        positionQuery.listeners.add(listener);
    }

    /**
     * Once the last listener is removed the query is closed, which resets its id to -1, so a later
     * addSetListener reopens it.
     */
    @Override
    public void removeSetListener(LocationSetListener listener) {
        positionQuery.listeners.remove(listener);
        if (positionQuery.listeners.isEmpty()) {
            try {
                if (hasPeer()) {
                    positionQuery.closeQuery(peer);
                }
            } catch (ErrorCodeException e) {
                throw new TaskException(e);
            }
        }
    }

    /**
     * No query is opened here: the safety query already runs inside the composite, and results
     * reach this listener from the next poll on.
     */
    @Override
    public void requestLocationSet(final LocationListener2.LocationNamesListener listener) {
        safetyLocationQuery.listeners.add(listener);
    }

    /**
     * The paused flag is reused to turn on fixed-to-mobile camera reporting in
     * SafetyLocationQuery.onResult.
     */
    @Override
    public void setPaused(boolean paused) {
        fixedCamsAsMobile = paused;
    }

    @Override
    public void setUpdateCallback(TrackingCallbacks callbacks, PlateValidity timeState) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addZalriViaState + " + callbacks;
        }

        // Emptiness is sampled before the add, so only the first callback opens the queries; later
        // callbacks just join the set. The same callback added twice is kept once, because the set
        // ignores duplicates.
        boolean isEmpty = listeners3.isEmpty();
        listeners3.add(callbacks);

        if (isEmpty) {
            try {
                // The composite's PositionQuery gets the clock state before the open, because its
                // onResult writes to timeState on every result. A timeState that is not a
                // LocalTimeInfo fails the cast with ClassCastException.
                for (Query query : allQueries) {// NOPMD
                    if (query instanceof CompositeQuery) {
                        ((CompositeQuery) query).positionQuery.timeState = (LocalTimeInfo) timeState;
                    }
                    /* open query */
                    startQuery(query);
                }
            } catch (ErrorCodeException e) {
                throw new TaskException(e);
            }
        }
    }

    /**
     * Joins the enum keys with commas in declaration order, for example
     * "offsetOnPath,functionalClass,...,wgs84CoordinatePair". The service returns columns in this
     * order, which is why onResult can index each row by ordinal().
     */
    private static String drivingInfoAttributeList() {
        StringBuilder buffer = new StringBuilder();
        DrivingInfoAttribute[] attributes = DrivingInfoAttribute.values();
        for (int index = 0; index < attributes.length - 1; ++index) {// NOPMD
            buffer.append(attributes[index].key).append(",");
        }
        return buffer.append(attributes[attributes.length - 1].key).toString();
    }

    /**
     * Same comma join for the eleven safety keys, starting "type,onActiveRoute,maxLegalSpeed" and
     * ending "confidenceOfExistence".
     */
    private static String safetyLocationAttributeList() {// NOPMD
        StringBuilder buffer = new StringBuilder();
        SafetyLocationAttribute[] attributes = SafetyLocationAttribute.values();
        for (int index = 0; index < attributes.length - 1; ++index) {// NOPMD
            buffer.append(attributes[index].key).append(",");
        }
        buffer.append(attributes[attributes.length - 1].key);
        return buffer.toString();
    }

    /**
     * Takes at most the first two keys. Trace for the two constants: index 0 appends "distance"
     * and a comma because 1 < 2; index 1 appends "maxLegalSpeed" and no comma because 2 < 2 is
     * false; the result is "distance,maxLegalSpeed".
     */
    private static String distanceAttributeList() {// NOPMD
        StringBuilder buffer = new StringBuilder();
        DistanceAttribute[] attributes = DistanceAttribute.values();
        for (int index = 0; index < attributes.length && index < 2; ++index) {// NOPMD
            buffer.append(attributes[index].key);
            if (index + 1 < attributes.length) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * Joins all twenty-five position keys, so the position query asks for 25 columns, the width
     * validateResult later checks.
     */
    private static String positionAttributeList() {// NOPMD
        StringBuilder buffer = new StringBuilder();
        PositionAttribute[] attributes = PositionAttribute.values();
        for (int index = 0; index < attributes.length - 1; ++index) {
            buffer.append(attributes[index].key).append(",");
        }
        return buffer.append(attributes[attributes.length - 1].key).toString();
    }

    /**
     * Bundles three sub-queries under one id, so a single QuerySet call polls all three and one
     * ResultSet answer carries a row set for each.
     */
    public static class CompositeQuery extends Query {

        public final PositionQuery positionQuery;

        public final SafetyLocationQuery safetyQuery;

        public final DistanceQuery distanceQuery;

        /**
         * The poll interval, boxed, passed as the last QuerySet argument.
         */
        public final Long timeout;

        /**
         * Receives the sub-query instances from the caller, so the handler's safetyLocationQuery
         * and distanceQuery fields are the very objects that get these results.
         */
        public CompositeQuery(final PositionQuery positions, final SafetyLocationQuery safety,  final DistanceQuery distance, final long poll) {
            positionQuery = positions;
            safetyQuery = safety;
            distanceQuery = distance;
            timeout = poll;
        }

        @Override
        public void openQuery(ZalriViaInfoService peer, int queryId)
                throws MalformedParameterException,
                ChannelFailureException,
                MarshalException {
            // Only the composite gets the id; the sub-queries keep their own queryId, since their
            // results are routed through the composite, never by their own ids.
            this.queryId = queryId;
            // The array order fixes the rowSets indexes that ResultSet reads, so reordering it
            // without changing ResultSet would send rows to the wrong parser.
            DataQuery[] queries = new DataQuery[] {positionQuery.toLibraryQuery(),
                                                   safetyQuery.toLibraryQuery(),
                                                   distanceQuery.toLibraryQuery()};
            // With a null peer the id is still stored but nothing is sent to the service.
            if (peer != null) {
                if (DebugFlags.DEBUG_INFO) {
                    String message = "QuerySet(" + queryId + ", ..., true, "+ timeout + ")";
                }
                peer.QuerySet(queryId, queries, true, timeout);
            }
        }
    }

    /**
     * Base class for ZalriViaInfo queries.
     */
    public abstract static class Query {

        /** query id */
        public int queryId = -1;

        /**
         * Performs the actual query text generation and invocation.
         *
         * @param peer
         *                The reflection stub to invoke query against
         * @param queryId
         *                The id of the query.
         */
        public abstract void openQuery(ZalriViaInfoService peer, int queryId)
                throws MalformedParameterException, ChannelFailureException, MarshalException;

        /**
         * Performing a query stop.
         */
        public void closeQuery(final ZalriViaInfoService peer) throws ChannelFailureException, MarshalException {
            // Does nothing on a query that is not open. With a null peer no CloseQuery is sent,
            // but the id is still reset, so the query counts as closed locally.
            if (queryId != -1) {
                if (peer != null) {
                    peer.CloseQuery(queryId);
                }
                queryId = -1;
            }
        }

        /**
         * Is called in the context of a query result.
         */
        public void onResult(
                final ZalriViaInfoAttribute[][] attributes /* rows[col] */)
                throws MalformedParameterException {
        }
    }

    /**
     * Generic implementation for all query requests against the {@link ZalriViaInfoService}.
     */
    public abstract static class BaseQuery extends Query {

        /** The query type */
        public final short queryType;

        /** Attributes to return */
        public final String attributes;

        /** Result filter */
        public final String filter;

        /** result order */
        public final String sortOrder;

        /** maximum number of rows */
        public final short maxRows;

        /** Whether the query shall be enabled immediately */
        public final boolean enabled;

        /** Query timeout */
        public final Long timeoutMs;

        /**
         * Constructor.
         */
        public BaseQuery(final short queryType,
                final String attributes,
                final String filter,
                final String sortOrder,
                final short maxRows,
                final boolean enabled,
                final Long timeoutMs) {
            this.queryType = queryType;
            this.attributes = attributes;
            this.filter = filter;
            this.sortOrder = sortOrder;
            this.maxRows = maxRows;
            this.enabled = enabled;
            this.timeoutMs = timeoutMs;
        }

        /**
         * Throws an exception if the result is (logically) bad.
         */
        public static void validateResult(
                final ZalriViaInfoAttribute[][] values,
                final int expectedRowCount,
                final int expectedColumnCount) {
            // A null result throws at once instead of failing later on indexing.
            if (values == null) {
                throw new IllegalArgumentException("null query in ZalriViaInternals");
            }
            // An expected row count of 0 accepts any number of rows; a positive count must match
            // exactly. PositionQuery asks for exactly 1 row of 25 columns, DrivingInfoQuery for
            // any number of rows of 12 columns.
            if ((expectedRowCount > 0) && (values.length != expectedRowCount)) {
                throw new IllegalArgumentException(
                        "Expected "
                                + expectedRowCount
                                + " rows in query, received "
                                + values.length);
            }
            // Every row must have exactly the expected width, because callers read columns by enum
            // ordinal and a short row would throw ArrayIndexOutOfBoundsException there.
            for (ZalriViaInfoAttribute[] row : values) {
                if (row.length != expectedColumnCount) {
                    throw new IllegalArgumentException(
                            "Expected "
                                    + expectedColumnCount
                                    + " columns in query, received "
                                    + row.length);
                }
            }
        }

        /**
         * Final, so subclasses customise only onResult and closeQuery. The id is stored before the
         * call, and with a null peer nothing is sent.
         */
        @Override
        public final void openQuery(ZalriViaInfoService peer, int queryId)
                throws ChannelFailureException, MarshalException {
            // The id is set even if the Query call below throws, so a failed open still leaves the
            // query marked open.
            this.queryId = queryId;
            if (peer != null) {
                peer.Query(queryId, queryType, attributes, filter, sortOrder, maxRows, enabled, timeoutMs);
            }
        }

        /**
         * For use inside a composite: enabled and timeoutMs are left out, because the composite
         * sends its own flag and timeout with QuerySet.
         */
        public DataQuery toLibraryQuery() {
            return new DataQuery(queryType, attributes, filter, sortOrder, maxRows);
        }

        /**
         * Equality is by query id alone, so two BaseQuery objects with the same id, including two
         * not-open ones at -1, are equal; list remove and contains use this.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof BaseQuery)) {
                return false;
            } else {
                return ((BaseQuery) obj).queryId == queryId;
            }
        }

        @Override
        public int hashCode() {
            // Matches equals: the id is the hash, so equal queries hash alike.
            return queryId;
        }
    }

    /**
     * Query for the current position and road.
     */
    public final class PositionQuery extends BaseQuery {

        /**
         * Country from the previous result, compared with the new code to force a new shield parse
         * when the vehicle crosses into another country.
         */
        public CountryCodes.CountryCode country = CountryCodes.CountryCode.COUNTRY_UNKNOWN;

        /**
         * Street name from the previous result. An empty string makes the first result after
         * opening or closing count as a new name.
         */
        public String lastRoadName = "";

        /**
         * Last toll-road value seen; a change in it forces a new shield parse just as a name
         * change does.
         */
        public Boolean trafficFlag = Boolean.FALSE;

        /** builder for the current road */
        public final SigRoadBuilder routeInfo = new SigRoadBuilder();

        /** last known road type */
        public app.core.value.PositionSample.RoadType roadType = app.core.value.PositionSample.RoadType.FREEWAY;

        /** clock state */
        public LocalTimeInfo timeState;

        /** last familiar name */
        public String familiarName;

        /**
         * Query type 1 with no filter or sort order, one row, enabled at once, polled every
         * second.
         */
        public PositionQuery() {
            super((short) 1,
                    positionAttributeList(),
                    null,
                    null,
                    (short) 1,
                    true,
                    POLL_INTERVAL_MS);
        }

        @SuppressLint("TTNonMonotonicTime")
        @Override
        public void onResult(ZalriViaInfoAttribute[][] values) throws MalformedParameterException { // NOPMD
            // Exactly one row of 25 columns is required; otherwise IllegalArgumentException is
            // thrown before any listener is called.
            validateResult(values, 1, PositionAttribute.values().length);
            // position stuff
            ZalriViaInfoAttribute[] attributes = values[0];

            // Takes and releases the shared lock at once, so this result waits while another
            // thread holds it.
            synchronized (LockTypeOne.Holder.INSTANCE.lock) {
            }

            final CountryCodes.CountryCode countryCode = CountryCodes.fromCode(WelneNixMapper.getStringAttribute(
                    attributes[PositionAttribute.COUNTRY_CODE.ordinal()]));
            final int locationType = (int) WelneNixMapper.getLongAttribute(
                    attributes[PositionAttribute.POSITION_TYPE.ordinal()]);
            final int sourceType = (int) WelneNixMapper.getLongAttribute(
                    attributes[PositionAttribute.REALTIME_POSITION_TYPE.ordinal()]);
            // Integer.MAX_VALUE in both coordinates is the marker for no usable position.
            int latitude = Integer.MAX_VALUE;
            int longitude = Integer.MAX_VALUE;
            int type = locationType;
            // With type tag 11 the pair is read from the attribute. A pair of 0/0 together with
            // locationType 1 is turned into type 3 and the MAX_VALUE marker. Tag 1 also forces
            // type 3 but leaves the marker in place.
            if (attributes[PositionAttribute.COORDINATE.ordinal()].type == 11) {
                latitude = attributes[PositionAttribute.COORDINATE.ordinal()].getEiZalriViaInfoAttributeTypeCoordinatePair().latitudeMicroDegrees;
                longitude = attributes[PositionAttribute.COORDINATE.ordinal()].getEiZalriViaInfoAttributeTypeCoordinatePair().longitudeMicroDegrees;
                if ((latitude == 0) && (longitude == 0) && (locationType == 1)) {
                    type = 3;
                    latitude = Integer.MAX_VALUE;
                    longitude = Integer.MAX_VALUE;
                }
            } else if (attributes[PositionAttribute.COORDINATE.ordinal()].type == 1) {
                type = 3;
            }

            final int nav = (int) WelneNixMapper.getLongAttribute(
                    attributes[PositionAttribute.ABLE_TO_NAVIGATE.ordinal()]);
            final String stateCodeString = WelneNixMapper.getStringAttribute(
                    attributes[PositionAttribute.STATE_CODE.ordinal()]);
            final StateCodes.StateCode state = StateCodes.fromCode(stateCodeString);
            final SigPosition.SigPositionBuilder positionBuilder = new SigPosition.SigPositionBuilder();
            // Maps 0 to REALTIME, 1 to STATIC and 2 to SIMULATION; anything else, including the
            // forced 3, gives NO_POSITION. Example: locationType 1 with coordinates 0/0 becomes
            // type 3, giving NO_POSITION with MAX_VALUE coordinates.
            positionBuilder.type = type != 0 ? (type != 1 ? (type != 2 ? TrafficDataMode.NO_POSITION : TrafficDataMode.SIMULATION) : TrafficDataMode.STATIC) : TrafficDataMode.REALTIME;
            // Source 1 maps to GNSS and 2 to SENSOR; any other value gives NO_POSITION.
            positionBuilder.accuracy = sourceType != 1 ? (sourceType != 2 ? PositionSource.NO_POSITION : PositionSource.SENSOR) : PositionSource.GNSS;
            positionBuilder.latitude = latitude;
            positionBuilder.longitude = longitude;
            // 0 maps to TURN_BY_TURN_NAVIGATION_POSSIBLE, 1 to PLAN_A_ROUTE_POSSIBLE and 2 to
            // DISPLAY_POSSIBLE; any other value gives NO_POSITION.
            positionBuilder.ableToNavigate = nav != 0 ? (nav != 1 ? (nav != 2 ? RouteCapability.NO_POSITION : RouteCapability.DISPLAY_POSSIBLE) : RouteCapability.PLAN_A_ROUTE_POSSIBLE) : RouteCapability.TURN_BY_TURN_NAVIGATION_POSSIBLE;
            positionBuilder.country = countryCode;
            positionBuilder.state = state;
            final SigPosition position = positionBuilder.build();

            // road stuff
            String name = WelneNixMapper.getStringAttribute(
                    attributes[PositionAttribute.STREET_NAME.ordinal()]);
            final String roadNo = WelneNixMapper.getStringAttribute(
                    attributes[PositionAttribute.ROAD_NUMBER.ordinal()]);
            // The names sit one level apart: regionName comes from the country-name column,
            // stateName from the district column and districtName from the locality column.
            final String regionName = WelneNixMapper.getStringAttribute(
                    attributes[PositionAttribute.COUNTRY_NAME.ordinal()]);
            final String stateName = WelneNixMapper.getStringAttribute(
                    attributes[PositionAttribute.DISTRICT_NAME.ordinal()]);
            final String districtName = WelneNixMapper.getStringAttribute(
                    attributes[PositionAttribute.LOCALITY_NAME.ordinal()]);
            final boolean inTunnel = WelneNixMapper.getBooleanAttribute(
                    attributes[PositionAttribute.IN_TUNNEL.ordinal()]);
            // -1 stands in for a missing form of way; it matches no case below, so the road type
            // falls back to REGULAR.
            final int formOfWay = (int) WelneNixMapper.getLongAttributeOrDefault(
                    attributes[PositionAttribute.FORM_OF_WAY.ordinal()], -1L);

            // The field is overwritten on every result, so its FREEWAY initial value never reaches
            // a listener. 0 maps to FREEWAY, 4 to MAJOR_SLIP_ROAD, 7 to FERRY and 8 to
            // CAR_SHUTTLE_TRAIN; for example 3, or a missing value, gives REGULAR.
            roadType = app.core.value.PositionSample.RoadType.REGULAR;
            if (formOfWay == 0) {
                roadType = app.core.value.PositionSample.RoadType.FREEWAY;
            } else if (formOfWay == 4) {
                roadType = app.core.value.PositionSample.RoadType.MAJOR_SLIP_ROAD;
            } else if (formOfWay == 7) {
                roadType = app.core.value.PositionSample.RoadType.FERRY;
            } else if (formOfWay == 8) {
                roadType = app.core.value.PositionSample.RoadType.CAR_SHUTTLE_TRAIN;
            }

            final SigRoad.RoadClass roadClass = WelneNixMapper.toRoadType(
                    attributes[PositionAttribute.FORM_OF_WAY.ordinal()]);

            this.routeInfo.roadNumber = roadNo;
            this.routeInfo.roadType = roadType;
            this.routeInfo.region = new SigCountry(regionName, countryCode);
            // The builder's country field gets the parsed state code; the country itself goes into
            // region through SigCountry.
            this.routeInfo.country = state;
            this.routeInfo.state = stateName;
            this.routeInfo.district = districtName;
            this.routeInfo.roadClass = roadClass;
            this.routeInfo.inTunnel = inTunnel;

            final ZalriViaInfoAttribute familiarNameAttribute = attributes[PositionAttribute.FAMILIAR_NAME.ordinal()];
            // A null familiar-name attribute gives a null name instead of a lookup; later
            // comparisons use equalsNullable for this reason.
            final String familiarName = familiarNameAttribute != null
                    ? WelneNixMapper.getStringAttribute(familiarNameAttribute)
                    : null;

            boolean newName = false;
            boolean newPrilaRia = false;
            boolean newTrafficFlag = false;

            // Compared with the name from the previous result; a difference both forces a new
            // shield parse and updates the builder's name further down.
            if (!name.equals(lastRoadName)) {
                newName = true;
            }

            final Boolean tollRoad = WelneNixMapper.getBooleanAttribute(
                    attributes[PositionAttribute.TOLL_ROAD.ordinal()]);
            if (!NavUtils.equalsNullable(trafficFlag, tollRoad)) {
                newTrafficFlag = true;
            }

            // All change flags are computed before the remembered values are overwritten below;
            // swapping these steps would make every flag false.
            final boolean newCountry = !NavUtils.equalsNullable(country, countryCode);
            final boolean newFamiliarName = !NavUtils.equalsNullable(this.familiarName, familiarName);

            trafficFlag = tollRoad;
            country = countryCode;
            this.familiarName = familiarName;

            // Route is active - road info comes from the road shield attributes
            if (routeActive) {
                // While a route is active the name is recorded on every result, and shields come
                // ready-made from the road-shield attribute instead of from local parsing.
                lastRoadName = name;

                final PrilaRiaInfo routeRoadInfo = WelneNixMapper.resolveVoiceFiles(
                        /* attributes */ values[0],
                        /* familiar   */ PositionAttribute.FAMILIAR_NAME,
                        /* shields    */ PositionAttribute.ROAD_SHIELD_INFO,
                        /* ui-name    */ WelneNixMapper::getStringAttribute,
                        /* shield map */ ZalriViaShieldMapper.INSTANCE,
                        /* country    */ countryCode,
                        /* state      */ state,
                        /* shield nam */ ShieldNameFilter.INSTANCE);

                if (routeRoadInfo == null) {
                    this.routeInfo.roadForm = null;
                } else {
                    // A familiar name equal to the road number is dropped, so the same text is not
                    // shown twice.
                    if (NavUtils.equalsNullable(routeRoadInfo.familiarName, roadNo)) {
                        routeRoadInfo.familiarName = null;
                    }

                    this.routeInfo.roadForm = routeRoadInfo;
                }
            }
            // NONE route is active - parse name and shield
            else if (!CountryCodes.CountryCode.COUNTRY_UNKNOWN.equals(countryCode)) {

                // With no active route and a known country, shields are parsed locally; with an
                // unknown country the builder's roadForm keeps whatever the previous result set.
                PrilaRiaInfo roadInfo = null;

                // force validation of new shield info if country has been changed
                if (newCountry || newName || newTrafficFlag || newFamiliarName) {
                    lastRoadName = name;

                    // Switches on the ordinal of the just-stored country. These cases differ in
                    // what is parsed: the road number alone, the road number with a fallback to
                    // the street name, or only the street name (the default).
                    switch (country.ordinal()) {
                        case 14:
                            roadInfo = (PrilaRiaInfo) PlateRules.parseCountryShields(position, roadNo, tollRoad);
                            break;

                        case 32:
                        case 43:
                        case 228:
                            // These countries prefer the road number and swap the parsed familiar
                            // name for the familiar-name attribute. With no road number, control
                            // skips the break and parses the street name.
                            if (NavUtils.hasText(roadNo)) {
                                roadInfo = (PrilaRiaInfo) PlateRules.parseCountryShields(position, roadNo, tollRoad);
                                if (roadInfo != null) {
                                    final String familiarNameText = WelneNixMapper.getStringAttribute(attributes[PositionAttribute.FAMILIAR_NAME.ordinal()]);
                                    roadInfo = new PrilaRiaInfo(familiarNameText, roadInfo.getShields());
                                }
                                break;
                            }
                            roadInfo = (PrilaRiaInfo) PlateRules.parseCountryShields(position, name, tollRoad);
                            break;

                        case 39:
                        case 142:
                        case 180:
                        case 234:
                        case 240:
                            // parsing based only on road number when there is one
                            if (NavUtils.hasText(roadNo)) {
                                roadInfo = (PrilaRiaInfo) PlateRules.parseCountryShields(position, roadNo, tollRoad);

                                // newPrilaRia is set only when at least one parsed shield is in
                                // SUPPORTED_ROAD_TYPES. In that case the familiar name is not
                                // attached to the shield info below.
                                if (roadInfo != null && !roadInfo.getShields().isEmpty()) {
                                    for (final TelriRex shield : roadInfo.getShields()) {
                                        if (ZalriViaInfoHandler.SUPPORTED_ROAD_TYPES.contains(shield.type)) {
                                            newPrilaRia = true;
                                            break;
                                        }
                                    }
                                }

                            } else if (NavUtils.hasText(name)) {
                                roadInfo = (PrilaRiaInfo) PlateRules.parseCountryShields(position, name, tollRoad);
                            }
                            break;

                        case 157:
                        case 194:
                            // Only the road number is parsed here; with no road number roadInfo
                            // stays null and no street name is tried.
                            if (NavUtils.hasText(roadNo)) {
                                roadInfo = (PrilaRiaInfo) PlateRules.parseCountryShields(position, roadNo, tollRoad);
                                if (roadInfo != null) {
                                    final String familiarNameText = WelneNixMapper.getStringAttribute(attributes[PositionAttribute.FAMILIAR_NAME.ordinal()]);
                                    roadInfo = new PrilaRiaInfo(familiarNameText, roadInfo.getShields());
                                }
                            }
                            break;

                        default:
                            roadInfo = (PrilaRiaInfo) PlateRules.parseCountryShields(position, name, tollRoad);
                            break;
                    }

                    // Familiar name may exist even if shield is not known, append
                    if ((familiarName != null) && (!familiarName.equals(roadNo))) {
                        if (roadInfo != null) {
                            // The parsed result keeps the familiar name unless a supported shield
                            // type was found.
                            if (!newPrilaRia) {
                                roadInfo.familiarName = familiarName;
                            }
                            // Use the road info name for street name if no road shields
                            if (roadInfo.getShields().isEmpty()) {
                                name = roadInfo.getFamiliarName();
                                newName = true;
                            }
                        } else if (!familiarName.isEmpty()) {
                            newName = true;
                            name = familiarName;
                        }
                    }

                    // Set even when roadInfo is null, which clears any earlier shield info on a
                    // change.
                    this.routeInfo.roadForm = roadInfo;
                }
            }

            // The builder's name is written only on a change, so unchanged results keep the
            // earlier name.
            if (newName) {
                this.routeInfo.name = name;
            }

            SigRoad road = this.routeInfo.build();

            // speed
            final int spd = WelneNixMapper.getIntAttribute(
                    attributes[PositionAttribute.SPEED.ordinal()]);
            // The speedometer reading falls back to the plain speed when missing, and its absolute
            // value is used: a missing reading with speed 13 gives 13, a reading of -20 gives 20.
            int speedometer = Math.abs((int) WelneNixMapper.getLongAttributeOrDefault(
                    attributes[PositionAttribute.SPEEDOMETER_READING.ordinal()], spd));
            int direction = (int) WelneNixMapper.getLongAttribute(
                    attributes[PositionAttribute.HEADING.ordinal()]);
            SpeedHeading hdg = new SpeedHeading(speedometer, direction);

            // Update the clock validity.
            switch ((int) WelneNixMapper.getLongAttribute(
                    attributes[PositionAttribute.CLOCK_VALIDITY.ordinal()])) {
                case 0:
                    timeState.status = LocalTimeInfo.Reliability.INVALID;
                    break;

                case 1:
                    timeState.status = LocalTimeInfo.Reliability.UNRELIABLE;
                    break;

                case 2:
                    timeState.status = LocalTimeInfo.Reliability.RELIABLE;
                    break;

                default:
                    break;
            }

            // Time zone stuff.
            final long utcOffset = WelneNixMapper.getLongAttribute(
                    attributes[PositionAttribute.UTC_TIME.ordinal()]);
            final String tzName = WelneNixMapper.getStringAttribute(
                    attributes[PositionAttribute.TIME_ZONE.ordinal()]);
            final int tzOffset = WelneNixMapper.getIntAttribute(
                    attributes[PositionAttribute.TIME_ZONE_OFFSET.ordinal()]);
            final int dstOffset = WelneNixMapper.getIntAttribute(
                    attributes[PositionAttribute.DAYLIGHT_SAVING_TIME_OFFSET.ordinal()]);
            final LocalizedName localizedName = new LocalizedName(tzName, tzOffset, dstOffset);

            // Calculate the date and time from the timeZone data.
            // The UTC time attribute counts seconds from 2000-01-01; times before 2012-01-01 are not trusted.
            final LocalTimeInfo clock = timeState;
            // Starts as the raw server value in seconds and is converted below to seconds since
            // 1970.
            Long time = utcOffset;
            boolean fromSystemClock;
            // The server clock is used only if the clock status is not INVALID, system time is not
            // preferred, the UTC value is non-negative and a time zone name is present. Otherwise
            // the device clock and default zone are used, and utcMillis records the difference
            // between the device clock and the server time.
            if (clock.status != LocalTimeInfo.Reliability.INVALID && !clock.useSystemTime
                    && utcOffset >= 0L && !tzName.isEmpty()) {
                // The TimeZone is looked up again only when the name changes, so it is not rebuilt
                // on every poll.
                if (!tzName.equals(clock.label)) {
                    clock.timeZone = TimeZone.getTimeZone(tzName);
                    clock.label = tzName;
                }
                // A value of 0 is kept as is. Example: 400000000 becomes 1346684800, at or past
                // the threshold, so the status stands; 100000000 becomes 1046684800, below it, so
                // the status turns INVALID while the time is still reported.
                if (time > 0L) {
                    time = time + 946684800L;
                    if (time < 1325376000L) {
                        clock.status = LocalTimeInfo.Reliability.INVALID;
                    }
                }
                clock.utcMillis = 0L;
                fromSystemClock = false;
            } else {
                // hasServerTime records whether the server value and zone name could be used;
                // without them the status is lowered to UNRELIABLE.
                boolean hasServerTime;
                if (utcOffset >= 0L && !tzName.isEmpty()) {
                    hasServerTime = true;
                } else {
                    clock.status = LocalTimeInfo.Reliability.UNRELIABLE;
                    hasServerTime = false;
                }
                clock.label = "navui/local-time";
                long currentTimeMillis;
                synchronized (clock) {
                    currentTimeMillis = System.currentTimeMillis();
                }
                TimeZone zone;
                synchronized (clock) {
                    zone = TimeZone.getDefault();
                }
                clock.timeZone = zone;
                // A device clock earlier than the threshold marks the time INVALID and stops the
                // server value from being used.
                long nowSeconds = currentTimeMillis / 1000L;
                if (nowSeconds < 1325376000L) {
                    clock.status = LocalTimeInfo.Reliability.INVALID;
                    hasServerTime = false;
                }
                zone.setID("navui/local-time");
                // If system time is preferred, the reported time is the server time shifted to the
                // 1970 epoch, and utcMillis is device minus server. Otherwise the device time is
                // reported and the offset has the same sign.
                if (clock.useSystemTime && hasServerTime) {
                    time = time + 946684800L;
                    clock.utcMillis = nowSeconds - time;
                } else {
                    time = nowSeconds;
                    clock.utcMillis = time - (utcOffset + 946684800L);
                }
                fromSystemClock = true;
            }
            // The second value is local seconds: the zone offset, given in milliseconds, is
            // divided by 1000 and added, so a +3600000 ms zone adds 3600.
            final LocalTimeInfo.LocalTimeValue newTime = new LocalTimeInfo.LocalTimeValue(time,
                    time + clock.timeZone.getOffset(time.longValue() * 1000L) / 1000, clock.timeZone, fromSystemClock);

            // speed limit from the map
            final long mapSpeedLimit = WelneNixMapper.getLongAttributeOrDefault(
                    attributes[PositionAttribute.SPEED_LIMIT.ordinal()], -1L);
            // 2147483647 gives a NONE display with value 0; values above 255000 and the -1 missing
            // marker give unknown; any other value, such as 50, becomes a MAP limit of 50.
            final RouteDisplayState speedLimit = mapSpeedLimit == 2147483647L
                    ? new SpeedLimit(RouteDisplayState.DisplayMode.NONE, 0)
                    : mapSpeedLimit > 255000L ? SpeedLimit.unknown()
                    : mapSpeedLimit == -1L ? SpeedLimit.unknown()
                    : SpeedLimit.create(RouteDisplayState.DisplayMode.MAP, (int) mapSpeedLimit);

            // Notify my listeners.
            for (final TrackingCallbacks listener : listeners3) {
                // The callback set hands out a snapshot iterator, so callbacks may be added or
                // removed while this loop runs.
                listener.onTrackUpdate(position, road, hdg, newTime, speedLimit, inTunnel, localizedName);
            }
        }

        @Override
        public void closeQuery(ZalriViaInfoService peer) throws ChannelFailureException, MarshalException {
            // Clearing the last name makes the first result after reopening count as a new name,
            // so shields are parsed again.
            super.closeQuery(peer);
            lastRoadName = "";
        }

        /**
         * Local class to keep the information about the local time zone.
         */
        public class LocalizedName implements Marker2 {
            public LocalizedName(String timeZone, int offset, int daylightSaving) {
                // intentionally left empty
            }
        }
    }

    /**
     * Static, so it reads only its own listeners; it is opened alone, outside the composite, by
     * addSetListener.
     */
    public static final class DrivingInfoQuery extends BaseQuery {

        public final Set<LocationListener2.LocationSetListener> listeners = new CopyOnWriteArraySet<LocationSetListener>();

        public DrivingInfoQuery() {
            // Query type 4: up to 6 rows sorted by offsetOnPath ascending, polled with a 10000 ms
            // timeout. The filter keeps rows within 50000 distance, with probability strictly
            // between 0 and 100, formOfWay not 0 and functionalClass below 7.
            super((short) 4,
                    drivingInfoAttributeList(),
                    "distance < 50000 AND probability > 0 AND formOfWay <> 0 AND probability < 100 AND functionalClass < 7",
                    "offsetOnPath ASC",
                    (short) 6,
                    true,
                    LONG_POLL_INTERVAL_MS * 2L);
        }

        @Override
        public void onResult(ZalriViaInfoAttribute[][] values) throws MalformedParameterException {
            // With no listeners the rows are neither validated nor parsed.
            if (listeners.isEmpty()) {
                return;
            }

            // Any number of rows is accepted, each with 12 columns; an empty result still notifies
            // listeners with an empty list.
            validateResult(values, 0, DrivingInfoAttribute.values().length);
            final List<SigAdasStubsLocation> locations = new ArrayList<SigAdasStubsLocation>();

            // extract the attributes into SigAdasLocation
            for (ZalriViaInfoAttribute[] attributes : values) {
                final long offsetOnPath = WelneNixMapper.getLongAttribute(
                        attributes[DrivingInfoAttribute.OFFSET_ON_PATH.ordinal()]);
                // The value passed as the speed-limit argument is read from the functional-class
                // column.
                final long speedLimit = WelneNixMapper.getLongAttribute(
                        attributes[DrivingInfoAttribute.FUNCTION_CLASS.ordinal()]);
                final SigRoad.RoadClass roadClass = WelneNixMapper.toRoadType(
                        attributes[DrivingInfoAttribute.FORM_OF_WAY.ordinal()]);
                final long probability = WelneNixMapper.getLongAttribute(
                        attributes[DrivingInfoAttribute.PROBABILITY.ordinal()]);
                final long turnAngle = WelneNixMapper.getLongAttribute(
                        attributes[DrivingInfoAttribute.TURN_ANGLE.ordinal()]);
                final boolean onActiveRoute = WelneNixMapper.getBooleanAttribute(
                        attributes[DrivingInfoAttribute.ON_ACTIVE_ROUTE.ordinal()]);
                final String streetName = WelneNixMapper.getStringAttribute(
                        attributes[DrivingInfoAttribute.STREET_NAME.ordinal()]);
                final String roadNumber = WelneNixMapper.getStringAttribute(
                        attributes[DrivingInfoAttribute.ROAD_NUMBER.ordinal()]);
                final String exitNames = WelneNixMapper.getStringAttribute(
                        attributes[DrivingInfoAttribute.EXIT_NAMES.ordinal()]);
                final String exitNumber = WelneNixMapper.getStringAttribute(
                        attributes[DrivingInfoAttribute.EXIT_NUMBER.ordinal()]);
                final String signpostText = WelneNixMapper.getStringAttribute(
                        attributes[DrivingInfoAttribute.SIGNPOST_TEXT.ordinal()]);
                final GeoPoint coordinate = WelneNixMapper.getCoordinateAttribute(
                        attributes[DrivingInfoAttribute.COORDINATE.ordinal()]);
                // Argument order differs from the read order: turnAngle goes last.
                final SigAdasStubsLocation location = new SigAdasStubsLocation(
                            offsetOnPath,
                            speedLimit,
                            roadClass,
                            probability,
                            onActiveRoute,
                            streetName,
                            roadNumber,
                            exitNames,
                            exitNumber,
                            signpostText,
                            coordinate,
                            turnAngle);
                locations.add(location);
            }

            // notify listeners
            for (final LocationSetListener listener : listeners) {
                // Every listener gets the same list instance.
                listener.onLocationSet(locations);
            }
        }
    }

    /**
     * Query for safety locations.
     */
    public final class SafetyLocationQuery extends BaseQuery {

        /** the listeners */
        public final Set<LocationNamesListener> listeners = new CopyOnWriteArraySet<LocationNamesListener>();

        /**
         * Query type 5: up to 10 rows sorted by distanceToStart, with an empty filter and timeout
         * 0. In this file it is opened only inside the composite.
         */
        public SafetyLocationQuery() {
            super((short) 5,
                    safetyLocationAttributeList(),
                    "",
                    "distanceToStart",
                    (short) 10,
                    true,
                    0L);
        }

        @Override
        public void onResult(
                ZalriViaInfoAttribute[][] values) throws MalformedParameterException {
            if (DebugFlags.DEBUG_LOGGING) {
                if (values != null) {
                    String message = values.length + " rows";
                }
            }
            // Returns before any parsing when nobody listens; validateResult is not called for
            // these rows.
            if (listeners.isEmpty()) {
                return;
            }
            final List<SafetyCameraElement> locations = new ArrayList<SafetyCameraElement>();
            for (ZalriViaInfoAttribute[] attributes : values) {
                final int rawRestriction = (int) WelneNixMapper.getLongAttribute(
                        attributes[SafetyLocationAttribute.MAX_LEGAL_SPEED.ordinal()]);
                final int startRouteOffset = WelneNixMapper.getIntAttribute(
                        attributes[SafetyLocationAttribute.DISTANCE_TO_START.ordinal()]);
                final int endRouteOffset = WelneNixMapper.getIntAttribute(
                        attributes[SafetyLocationAttribute.DISTANCE_TO_END.ordinal()]);
                final GeoPoint startLocation = WelneNixMapper.getCoordinateAttribute(
                        attributes[SafetyLocationAttribute.START_LOCATION.ordinal()]);
                final GeoPoint endLocation = WelneNixMapper.getCoordinateAttribute(
                        attributes[SafetyLocationAttribute.END_LOCATION.ordinal()]);
                // The camera type comes from the type code, the segment length and the raw limit;
                // for example start 200 and end 1200 give a length of 1000.
                SafetyCamera.CameraType type = WelneNixMapper.toSafetyLocationType(
                        WelneNixMapper.getIntAttribute(attributes[
                                ZalriViaInfoHandler.SafetyLocationAttribute.TYPE.ordinal()]),
                                endRouteOffset - startRouteOffset, // segment length
                                rawRestriction);                   // raw speed restriction
                // Applied after classification, so only cameras classed as fixed speed cameras are
                // reported as mobile.
                if (fixedCamsAsMobile && type == SafetyCamera.CameraType.FIXED_SPEED_CAM) {
                    type = SafetyCamera.CameraType.MOBILE_SPEED_CAM;
                }

                final SafetyLocationWarning.Builder builder = new SafetyLocationWarning.Builder(type, startLocation, endLocation);

                builder.speedLimit = rawRestriction;
                builder.startRouteOffset = startRouteOffset;
                builder.endRouteOffset   = endRouteOffset;
                builder.warningDistance  = (int)WelneNixMapper.getLongAttribute(
                        attributes[SafetyLocationAttribute.WARNING_DISTANCE.ordinal()]);
                builder.onActiveRoute = WelneNixMapper.getBooleanAttribute(
                        attributes[SafetyLocationAttribute.ON_ACTIVE_ROUTE.ordinal()]);
                builder.confidence = (int)WelneNixMapper.getLongAttribute(
                        attributes[SafetyLocationAttribute.CONFIDENCE.ordinal()]);
                builder.currentAverageSpeed = (int)WelneNixMapper.getLongAttribute(
                        attributes[SafetyLocationAttribute.CURRENT_ZONE_AVERAGE_SPEED.ordinal()]);

                final SafetyLocationWarning warning = builder.build();

                // Keeps a warning only once its start is within its warning distance: start 300
                // with a warning distance of 500 is kept, start 800 is skipped.
                if (warning.startRouteOffset <= warning.warningDistance) {
                    if (DebugFlags.DEBUG_UI) {
                        String message = "SafetyLocation: " + warning;
                    }
                    locations.add(warning);
                } else if (DebugFlags.DEBUG_UI) {
                    String message = "Skipping SafetyLocation which is too far: " + warning;
                }
            }

            // drop locations ending at the same point, mark the ones that continue
            for (int i = 0; i < locations.size(); i++) { // NOPMD
                final SafetyLocationWarning location1 = (SafetyLocationWarning) locations.get(i);
                final int length1 = location1.length();
                final int end1 = location1.startRouteOffset + length1;
                for (int j = 0; j < locations.size(); j++) { // NOPMD
                    if (i != j) {
                        final SafetyLocationWarning location2 = (SafetyLocationWarning) locations.get(j);
                        final int length2 = location2.length();
                        final int end2 = location2.startRouteOffset + length2;

                        if (length1 > 0 && length2 > 0) {
                            if (end1 == end2) {
                                locations.remove(i);
                                i = -1;
                                break;
                            } else if (end1 > end2) {
                                // Example: A covers 0 to 1500 and B covers 0 to 1000, so end1 1500
                                // > end2 1000 and B.continues becomes true.
                                location2.continues = true;
                            }
                        }
                    }
                }
            }

            // notify listeners
            for (final LocationNamesListener listener : listeners) {
                // Every listener gets the same deduplicated list.
                listener.onLocationNames(locations);
            }
        }
    }

    /**
     * Query for the distance to the next ADAS speed limit.
     */
    public final class DistanceQuery extends BaseQuery {

        /**
         * Query type 3: two rows sorted by distance, with the keys "distance,maxLegalSpeed", an
         * empty filter and timeout 0.
         */
        public DistanceQuery() {
            super(
                    /* queryType */         (short) 3,
                    /* attributes*/         distanceAttributeList(),
                    /* filter    */         "",
                    /* sortOrder */         "distance",
                    /* maxRows   */         (short) 2,
                    /* enabled   */         true,
                    /* timeoutMs */         0L);
        }

        @Override
        public void onResult(ZalriViaInfoAttribute[][] values) throws MalformedParameterException {
            // Only the second row is read; with fewer than two rows nothing is reported.
            if (values.length > 1) {
                final long nextMaxAdasSpeedLimit
                        = WelneNixMapper.getLongAttribute(values[1][DistanceAttribute.SPEED_LIMIT.ordinal()]);

                final int distanceMeters
                        = WelneNixMapper.getIntAttribute(values[1][DistanceAttribute.DISTANCE.ordinal()]);

                // A distance or a limit of 0 sends nothing. Example: a second row with distance
                // 850 and limit 80 reports an ADAS limit of 80 at 850 metres.
                if (distanceMeters != 0 && nextMaxAdasSpeedLimit != 0) {
                    RouteDisplayState speedLimit = SpeedLimit.create(RouteDisplayState.DisplayMode.ADAS, (int)nextMaxAdasSpeedLimit);

                    // Goes to the handler's tracking callbacks, the same set that receives
                    // position updates.
                    for (final TrackingCallbacks listener : listeners3) {
                        listener.onTrackPoint(speedLimit, distanceMeters);
                    }
                }
            }
        }
    }

    /** The attributes of the driving info query. */
    public enum DrivingInfoAttribute {
        /** Offset on path */
        OFFSET_ON_PATH("offsetOnPath"),
        /** Functional road class */
        FUNCTION_CLASS("functionalClass"),
        /** Type of road */
        FORM_OF_WAY("formOfWay"),
        /** probability */
        PROBABILITY("probability"),
        /** turn angle */
        TURN_ANGLE("turnAngle"),
        /** is on current route */
        ON_ACTIVE_ROUTE("onActiveRoute"),
        /** Street name */
        STREET_NAME("streetName"),
        /** Road number */
        ROAD_NUMBER("roadNumbers"),
        /** Exit names */
        EXIT_NAMES("exitNames"),
        /** Exit number */
        EXIT_NUMBER("exitNumbers"),
        /** Signing post */
        SIGNPOST_TEXT("signpostText"),
        /** Coordinate information */
        COORDINATE("wgs84CoordinatePair");

        /** The attribute key */
        public final String key;

        /**
         * Constructs an instance of the specified type.
         *
         * @param key The attribute key.
         */
        DrivingInfoAttribute(final String key) {
            // The key goes into the requested attribute list, and the ordinal is the column index
            // used to read replies, so the two stay matched only because the list is built in
            // declaration order.
            this.key = key;
        }
    }

    /** The attributes of the safety location query. */
    public enum SafetyLocationAttribute {
        /** Type of camera */
        TYPE("type"),
        /** On active route */
        ON_ACTIVE_ROUTE("onActiveRoute"),
        /** maximum legal speed in the segment */
        MAX_LEGAL_SPEED("maxLegalSpeed"),
        /** distance to the start of the segment */
        DISTANCE_TO_START("distanceToStart"),
        /** distance to the end of the segment */
        DISTANCE_TO_END("distanceToEnd"),
        /** Start location of the segment */
        START_LOCATION("wgs84StartCoordinatePair"),
        /** End location of the segment */
        END_LOCATION("wgs84EndCoordinatePair"),
        /** warning distance */
        WARNING_DISTANCE("warningDistance"),
        /** current average speed in zone */
        CURRENT_ZONE_AVERAGE_SPEED("currentZoneAverageSpeed"),
        /** Heading */
        HEADING("heading"),
        /** confidence of existence */
        CONFIDENCE("confidenceOfExistence");

        /** The attribute key. */
        public final String key;

        /**
         * Constructs an instance of the specified type.
         *
         * @param key The attribute key.
         */
        SafetyLocationAttribute(final String key) {
            // All eleven keys are requested, in declaration order; onResult reads columns by these
            // ordinals.
            this.key = key;
        }
    }

    /** The attributes of the distance query. */
    public enum DistanceAttribute {
        /** Distance */
        DISTANCE("distance"),

        /** Maximum legal speed */
        SPEED_LIMIT("maxLegalSpeed");

        /** The attribute key */
        public final String key;

        /**
         * Constructs an instance of the specified type.
         *
         * @param key The attribute key
         */
        DistanceAttribute(final String key) {
            // distanceAttributeList reads no more than the first two constants, so any constant
            // added later is not requested.
            this.key = key;
        }
    }

    /** The attributes of the position query. */
    public enum PositionAttribute {
        /** The current speed */
        SPEED("speed"),
        /** The speedometer reading */
        SPEEDOMETER_READING("speedometerReading"),
        /** The name of the street currently travelling on */
        STREET_NAME("streetName"),
        /** The district name */
        DISTRICT_NAME("districtName"),
        /** locality name */
        LOCALITY_NAME("localityName"),
        /** current heading */
        HEADING("heading"),
        /** country name */
        COUNTRY_NAME("countryName"),
        /** country code */
        COUNTRY_CODE("countryCode"),
        /** position type */
        POSITION_TYPE("positionType"),
        /** real-time position type */
        REALTIME_POSITION_TYPE("realTimePositionType"),
        /** coordinates */
        COORDINATE("wgs84CoordinatePair"),
        /** what we can do with the data in that position */
        ABLE_TO_NAVIGATE("ableToNavigate"),
        /** road numbers */
        ROAD_NUMBER("roadNumbers"),

        /** The UTC time */
        UTC_TIME("UTCTime"),
        /** The currently active time zone. */
        TIME_ZONE("timeZone"),
        /** The time zone offset */
        TIME_ZONE_OFFSET("TimeZoneOffset"),
        /** The daylight saving time offset */
        DAYLIGHT_SAVING_TIME_OFFSET("DaylightSavingTimeOffset"),
        /** maximum legal speed according to map */
        SPEED_LIMIT("maxLegalSpeed"),
        /** state code */
        STATE_CODE("stateCode"),
        /** the friendly name of the road */
        FAMILIAR_NAME("familiarName"),
        /** Is toll road */
        TOLL_ROAD("tollRoad"),
        /** type of road */
        FORM_OF_WAY("formOfWay"),
        /** Current in tunnel */
        IN_TUNNEL("inTunnel"),
        /** state of the clock validity */
        CLOCK_VALIDITY("clockStatus"),
        /** road shields */
        ROAD_SHIELD_INFO("prilaRiaInfo");

        /** The attribute key. */
        public final String key;

        /**
         * Constructs an instance of the specified type.
         *
         * @param key The attribute key.
         */
        PositionAttribute(final String key) {
            // All twenty-five keys are requested, and validateResult requires a row of exactly
            // this many columns.
            this.key = key;
        }
    }
}
