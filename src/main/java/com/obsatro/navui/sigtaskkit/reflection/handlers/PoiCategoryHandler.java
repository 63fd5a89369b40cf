/*
 * Sends POI category queries to a peer through the reflection framework and routes the
 * asynchronous row results back to the query object that asked for them. Each request method takes
 * a sequence id, stores a PoiQuery subclass in the queries map under that id and calls Query on
 * the peer; it does this only under peerLock and only when a peer exists. Result looks the query
 * up by id, feeds row batches to onRows and removes the query on completion, drop or failure.
 * Attributes in a row are positional and follow the iteration order of the field EnumSet used to
 * build the column list, so requesting and parsing must use the same set. The dataSource
 * repository must be set through setShareOptions before category queries run, because parsing
 * resolves standard types through it, and change notifications clear its cache.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import app.reflection.ChannelFailureException;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import protocol.poicategory.PoiCategoryApi;
import protocol.poicategory.PoiCategoryAttribute;
import protocol.poicategory.PoiCategoryListener;
import protocol.poicategory.PoiCategoryProxy;
import app.core.Place2.PlaceCategory;
import app.core.TaskException;
import app.route.poi.PoiRepository;
import app.task.listener.ShareListener;
import app.poi.detail.PoiCategory;
import app.poi.detail.PoiCategory.PoiCategoryBuilder;
import d.a.a.l.reflection.ReflectionInterface;
import app.route.instruction.SqlConditionBuilder;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class handles POI category queries and change notifications.
 */
public class PoiCategoryHandler extends ReflectionInterface<PoiCategoryApi> implements ShareListener, PoiCategoryListener {

    /**
     * Columns for category queries. EnumSet iterates in declaration order, so join and
     * parseCategory both walk CATEGORY_NAME, CATEGORY_ID, PARENTS, CHILDREN, ICON_SET_ID,
     * STANDARD_CATEGORY_ID, BROWSEABLE, TOPLEVEL_BROWSEABLE, IS_BRAND, and attribute index i lines
     * up with that position; TOPLEVEL_BROWSEABLE is requested but falls into parseCategory's
     * default case, and adding a field shifts every later index.
     */
    public static final EnumSet<PoiCategoryField> ALL_FIELDS_FOR_LIST = EnumSet.of(PoiCategoryField.CATEGORY_NAME, PoiCategoryField.CATEGORY_ID, PoiCategoryField.PARENTS, PoiCategoryField.CHILDREN, PoiCategoryField.ICON_SET_ID, PoiCategoryField.STANDARD_CATEGORY_ID, PoiCategoryField.BROWSEABLE, PoiCategoryField.TOPLEVEL_BROWSEABLE, PoiCategoryField.IS_BRAND);

    /**
     * Columns for community queries; by declaration order the attributes arrive as name at index
     * 0, id at 1 and file reference at 2.
     */
    public static final EnumSet<PoiCategoryField> FILE_REFERENCE_FIELDS = EnumSet.of(PoiCategoryField.CATEGORY_NAME, PoiCategoryField.CATEGORY_ID, PoiCategoryField.FILE_REFERENCE);

    /**
     * Set through setShareOptions and read without the peer lock by row callbacks, requestShare
     * and ChangedNotification; volatile makes the latest assignment visible to those reads.
     */
    public volatile PoiRepository dataSource;
    /**
     * Fetches browsable categories whose standard category id is any of a given list, and with
     * merge set reports only categories not nested under another returned category.
     */
    public final class StandardCategoryQuery extends PoiQuery {

        public final ShareCallback listener;

        public final boolean merge;

        public final List<PoiCategory> results = new ArrayList<PoiCategory>();

        public StandardCategoryQuery(final long queryId, final List<Integer> standardCategoryIds, final boolean merge, final ShareCallback l) {
            super(queryId, PoiCategoryField.join(ALL_FIELDS_FOR_LIST), buildStandardCategoryFilter(standardCategoryIds));
            notifyOnChange = false;
            this.listener = l;
            this.merge = merge;
        }

