/*
 * Builds paged location-info queries, runs them through a service and turns each returned row of
 * attribute values into location objects. A LocationInfoQuery is made from a QueryInfoBuilder and
 * carries the table id, filter, ordering, search area, reference point, paging and the set of
 * fields to fetch. The default executor joins the field keys with commas and passes everything to
 * the service. Each ResultCollector policy reads a row's values in the iteration order of the
 * query's field set, builds a location, and returns true once a non-zero page size is filled. When
 * the query completes, the policies hand their lists to a listener and then release, delete or
 * clear the entries, so listeners must not keep them.
 */
package app.location.lookup;

import static app.util.DebugFlags.DEBUG_LOOKUP;
import static app.util.DebugFlags.DEBUG_UI;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationinfo.LocationInfoHandler.LocationInfoField;

import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;
import app.core.TaskException;
import app.guidance.instruction.WelneNixMapper;
import app.location.info.CoordinatePair;
import app.location.info.LocationInfoAttribute;
import app.location.info.LocationInfoReferencePoint;
import app.location.info.LocationInfoSearchArea;
import app.location.info.LocationInfoService;
import app.task.listener.PositionListener;
import app.poi.detail.Address2;
import app.poi.detail.AddressBuilder2;
import app.poi.detail.PoiLocation;
import app.poi.detail.PoiLocation.PoiInfo;
import app.poi.detail.SigLocation;
import app.poi.detail.SigLocation.PointTag;
import app.poi.detail.SigLocationBuilder;
import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.route.manager.LocationInfoManager;
import app.route.manager.LocationInfoManager.RouteSegmentCallback;
import app.route.manager.LocationInfoManager.RouteSegmentListener;
import app.route.manager.LocationInfoManager.RouteUpdateListener;
import app.route.poi.PoiRepository;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

public final class LocationQueries {

    /**
     * A single shared executor; every PolicyBuilder starts with it unless its executor field is
     * overwritten.
     */
    public static final QueryExecutor DEFAULT_EXECUTOR = new DefaultQueryExecutor();

    /**
     * Converts the pair's micro-degree values unchanged into a GeoPoint2. A
     * MalformedParameterException is rethrown as an unchecked TaskException, so callers such as
     * toString and DistanceQueryPolicy need no throws clause. A null argument fails with a
     * NullPointerException, which is why toString checks for null first.
     */
    public static GeoPoint toReferencePoint(final LocationInfoReferencePoint referencePoint)
    {
        try
        {
            final CoordinatePair pair = referencePoint.getEiLocationInfoReferencePointTypeCoordinatePair();
            return new GeoPoint2(pair.latitudeMicroDegrees, pair.longitudeMicroDegrees);
        }
        catch (final MalformedParameterException exception)
        {
            throw new TaskException(exception);
        }
    }

    /**
     * Query whose field set always holds the UUID, raw WGS84 pair and category fields in addition
     * to whatever the builder requested; the private constructor makes the Builder the only way to
     * create one.
     */
    public static final class PoiQueryInfo extends LocationInfoQuery
    {
        private PoiQueryInfo(final PoiQueryInfo.Builder builder)
        {
            super(builder);

            // These are added to the query's own copy, so the builder's set is untouched. Adding a
            // field that is already present changes nothing, and the EnumSet still iterates in
            // enum declaration order, not insertion order.
            attributes.add(LocationInfoField.LOCATION_UUID);
            attributes.add(LocationInfoField.WGS84COORDINATE_PAIR_RAW);
            attributes.add(LocationInfoField.CATEGORY_VALUE);
        }

        public static class Builder extends QueryInfoBuilder {

            public Builder()
            {
                super();
            }

            public PoiQueryInfo build()
            {
                return new PoiQueryInfo(this);
            }
        }
    }