        @Override
        public void onRows(final PoiCategoryAttribute[] attributes) {
            PoiCategory category = parseCategory(attributes);
            // Each parsed row goes to the repository's setListener before it is kept for the final
            // report.
            PoiCategoryHandler.this.dataSource.setListener(category);
            this.results.add(category);
        }

        @Override
        public void onComplete() {
            // With merge set and two or more results, a category is kept if it has no parents or
            // if at least one parent is not in the result set; for ids 10 and 11 where 11 has
            // parents [10], only 10 is reported, while parents [10, 99] would keep 11 because 99
            // is missing; with zero or one result the list passes through unmerged.
            List<PoiCategory> reportList = results;
            if (merge && results.size() > 1) {
                reportList = new ArrayList<PoiCategory>(1);
                HashSet<Long> ids = new HashSet<Long>(results.size());
                for (PoiCategory c : results) {
                    ids.add(c.id);
                }
                for (PoiCategory c : results) {
                    if (NavUtils.isEmptyCollection(c.parents)) {
                        reportList.add(c);
                    } else if (!ids.containsAll(c.parents)) {
                        reportList.add(c);
                    }
                }

            }
            // Without merging, the listener receives this query's own results list.
            listener.onShares(reportList);
        }

        @Override
        public void onFailure() {
            // On failure onSharesDone is called instead of onShares, so no list is delivered.
            listener.onSharesDone();
        }
    }

    /**
     * Fetches every category whose topLevelBrowsable column is true; unlike the other category
     * queries it keeps notifyOnChange at its default and does not hand rows to the repository.
     */
    public final class TopLevelCategoryQuery extends PoiQuery {

        public final ShareCallback listener;

        public final List<PoiCategory> results = new ArrayList<PoiCategory>();

        public TopLevelCategoryQuery(final long queryId, final ShareCallback l) {
            super(queryId, PoiCategoryField.join(ALL_FIELDS_FOR_LIST), buildTopLevelFilter());
            this.listener = l;
        }

        @Override
        public void onRows(final PoiCategoryAttribute[] attributes) {
            this.results.add(parseCategory(attributes));
        }

        @Override
        public void onComplete() {
            listener.onShares(results);
        }

        @Override
        public void onFailure() {
            listener.onSharesDone();
        }
    }

    public final class CategoriesByIdQuery extends PoiQuery {

        public final ShareCallback listener;

        public final List<PoiCategory> results = new ArrayList<PoiCategory>();

        /**
         * The superclass gets an empty filter that is replaced once the builder has combined an IN
         * condition on categoryId over the given ids with browsable equal to true.
         */
        public CategoriesByIdQuery(final long queryId, final List<Long> categories, final ShareCallback l) {
            super(queryId, PoiCategoryField.join(ALL_FIELDS_FOR_LIST), "");
            SqlConditionBuilder builder = new SqlConditionBuilder().whereIn(PoiCategoryField.CATEGORY_ID.key, SqlConditionBuilder.Operator.IN, categories);
            builder.whereBoolean(PoiCategoryField.BROWSEABLE.key, SqlConditionBuilder.Operator.EQUAL, true);
            filter = builder.toString();
            notifyOnChange = false;
            this.listener = l;
        }

        @Override
        public void onRows(final PoiCategoryAttribute[] attributes) {
            PoiCategory category = parseCategory(attributes);
            results.add(category);
            PoiCategoryHandler.this.dataSource.setListener(category);
        }

        @Override
        public void onComplete() {
            listener.onShares(results);
        }

        @Override
        public void onFailure() {
            listener.onSharesDone();
        }
    }

    /**
     * Fetches a single category by id and reports it through onShareUpdate rather than as a list.
     */
    public final class CategoryInfoQuery extends PoiQuery {

        public final ShareUpdateListener listener;

        public final long categoryId;

        public PoiCategory category;

        public CategoryInfoQuery(final int queryId, final long cId, final ShareUpdateListener listener) {
            // The filter is the key, an equals sign and the id, so id 42 gives "categoryId=42".
            super(queryId, PoiCategoryField.join(ALL_FIELDS_FOR_LIST), PoiCategoryField.CATEGORY_ID.key + '=' + cId);
            notifyOnChange = false;
            this.listener = listener;
            categoryId = cId;
        }