    /**
     * Holds one completed page of POI entries until the repository has loaded their locations,
     * then delivers the page and releases it. The lock keeps delivery and release in onChanged
     * from overlapping with a release started by PoiQueryPolicy.onCancel.
     */
    public static final class PoiResultBatch implements PoiRepository.Listener {

        public final Object lock = new Object();

        /**
         * The same list object the owning PoiQueryPolicy collects into, so clearing it here also
         * empties the policy's list.
         */
        public final List<PoiInfo> entries;

        public final PoiRepository repository;

        public final RouteUpdateListener listener;

        public final int requestId;

        public PoiResultBatch(final List<PoiInfo> entries,
                       final PoiRepository repository,
                       final RouteUpdateListener listener,
                       final int requestId)
        {
            this.entries = entries;
            this.repository = repository;
            this.listener = listener;
            this.requestId = requestId;
        }

        // Asks the repository to load all collected locations; onChanged is called when done.
        public void loadLocations()
        {
            // The set drops repeated ids, so entries with ids 5, 5 and 9 produce a load request
            // for just {5, 9}.
            final HashSet<Long> handles = new HashSet<>();
            for (final PoiInfo entry : entries)
            {
                if (DEBUG_UI)
                {
                    final long handle = entry.location.poiId;
                }

                handles.add(entry.location.poiId);
            }

            // Passes this batch as the listener, so the repository reports completion through
            // onChanged.
            repository.loadByIds(handles, this);
        }

        /**
         * Removes each entry's location from the repository it belongs to, then empties the list.
         * A second call finds the list empty and does nothing, so cancel and delivery can both
         * call it.
         */
        public final void releaseEntries()
        {
            for (final PoiInfo entry : entries)
            {
                final SigLocation location = entry.location;

                location.repository.removeItem(location);
            }

            entries.clear();
        }

        @Override
        public void onChanged(final int count)
        {
            if (DEBUG_UI)
            {
                entries.size();
            }

            // While the lock is held, a concurrent onCancel waits until the listener has been
            // called and the entries have been released.
            synchronized (lock) {
                listener.onItemsLoaded(requestId, entries);

                // Entries are released after the listener returns, so the listener must not keep
                // the list or its locations past onItemsLoaded.
                releaseEntries();
            }
        }
    }