        @Override
        public void onRows(final PoiCategoryAttribute[] attributes) {
            // Only one category is kept; if several rows arrive, the last one parsed wins.
            category = parseCategory(attributes);
            PoiCategoryHandler.this.dataSource.setListener(category);
        }

        @Override
        public void onComplete() {
            if (category == null) {
                // No row was returned for this id, so a placeholder category is reported.
                PoiCategoryBuilder builder = new PoiCategoryBuilder();
                builder.id = categoryId;
                builder.name = "";
                builder.iconUri = "";
                builder.standardType = PlaceCategory.UNKNOWN;
                category = builder.build();
                // The placeholder is registered with the repository like a parsed row, so
                // onShareUpdate always receives a non-null category.
                PoiCategoryHandler.this.dataSource.setListener(category);
            }
            listener.onShareUpdate(category);
        }

        @Override
        public void onFailure() {
            listener.onShareDone();
        }
    }

    /**
     * Lists categories that are browsable and have inMap false as ShareEntry objects carrying file
     * reference, name and id.
     */
    public final class CommunityPoiQuery extends PoiQuery {

        public final ShareListCallback listener;

        public final List<ShareEntry> results = new ArrayList<ShareEntry>();

        public CommunityPoiQuery(final int queryId, final ShareListCallback l) {
            super(queryId, PoiCategoryField.join(FILE_REFERENCE_FIELDS), buildCommunityFilter());
            this.listener = l;
        }

        @Override
        public void onRows(final PoiCategoryAttribute[] attributes) {
            String fileRef = "";
            String name = "";
            long id = 0;
            try {
                // i counts positions in FILE_REFERENCE_FIELDS so that attributes[i] matches the
                // column order sent in the request.
                int i = -1;
                for (PoiCategoryField f : PoiCategoryHandler.FILE_REFERENCE_FIELDS) {
                    i++;
                    switch (f) {
                    case CATEGORY_ID:
                        id = this.parseLong(attributes[i]);
                        break;
                    case CATEGORY_NAME:
                        name = this.parseString(attributes[i]);
                        break;
                    case FILE_REFERENCE:
                        fileRef = this.parseString(attributes[i]);
                        break;
                    default:
                        break;
                    }
                }
            } catch (MalformedParameterException e) {
                // Only MalformedParameterException is wrapped here; an unexpected attribute type
                // raises IllegalArgumentException from the parse helpers, which passes through
                // unchanged.
                throw new TaskException("Error in getting Community POIs", e);
            }
            this.results.add(new ShareEntry(fileRef, name, id, null));
        }

        @Override
        public void onComplete() {
            this.listener.onShareList(this.results);
        }

        @Override
        public void onFailure() {
            listener.onShareListDone();
        }

    }

    /**
     * Base for a pending query: it holds the id, the comma-joined column list and the filter sent
     * to the peer, and Result drives its onRows, onComplete and onFailure hooks.
     */
    public abstract class PoiQuery {

        public final long queryId;

        public final String queryName;

        /**
         * Not final so a subclass constructor can replace the filter after calling super, as
         * CategoriesByIdQuery does.
         */
        public String filter;

        public boolean notifyOnChange;

        public PoiQuery(final long queryId, final String queryName, final String filter) {
            this.queryId = queryId;
            this.queryName = queryName;
            this.filter = filter;
            this.notifyOnChange = true;
        }

        /**
         * Two queries are equal when their ids match, whatever their subclass or filter.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof PoiQuery)) {
                return false;
            }
            PoiQuery query = (PoiQuery) obj;
            return this.queryId == query.queryId;
        }

        @Override
        public int hashCode() {
            // The id is reduced modulo Integer.MAX_VALUE, so id 2147483648 hashes to 1; a negative
            // id gives a negative hash.
            return (int) (this.queryId % Integer.MAX_VALUE);
        }

        /**
         * Does nothing when peer is null; the id is narrowed to int for the wire, and every caller
         * in this class passes 0 for both begin and end.
         */
        public void query(final PoiCategoryApi peer, final int begin, final int end) throws ChannelFailureException,
                MarshalException {
            if (peer != null) {
                peer.Query((int) this.queryId, this.queryName, this.filter, end, begin);
            }
        }

        public abstract void onRows(PoiCategoryAttribute[] rows);

        public abstract void onComplete();

        public abstract void onFailure();

        /**
         * Builds a category from one row by walking ALL_FIELDS_FOR_LIST; Nil attributes become 0,
         * empty string, false, an empty list or standard id -1, the icon set id is URL-encoded
         * into iconUri, and the standard id is mapped through the repository, so dataSource must
         * be set first.
         */
        public PoiCategory parseCategory(final PoiCategoryAttribute[] attributes) {
            try {
                PoiCategoryBuilder builder = new PoiCategoryBuilder();
                int i = -1;
                for (PoiCategoryField f : PoiCategoryHandler.ALL_FIELDS_FOR_LIST) {
                    i++;
                    switch (f) {
                    case CATEGORY_ID:
                        builder.id = this.parseLong(attributes[i]);
                        break;
                    case CATEGORY_NAME:
                        builder.name = this.parseString(attributes[i]);
                        break;
                    case BROWSEABLE:
                        builder.browsable = this.parseBoolean(attributes[i]);
                        break;
                    case CHILDREN:
                        builder.children = this.parseLongList(attributes[i]);
                        break;
                    case PARENTS:
                        builder.parents = this.parseLongList(attributes[i]);
                        break;
                    case ICON_SET_ID:
                        builder.iconUri = NavUtils.encodeUrl(this.parseString(attributes[i]));
                        break;
                    case STANDARD_CATEGORY_ID:
                        builder.standardType = PoiCategoryHandler.this.dataSource.getCategory(this.parseStandardCategory(attributes[i]));
                        break;
                    case IS_BRAND:
                        builder.brand = this.parseBoolean(attributes[i]);
                        break;
                    default:
                        break;
                    }
                }
                return builder.build();
            } catch (MalformedParameterException e) {
                throw new TaskException("Error in parsing PoiCategory");
            }
        }

        // Attribute types: 1 is Nil, 2 String, 3 Boolean, 4 UInt16, 5 UInt32, 6 UInt32 array.
        public final String parseString(final PoiCategoryAttribute attribute) throws MalformedParameterException {
            String result;
            switch (attribute.type) {
            case 2:
                result = attribute.getEiPoiCategoryInfoAttributeTypeString();
                break;
            case 1:
                result = "";
                break;
            default:
                throw new IllegalArgumentException(String.format("Expected Int or Nil result but got %d", attribute
                        .type));
            }
            return result;
        }

        /**
         * Type 3 yields the boolean and Nil yields false; any other type throws
         * IllegalArgumentException.
         */
        public final boolean parseBoolean(final PoiCategoryAttribute attribute) throws MalformedParameterException {
            boolean result;

            switch (attribute.type) {
            case 3:
                result = attribute.getEiPoiCategoryInfoAttributeTypeBoolean();
                break;
            case 1:
                result = false;
                break;
            default:
                throw new IllegalArgumentException(String.format("Expected Int or Nil result but got %d", attribute
                        .type));
            }
            return result;
        }

        /**
         * The unsigned 32-bit value fits in a long without sign loss; Nil yields 0.
         */
        public final long parseLong(final PoiCategoryAttribute attribute) throws MalformedParameterException {
            long result;

            switch (attribute.type) {
            case 5:
                result = attribute.getEiPoiCategoryInfoAttributeTypeUnsignedInt32();
                break;
            case 1:
                result = 0;
                break;
            default:
                throw new IllegalArgumentException(String.format("Expected Int or Nil result but got %d", attribute
                        .type));
            }

            return result;
        }

        /**
         * The unsigned 16-bit value is cast to short, so 40000 becomes -25536; Nil yields -1,
         * which is passed on to dataSource.getCategory like any other id.
         */
        private short parseStandardCategory(final PoiCategoryAttribute attribute) throws MalformedParameterException {
            short result;

            switch (attribute.type) {
            case 4:
                result = (short) attribute.getEiPoiCategoryInfoAttributeTypeUnsignedInt16();
                break;
            case 1:
                result = -1;
                break;
            default:
                throw new IllegalArgumentException(String.format("Expected Int or Nil result but got %d", attribute
                        .type));
            }

            return result;
        }