    /**
     * Collects POI rows into one list using builders and a cache that are reused for every row.
     * Completion starts a PoiResultBatch to load the locations, and cancellation tells the
     * listener it is done and releases any batch still pending.
     */
    public static class PoiQueryPolicy
        implements ResultCollector, QueryCompleteListener, CancelCallback {

        public final LocationInfoManager.RouteUpdateListener listener;

        public final List<PoiInfo> entries;

        public final int requestId;

        public final AddressBuilder2 addressBuilder;

        public final PoiLocation.PoiLocationBuilder locationBuilder;

        public final PoiLocation.PoiLocationCache cache;

        public final PoiRepository repository;

        /**
         * Copied into the location builder for every row, so all locations from one query carry
         * the same creation time.
         */
        public final long createdAt;

        /**
         * Volatile because onQueryComplete sets it while onCancel reads it and clears it, possibly
         * from another thread.
         */
        public volatile PoiResultBatch currentBatch;

        public PoiQueryPolicy(final RouteUpdateListener listener, final PoiRepository repository,
            final int requestId, final long createdAt)
        {
            this.entries = new ArrayList<>();
            this.listener = listener;
            this.requestId = requestId;
            this.addressBuilder = new AddressBuilder2();
            this.locationBuilder = new PoiLocation.PoiLocationBuilder(repository);
            this.cache = new PoiLocation.PoiLocationCache();
            this.repository = repository;

            this.createdAt = createdAt;
        }

        @Override
        public void onCancel(final int requestId)
        {
            // The listener is told the query is over before any pending entries are released.
            listener.onCompleted();

            // Release any results still waiting on a batch update.
            if (currentBatch != null)
            {
                // Copying the field to a local makes the lock and the release act on the same
                // batch even if the field is reassigned meanwhile.
                final PoiResultBatch batch = currentBatch;
                synchronized (batch.lock)
                {
                    batch.releaseEntries();
                }

                currentBatch = null;
            }
        }

        @Override
        public void onQueryComplete(final LocationInfoQuery query)
        {
            if (DEBUG_UI)
            {
                new StringBuilder("POI queryComplete: ").append(query).toString();
            }

            // The batch shares this policy's entries list instead of copying it.
            currentBatch = new PoiResultBatch(entries, repository, listener, requestId);
            currentBatch.loadLocations();
        }

        @Override
        public boolean collectResult(final LocationInfoAttribute[] attributes,
            final LocationInfoQuery query)
        {
            // The row is checked against the number of requested fields before any value is read
            // by index.
            LocationInfoUtils.checkQueryRows(attributes, query.attributes.size());

            // The builders and cache are reused for every row, so the previous row's description,
            // location and times are reset here. Without this, a row lacking a description would
            // inherit the one from the row before.
            locationBuilder.description = null;
            locationBuilder.location = null;
            locationBuilder.updatedAt = -1;
            cache.timestamp = -1;
            locationBuilder.createdAt = createdAt;

            // Values are read by position in the EnumSet's iteration order, which matches the
            // order of the comma-joined key list that DefaultQueryExecutor sends.
            int index = 0;
            for (final LocationInfoField field : query.attributes)
            {
                if (DEBUG_UI)
                {
                    field.name();
                }

                try
                {
                    LocationInfoUtils.applyAttribute(field, locationBuilder, cache, addressBuilder, attributes[index++]);
                }
                catch (final MalformedParameterException exception)
                {
                    // Rethrown unchecked because collectResult declares no checked exceptions.
                    throw new TaskException(exception);
                }
            }

            final Address2 address = addressBuilder.build();
            // The address is used only when the row produced one; otherwise the location stays
            // null, as reset above.
            if (address != null)
            {
                locationBuilder.location = address;
                if (DEBUG_UI)
                {
                    new StringBuilder("poiAddress: ").append(address).toString();
                }

                // The formatted address stands in as the description only when the row gave no
                // description text.
                if (NavUtils.isNullOrEmptyText(locationBuilder.description))
                {
                    locationBuilder.description = NavUtils.formatFullAddress(address);
                }
            }

            final PoiLocation location = locationBuilder.build();
            cache.location = location;

            // The timestamp, offset, distance and index come from the cache, which applyAttribute
            // fills while reading the row.
            final PoiInfo info = new PoiInfo(cache.location, cache.timestamp, cache.offset,
                cache.distance, cache.index);
            entries.add(info);

            // A page size of 0 never reports a full page. With a page size of 20, the 20th
            // collected row returns true.
            return query.pageSize != 0 && entries.size() == query.pageSize;
        }
    }

    /**
     * Builds a SigLocation for each row and, on completion, hands the whole list to a segment
     * callback.
     */
    public static class EntryQueryPolicy extends LocationQueryPolicy
        implements ResultCollector, QueryCompleteListener {

        public final List<Location2> locations;

        public final RouteSegmentCallback callback;

        public EntryQueryPolicy(final RouteSegmentCallback callback, final PoiRepository repository,
                final String folder, final int requestId)
        {
            super(repository, folder, requestId);
            this.locations = new ArrayList<>();
            this.callback = callback;
        }

        @Override
        public void onQueryComplete(final LocationInfoQuery query)
        {
            final boolean debug = DEBUG_LOOKUP;

            // The callback gets the live list, which is released and cleared right after it
            // returns, so it must copy anything it needs.
            callback.onSegmentsLoaded(requestId, locations);

            WelneNixMapper.releaseAll(locations);
            locations.clear();
        }

        @Override
        public boolean collectResult(final LocationInfoAttribute[] attributes,
            final LocationInfoQuery query)
        {
            final SigLocation location = buildLocation(attributes, query);
            locations.add(location);

            // Same page-full rule as the POI policy: true when the list size equals a non-zero
            // page size.
            return query.pageSize != 0 && locations.size() == query.pageSize;
        }
    }

    /**
     * Pairs each row's location with its rounded distance from the query's reference point and
     * hands the pairs to a listener on completion.
     */
    public static class DistanceQueryPolicy extends LocationQueryPolicy
        implements ResultCollector, QueryCompleteListener {

        public final List<PointTag> points;

        public final RouteSegmentListener listener;

        public DistanceQueryPolicy(final RouteSegmentListener listener,
            final PoiRepository repository, final String folder, final int requestId)
        {
            super(repository, folder, requestId);
            this.points = new ArrayList<>();
            this.listener = listener;
        }

        @Override
        public void onQueryComplete(final LocationInfoQuery query)
        {
            final boolean debug = DEBUG_LOOKUP;

            listener.onPointsLoaded(requestId, points);

            for (final PointTag point : points)
            {
                // Each location is deleted after the listener returns, so the listener must not
                // keep the points.
                point.location.delete();
            }

            points.clear();
        }

        @Override
        public boolean collectResult(final LocationInfoAttribute[] attributes,
            final LocationInfoQuery query)
        {
            final SigLocation location = buildLocation(attributes, query);

            // The query must carry a reference point here, or toReferencePoint fails with a
            // NullPointerException.
            final GeoPoint source = LocationQueries.toReferencePoint(query.referencePoint);
            final GeoPoint destination = location.getPosition();
            final float distance = NavUtils.calculateDistance(source, destination);

            // Math.round on a float gives an int, so a distance of 152.6 is stored as 153 and
            // 152.4 as 152.
            final PointTag point = new PointTag(location, Math.round(distance));
            points.add(point);

            return query.pageSize != 0 && points.size() == query.pageSize;
        }
    }

    /**
     * Gives PoiPolicyBuilder a matching query type; all fields are copied by the parent
     * constructor.
     */
    public static class PoiPolicyQuery extends PolicyLocationInfoQuery
    {
        public PoiPolicyQuery(final PoiPolicyBuilder builder)
        {
            super(builder);
        }
    }

    /**
     * Fixes the builder's type parameters so the query info must be a PoiQueryInfo and the policy
     * a PoiQueryPolicy.
     */
    public static class PoiPolicyBuilder
        extends PolicyBuilder<PoiPolicyBuilder, PoiQueryInfo, PoiQueryPolicy>
    {
    }

    public static class DefaultPolicyBuilder
        extends PolicyBuilder<DefaultPolicyBuilder, LocationInfoQuery, ResultCollector>
    {
    }

    /**
     * The self-referencing first type parameter lets subclasses name their own type. The private
     * constructor means only classes nested in LocationQueries can extend it, and callers fill the
     * public fields directly before passing the builder to PolicyLocationInfoQuery.
     */
    public static class PolicyBuilder<TPolicyBuilder extends PolicyBuilder<TPolicyBuilder, TQueryInfo, TQueryPolicy>, TQueryInfo extends LocationInfoQuery, TQueryPolicy extends ResultCollector>
    {
        public QueryExecutor executor = DEFAULT_EXECUTOR;

        public QueryCompleteListener completeListener;

        public CancelCallback cancelCallback;

        public TQueryInfo queryInfo;

        public TQueryPolicy queryPolicy;

        public QueryCallback resultListener;

        private PolicyBuilder()
        {
        }
    }

    /**
     * Holds one query together with its executor, result policy and callbacks. The values are
     * taken from the builder once, so changing the builder afterwards does not affect an existing
     * instance.
     */
    public static class PolicyLocationInfoQuery implements PositionListener.SubscriptionOptions
    {
        public final LocationInfoQuery queryInfo;

        public final QueryExecutor executor;

        public final ResultCollector queryPolicy;