        /**
         * Always returns a new list: filled from the unsigned 32-bit array for type 6, empty for
         * Nil.
         */
        public final List<Long> parseLongList(final PoiCategoryAttribute attribute) throws MalformedParameterException {
            List<Long> result = new ArrayList<Long>();

            switch (attribute.type) {
            case 6:
                for (long l : attribute.getEiPoiCategoryInfoAttributeTypeArrayUnsignedInt32()) {
                    result.add(l);
                }
                break;
            case 1:
                break;
            default:
                throw new IllegalArgumentException(String.format("Expected Int or Nil result but got %d", attribute
                        .type));
            }

            return result;
        }
    }

    /**
     * Pending queries keyed by the int id sent to the peer; request methods add entries under
     * peerLock, while Result reads and removes them without that lock.
     */
    public final ConcurrentHashMap<Integer, PoiQuery> queries = new ConcurrentHashMap<Integer, PoiQuery>();

    /**
     * Constructor.
     * 
     * @param core the ReflectionFramework.
     */
    public PoiCategoryHandler(final ReflectionFramework core) {
        super(core, Sex.EMale, 173, PoiCategoryApi.class, PoiCategoryProxy.class);
    }

    /**
     * The repository translates the place category into standard ids before the lock is taken;
     * with no peer nothing is sent and the listener is never called.
     */
    @Override
    public void requestShare(final PlaceCategory category, final ShareCallback listener) {
        List<Integer> categories = dataSource.getCategoryIds(category);
        try {
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    // The sequence number is narrowed to int and used both as the map key and as
                    // the id sent, so Result can find the query.
                    int qid = (int) nextSequence();
                    PoiQuery query = new StandardCategoryQuery(qid, categories, true, listener);
                    // The query must be stored before the request goes out so that a Result for
                    // this id can find it.
                    queries.put(qid, query);
                    query.query(this.peer, 0, 0);
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    /**
     * Looks categories up by id; the query object is built and a sequence number consumed before
     * the peer check, so both happen even when no peer exists.
     */
    @Override
    public void requestShareList(final List<Long> categories, final ShareCallback listener) {
        int qid = (int) nextSequence();
        PoiQuery query = new CategoriesByIdQuery(qid, categories, listener);
        try {
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    this.queries.put(qid, query);
                    query.query(this.peer, 0, 0);
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    /**
     * Starts a community query whose entries arrive through onShareList.
     */
    @Override
    public void addShareListener(final ShareListCallback instance) {
        try {
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    int qid = (int) nextSequence();
                    CommunityPoiQuery query = new CommunityPoiQuery(qid, instance);
                    queries.put(qid, query);
                    query.query(this.peer, 0, 0);
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    /**
     * Starts a top-level category query whose results arrive through onShares.
     */
    @Override
    public void addShareCallback(final ShareCallback listener) {
        try {
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    int qid = (int) nextSequence();
                    TopLevelCategoryQuery query = new TopLevelCategoryQuery(qid, listener);
                    queries.put(qid, query);
                    query.query(this.peer, 0, 0);
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    /**
     * Starts a single-category query whose result arrives through onShareUpdate.
     */
    @Override
    public void attachShareListener(final long categoryId, final ShareUpdateListener listener) {
        try {
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    int qid = (int) nextSequence();
                    PoiQuery query = new CategoryInfoQuery(qid, categoryId, listener);
                    this.queries.put(qid, query);
                    query.query(this.peer, 0, 0);
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void ChangedNotification() {
        // The volatile field is read once so the null check and the clearCache call use the same
        // repository.
        PoiRepository repo = this.dataSource;
        if (repo != null) {
            repo.clearCache();
        }
    }

    @Override
    public void setShareOptions(final PoiRepository repo) {
        this.dataSource = repo;
    }

    @Override
    public void cancelShare() {
        try {
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    // Ends the change subscription; pending queries in the map are left as they
                    // are.
                    this.peer.Unsubscribe();
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void clearShare() {
        try {
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    // Subscribes with a fresh sequence id, and the outcome comes back through
                    // SubscriptionResult.
                    this.peer.Subscribe((int) nextSequence());
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void Result(final int queryId, final short result, final PoiCategoryAttribute[][] rows) {
        PoiQuery q = queries.get(queryId);
        if (null == q) {
            return;
        }

        // 0 delivers rows, 1 completes, 2 drops the query silently, 3 reports a failure.
        switch (result) {
        case 3:
            queries.remove(queryId);
            q.onFailure();
            break;
        case 1:
            queries.remove(queryId);
            q.onComplete();
            break;
        case 0:
            for (PoiCategoryAttribute[] attributes : rows) {
                q.onRows(attributes);
            }
            break;
        case 2:
            queries.remove(queryId);
            break;
        default:
            break;
        }
    }

    @Override
    public void SubscriptionResult(final int subscriptionId, final short subscriptionError) {
        if (subscriptionError != 0) {
            // A non-zero error throws on the callback thread; zero is accepted without further
            // action.
            throw new TaskException("Error in subscribing to POI category changes");
        }
    }

    /**
     * Community entries are those with inMap false and browsable true.
     */
    private static String buildCommunityFilter() {
        SqlConditionBuilder builder = new SqlConditionBuilder();
        builder.whereBoolean(PoiCategoryField.IN_MAP.key, SqlConditionBuilder.Operator.EQUAL, false);
        builder.whereBoolean(PoiCategoryField.BROWSEABLE.key, SqlConditionBuilder.Operator.EQUAL, true);
        return builder.toString();
    }

    private static String buildTopLevelFilter() {
        SqlConditionBuilder builder = new SqlConditionBuilder();

        // The literal matches TOPLEVEL_BROWSEABLE.key.
        builder.whereBoolean("topLevelBrowsable", SqlConditionBuilder.Operator.EQUAL, true);
        return builder.toString();
    }

    /**
     * Each id adds a standardCategoryId equality condition with the OR connector, then browsable
     * true is added; ids 3 and 7 give two OR-joined conditions, and an empty list leaves only the
     * browsable condition.
     */
    private static String buildStandardCategoryFilter(final List<Integer> categories) {
        StringBuilder builder = new StringBuilder();

        SqlConditionBuilder.Operator operator = SqlConditionBuilder.Operator.EQUAL;
        SqlConditionBuilder sqlBuilder = new SqlConditionBuilder();
        for (int category : categories) {
            sqlBuilder.addCondition("standardCategoryId", operator, Integer.toString(category),
                    SqlConditionBuilder.Connector.OR, false);
        }

        sqlBuilder.whereBoolean(PoiCategoryField.BROWSEABLE.key, operator, true);
        builder.append(sqlBuilder.toString());

        return builder.toString();
    }

    /**
     * Column names used in the column lists and filters sent to the peer; declaration order sets
     * attribute positions within each field set.
     */
    public enum PoiCategoryField {
        CATEGORY_NAME("categoryName"),

        CATEGORY_ID("categoryId"),

        PARENTS("parents"),

        CHILDREN("children"),

        ICON_SET_ID("iconSetId"),

        STANDARD_CATEGORY_ID("standardCategoryId"),

        BROWSEABLE("browsable"),

        TOPLEVEL_BROWSEABLE("topLevelBrowsable"),

        IN_MAP("inMap"),

        FILE_REFERENCE("fileReference"),

        IS_BRAND("isBrand");

        public final String key;

        PoiCategoryField(final String s) {
            key = s;
        }

        /**
         * Joins keys with commas in EnumSet order, so FILE_REFERENCE_FIELDS gives
         * "categoryName,categoryId,fileReference" and an empty set gives an empty string.
         */
        public static String join(final EnumSet<PoiCategoryField> fields) {
            StringBuilder builder = new StringBuilder();
            int i = -1;
            for (PoiCategoryField f : fields) {
                i++;
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(f.key);
            }
            return builder.toString();
        }
    }

}