        public final QueryCompleteListener completeListener;

        public final CancelCallback cancelCallback;

        public final QueryCallback resultListener;

        public PolicyLocationInfoQuery(final PolicyBuilder<?, ?, ?> builder)
        {
            queryInfo = builder.queryInfo;
            executor = builder.executor;
            queryPolicy = builder.queryPolicy;
            cancelCallback = builder.cancelCallback;
            completeListener = builder.completeListener;
            resultListener = builder.resultListener;
        }

        @Override
        public String toString()
        {
            // Only the query info is printed; the executor, policy and callbacks are left out.
            return new StringBuilder("PolicyLocationInfoQuery{").append("mQueryInfo=")
                .append(queryInfo)
                .append('}')
                .toString();
        }
    }

    /**
     * Runs a query against the service under the given handle; DefaultQueryExecutor is the stock
     * implementation.
     */
    public interface QueryExecutor {
        void execute(long handle, final LocationInfoService service,
            final LocationInfoQuery query)
            throws MalformedParameterException, ChannelFailureException, MarshalException;
    }

    public interface CancelCallback {
        /**
         * Called with the handle of the query being cancelled.
         */
        void onCancel(final int handle);
    }

    public interface ResultCollector {
        /**
         * Receives one row whose values follow the query's field order, and returns true when the
         * page is full.
         */
        boolean collectResult(final LocationInfoAttribute[] attributes,
            final LocationInfoQuery queryInfo);
    }

    public interface QueryCompleteListener {
        /**
         * Called once after the last row of a query has been collected.
         */
        void onQueryComplete(final LocationInfoQuery query);
    }

    public interface QueryCallback {
        /**
         * Reports a handle, its query and a count.
         */
        void onResult(final Long handle, final LocationInfoQuery query, final int count);
    }

    public static final class DefaultQueryExecutor implements QueryExecutor
    {

        @Override
        public void execute(final long handle, final LocationInfoService service,
            final LocationInfoQuery query)
            throws MalformedParameterException, ChannelFailureException, MarshalException
        {
            // For two fields with keys k1 and k2 the joined list is "k1,k2", and an empty field
            // set gives an empty string.
            final int tableId = query.tableId;
            final EnumSet<LocationInfoField> attributeStringBuilder = query.attributes;
            final StringBuilder attributeStringBuilder2 = new StringBuilder();
            for (final LocationInfoField field : attributeStringBuilder)
            {
                // A comma is written only before the second and later keys, so the list never
                // starts or ends with one.
                if (attributeStringBuilder2.length() > 0)
                {
                    attributeStringBuilder2.append(",");
                }

                attributeStringBuilder2.append(field.key);
            }

            service.Query(handle, tableId, attributeStringBuilder2.toString(), query.where,
                query.orderBy, query.searchArea, query.referencePoint, query.offset, query.pageSize,
                false);
        }
    }

    /**
     * Base for the SigLocation policies. It builds one location per row with an address builder
     * and location builder that are reused across rows, and fills in the folder name when one is
     * given.
     */
    public static class LocationQueryPolicy {

        public final int requestId;

        public final AddressBuilder2 addressBuilder;

        public final SigLocationBuilder locationBuilder;

        public final String folderName;

        public LocationQueryPolicy(final PoiRepository repository, final String folderName,
            final int requestId)
        {
            this.requestId = requestId;
            this.addressBuilder = new AddressBuilder2();
            this.locationBuilder = new SigLocationBuilder(repository);
            this.folderName = folderName;
        }

        public final SigLocation buildLocation(final LocationInfoAttribute[] attributes,
            final LocationInfoQuery query)
        {
            // The row length is checked against the number of requested fields before values are
            // read by index.
            LocationInfoUtils.checkQueryRows(attributes, query.attributes.size());

            final AddressBuilder2 addressBuilder = this.addressBuilder;
            final SigLocationBuilder locationBuilder = this.locationBuilder;
            final EnumSet<LocationInfoField> fields = query.attributes;

            try
            {
                int index = 0;

                for (final LocationInfoField field : fields)
                {
                    // Values are consumed in the EnumSet's iteration order, matching the column
                    // order of the key list sent by DefaultQueryExecutor.
                    LocationInfoUtils.applyExtendedAttribute(field, locationBuilder, addressBuilder,
                        attributes[index++]);
                }
            }
            catch (final MalformedParameterException exception)
            {
                throw new TaskException(exception);
            }

            // Assigned on every row, even when null, so a previous row's address is always
            // replaced.
            locationBuilder.address = addressBuilder.build();

            // The folder name is set only when it has text; otherwise the builder's folderName is
            // left as it was.
            if (NavUtils.hasText(folderName)) {
                locationBuilder.folderName = folderName;
            }
            final SigLocation location = locationBuilder.build();

            if (DEBUG_LOOKUP)
            {
                  new StringBuilder("Got location for req-id [").append(requestId)
                      .append("] :")
                      .append(location)
                      .toString();
            }
            return location;
        }
    }

    /**
     * Query description that the executor sends and the policies read back. All fields are final
     * and are taken from a QueryInfoBuilder at construction.
     */
    public static class LocationInfoQuery
    {
        public final int tableId;

        public final String where;

        public final String orderBy;

        public final LocationInfoSearchArea searchArea;

        public final LocationInfoReferencePoint referencePoint;

        public final int offset;

        public final short pageSize;

        public final String folder;

        public final EnumSet<LocationInfoField> attributes;

        public LocationInfoQuery(final QueryInfoBuilder builder)
        {
            tableId = builder.tableId;
            where = builder.where;
            orderBy = builder.orderBy;
            searchArea = builder.searchArea;
            offset = builder.offset;
            pageSize = builder.pageSize;
            // Copied so later changes to the builder's set do not reach this query; the EnumSet
            // overload of copyOf also works when the set is empty.
            attributes = EnumSet.copyOf(builder.attributes);
            referencePoint = builder.referencePoint;
            folder = builder.folder;
        }

        @Override
        public String toString()
        {
            final StringBuilder builder = new StringBuilder();
            builder.append("iLocationInfo Query: ");
            builder.append("TableId: ").append(tableId).append(" Page Size: ").append(pageSize);
            if (referencePoint != null)
            {
                builder.append(" Reference Point: ");
                final GeoPoint location = LocationQueries.toReferencePoint(referencePoint);
                builder.append("[");
                // The cast holds because toReferencePoint always returns a GeoPoint2.
                final GeoPoint2 point = (GeoPoint2) location;
                builder.append(point.getLatitude()).append(", ").append(point.getLongitude()).append("]");
            }

            builder.append(" ( SELECT ");

            for (final LocationInfoField field : attributes)
            {
                builder.append(field).append(",");
            }

            // Removes the comma left after the last field name.
            builder.deleteCharAt(builder.length() - 1);

            builder.append(" WHERE ").append(where).append(" ORDER BY ").append(orderBy)
                .append(" )");

            return builder.toString();
        }
    }

    /**
     * Mutable holder for query settings. It starts with empty where and orderBy text, a page size
     * of 0 and an empty field set; the other fields keep Java defaults of 0 or null until the
     * caller sets them.
     */
    public static class QueryInfoBuilder
    {
        public int tableId;

        public String where;

        public String orderBy;

        public LocationInfoSearchArea searchArea;

        public LocationInfoReferencePoint referencePoint;

        public int offset;

        public short pageSize;

        public EnumSet<LocationInfoField> attributes;

        public String folder;

        public QueryInfoBuilder()
        {
            where = "";
            orderBy = "";
            // A page size of 0 means the collectors never report a full page.
            pageSize = 0;
            attributes = EnumSet.noneOf(LocationInfoField.class);
        }
    }
}
