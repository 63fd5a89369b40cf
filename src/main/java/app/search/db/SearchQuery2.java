/*
 * Builds the SQL text for reading search items and their addresses from lists of condition
 * fragments, and maps result cursors back to MobileSearchItem and MobileSearchAddress. The two
 * column enums print as table-qualified names, and their declaration order fixes the select lists.
 * That order is what lets the cursor readers fetch each column by the constant's ordinal.
 * QueryBuilder collects conditions and arguments, and build turns them into one immutable
 * SearchQuery2 holding an item query, an address query and a single argument array that fits both.
 */
package app.search.db;

import android.database.Cursor;
import android.provider.BaseColumns;

import app.core.GeoPoint2;
import app.search.mobile.MobileSearchAddress;
import app.search.mobile.MobileSearchItem;
import app.util.DebugFlags;
import d.a.a.q3.text.Joiner;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;

/**
 * Item and address queries on the search database, together with their arguments.
 */
public class SearchQuery2 implements BaseColumns {
    /**
     * Joins the enum constants in declaration order, each printing as its qualified name, giving
     * SearchAddress._id, SearchAddress.fkSearchItemID and so on up to SearchAddress.ishidden.
     * Reordering an enum changes both this list and the positions the cursor readers use.
     */
    public static final String ADDRESS_COLUMNS = Joiner.of(", ").join(kotlin.collections.ArraysKt.asList(AddressColumn.values()));
    public static final String ITEM_COLUMNS = Joiner.of(", ").join(kotlin.collections.ArraysKt.asList(ItemColumn.values()));

    //Selects all address columns
    public static final String ADDRESS_QUERY = Joiner.of(" ").joinAll(
            "SELECT",
            ADDRESS_COLUMNS,
            "FROM",
            "SearchAddress"
    );

    //Selects all item columns
    public static final String ITEM_QUERY = Joiner.of(" ").joinAll(
            "SELECT",
            ITEM_COLUMNS,
            "FROM",
            "SearchItem"
    );

    //Used to filter addresses by resolved or unresolved
    public static final String ADDRESS_RESOLVED_SELECTION =
            AddressColumn.ADDRESS_IS_RESOLVED + " = ?";

    //Used to filter addresses by hidden or visible
    private static final String ADDRESS_HIDDEN_SELECTION =
            AddressColumn.ADDRESS_IS_HIDDEN + " = ?";

    //Used to filter items by name containing a given string
    public static final String ITEM_NAME_SELECTION =
            ItemColumn.ITEM_NAME + " LIKE ?";

    //Used to filter items by item id
    public static final String ITEM_ID_SELECTION =
            ItemColumn.ITEM_ID + " = ?";

    /**
     * This is appended only when the builder's distinct flag is set; COLLATE LOCALIZED is
     * Android's locale-aware SQLite collation.
     */
    public static final String ORDER_BY_NAME =
            "ORDER BY " + ItemColumn.ITEM_NAME + " COLLATE LOCALIZED ASC";

    /**
     * Columns of the SearchAddress table, qualified with the table name.
     */
    public enum AddressColumn {
        ADDRESS_ID("_id"),
        ADDRESS_FK_ID("fkSearchItemID"),
        ADDRESS_TEXT_ADDRESS("address"),
        ADDRESS_LABEL_ID("labelid"),
        ADDRESS_LATITUDE("latitude"),
        ADDRESS_LONGITUDE("longitude"),
        ADDRESS_IS_RESOLVED("isresolved"),
        ADDRESS_IS_HIDDEN("ishidden");

        public final String columnName;

        /**
         * The table prefix keeps names unambiguous in joins, since both tables have an _id column.
         */
        AddressColumn(String baseName) {
            columnName = "SearchAddress." + baseName;
        }

        /**
         * Printing the qualified name lets constants go straight into SQL;
         * ADDRESS_RESOLVED_SELECTION becomes SearchAddress.isresolved = ?.
         */
        @Override
        public String toString() {
            return columnName;
        }
    }

    /**
     * Columns of the SearchItem table, qualified with the table name.
     */
    public enum ItemColumn {
        ITEM_ID("_id"),
        ITEM_NAME("name"),
        ITEM_ICON("icon"),
        ITEM_PHONE_NUMBER("phonenumber");

        public final String columnName;

        ItemColumn(String baseName) {
            columnName = "SearchItem." + baseName;
        }

        @Override
        public String toString() {
            return columnName;
        }
    }

    /**
     * Helps build SearchQueries by combining different conditions using the join logic
     */
    public static class QueryBuilder {
        /**
         * Conditions are SQL fragments with ? placeholders, and args hold their values in
         * placeholder order. build places address args first, then item args, then alternative
         * args, which is the order the fragments take in both queries.
         */
        public final List<String> addressConditions = new ArrayList<>();
        public final List<String> addressArgs = new ArrayList<>();
        public final List<String> itemConditions = new ArrayList<>();
        public final List<String> itemArgs = new ArrayList<>();
        /**
         * Alternatives are ORed with the item conditions and take effect only when at least one
         * item condition exists.
         */
        public final List<String> itemAlternatives = new ArrayList<>();
        public final List<String> alternativeArgs = new ArrayList<>();

        public final Joiner spaceJoiner = Joiner.of(" ");
        public final Joiner andJoiner = Joiner.of(" AND ");
        public final Joiner orJoiner = Joiner.of(" OR ");

        /**
         * When true, build uses this flag only to append ORDER_BY_NAME to the item query.
         */
        public boolean distinct;

        /**
         * Returns a new list holding l1's elements followed by l2's, gathered by concatenating two
         * observables and blocking until both finish; a null list throws NullPointerException with
         * the message source is null.
         */
        @SuppressWarnings("unchecked")
        public static <T> List<T> concatenate(List<T> l1, List<T> l2) {
            Objects.requireNonNull(l1, "source is null");
            io.reactivex.internal.operators.observable.ObservableFromIterable<T> first = new io.reactivex.internal.operators.observable.ObservableFromIterable<>(l1);
            Objects.requireNonNull(l2, "source is null");
            return Observable.concat(first, new io.reactivex.internal.operators.observable.ObservableFromIterable<>(l2)).toList().blockingGet();
        }

        /**
         * Consider one item condition ITEM_NAME_SELECTION with arg %ab% and one alternative
         * SearchAddress.address LIKE ? with arg %ab%. They give args [%ab%, %ab%] and an item
         * query of ITEM_QUERY LEFT JOIN SearchAddress ON SearchAddress.fkSearchItemID =
         * SearchItem._id WHERE (SearchItem.name LIKE ? OR SearchAddress.address LIKE ?) GROUP BY
         * SearchItem._id. The address query is ADDRESS_QUERY JOIN SearchItem on the same key, with
         * the same parenthesised OR as its WHERE.
         */
        public SearchQuery2 build() {
            String[] args;
            ArrayList<String> joinArguments = new ArrayList<>(addressArgs);
            joinArguments.addAll(itemArgs);
            // Alternative args are kept only when item conditions exist, the only case in which
            // alternatives reach the WHERE clause; otherwise the array would carry values with no
            // placeholder.
            if (!itemConditions.isEmpty()) {
                joinArguments.addAll(alternativeArgs);
            }
            args = joinArguments.toArray(new String[joinArguments.size()]);

            String itemQueryString;
            {
                StringBuilder itemQueryBuilder = new StringBuilder(ITEM_QUERY);

                // Address conditions and alternatives may name SearchAddress columns, so the item
                // query joins that table; LEFT keeps items with no address rows unless a condition
                // excludes them.
                if (!addressConditions.isEmpty() || !itemAlternatives.isEmpty()) {
                    itemQueryBuilder.append(" ");
                    itemQueryBuilder.append(spaceJoiner.joinAll(
                            "LEFT",
                            "JOIN",
                            "SearchAddress",
                            "ON",
                            AddressColumn.ADDRESS_FK_ID,
                            "=",
                            ItemColumn.ITEM_ID));
                }

                StringBuilder whereClause = new StringBuilder();

                if (!addressConditions.isEmpty()) {
                    whereClause.append(andJoiner.join(addressConditions));
                }

                // AND is inserted only when both an address part and an item part are present, so
                // neither side starts with a dangling AND.
                if (!itemConditions.isEmpty() && whereClause.length() != 0) {
                    whereClause.append(" ");
                    whereClause.append("AND");
                    whereClause.append(" ");
                }

                // With alternatives present, every item condition and every alternative is ORed
                // inside parentheses, so the group binds as one term after any address AND; two
                // item conditions then become alternatives of each other.
                if (!itemAlternatives.isEmpty() && !itemConditions.isEmpty()) {
                    whereClause.append("(");
                    whereClause.append(orJoiner.join(
                            concatenate(itemConditions, itemAlternatives)
                    ));
                    whereClause.append(")");
                }
                else if (!itemConditions.isEmpty()) {
                    whereClause.append(andJoiner.join(itemConditions));
                }

                // With no conditions, WHERE is left out and the bare ITEM_QUERY selects every
                // item.
                if (whereClause.length() != 0) {
                    itemQueryBuilder.append(" ");
                    itemQueryBuilder.append("WHERE");
                    itemQueryBuilder.append(" ");
                    itemQueryBuilder.append(whereClause);
                }

                // The join yields one row per matching address, so grouping on the item id returns
                // each item once.
                if (!addressConditions.isEmpty() || !itemAlternatives.isEmpty()) {
                    itemQueryBuilder.append(" ");
                    itemQueryBuilder.append("GROUP BY");
                    itemQueryBuilder.append(" ");
                    itemQueryBuilder.append(ItemColumn.ITEM_ID);
                }

                if (distinct) {
                    itemQueryBuilder.append(" ");
                    itemQueryBuilder.append(ORDER_BY_NAME);
                }

                itemQueryString = itemQueryBuilder.toString();
            }
            String addressQueryString;
            {
                StringBuilder addressQueryBuilder = new StringBuilder(ADDRESS_QUERY);

                // The inner join to SearchItem is added only when conditions exist, because item
                // conditions name SearchItem columns. With none, or with alternatives alone, every
                // address row is returned.
                if (!addressConditions.isEmpty() ||
                        !itemConditions.isEmpty()) {
                    addressQueryBuilder.append(" ");
                    addressQueryBuilder.append(spaceJoiner.joinAll(
                            "JOIN",
                            "SearchItem",
                            "ON",
                            AddressColumn.ADDRESS_FK_ID,
                            "=",
                            ItemColumn.ITEM_ID));
                    addressQueryBuilder.append(" ");
                    addressQueryBuilder.append("WHERE");
                    addressQueryBuilder.append(" ");

                    String addressWhereClause = andJoiner.join(addressConditions);
                    addressQueryBuilder.append(addressWhereClause);

                    // This is the same AND rule as in the item query, keyed on whether the address
                    // conditions produced any text.
                    if (!itemConditions.isEmpty() && !addressWhereClause.isEmpty()) {
                        addressQueryBuilder.append(" ");
                        addressQueryBuilder.append("AND");
                        addressQueryBuilder.append(" ");
                    }

                    if (!itemAlternatives.isEmpty() && !itemConditions.isEmpty()) {
                        addressQueryBuilder.append("(");
                        addressQueryBuilder.append(orJoiner.join(
                                concatenate(itemConditions, itemAlternatives)
                        ));
                        addressQueryBuilder.append(")");
                    }
                    else if (!itemConditions.isEmpty()) {
                        addressQueryBuilder.append(andJoiner.join(itemConditions));
                    }
                }

                addressQueryString = addressQueryBuilder.toString();
            }

            // Both queries list their placeholders in the same order, so one array serves both;
            // the two argument fields refer to the same array instance.
            return new SearchQuery2(
                    itemQueryString,
                    addressQueryString,
                    args,
                    args
            );
        }
    }
    public final String itemQueryString;
    public final String addressQueryString;
    public final String[] itemQueryArguments;
    public final String[] addressQueryArguments;

    private SearchQuery2(String itemQueryString,
                         String addressQueryString,
                         String[] itemQueryArguments,
                         String[] addressQueryArguments) {
        // Prevent instantiation from other classes
        this.addressQueryString = addressQueryString;
        this.itemQueryString = itemQueryString;
        this.addressQueryArguments = addressQueryArguments;
        this.itemQueryArguments = itemQueryArguments;
    }

    // Columns are read by position, in the order of the column enums
    public static MobileSearchAddress addressFromCursor(Cursor c) {
        // Only cursors whose select list matches ADDRESS_QUERY fit these positions; any other
        // select list would read the wrong columns.
        long searchAddressID = c.getLong(AddressColumn.ADDRESS_ID.ordinal());
        String address = c.getString(AddressColumn.ADDRESS_TEXT_ADDRESS.ordinal());
        int labelID = c.getInt(AddressColumn.ADDRESS_LABEL_ID.ordinal());
        int addressIsHidden = c.getInt(AddressColumn.ADDRESS_IS_HIDDEN.ordinal());
        int addressIsResolved = c.getInt(AddressColumn.ADDRESS_IS_RESOLVED.ordinal());
        int lat = c.getInt(AddressColumn.ADDRESS_LATITUDE.ordinal());
        int lng = c.getInt(AddressColumn.ADDRESS_LONGITUDE.ordinal());

        MobileSearchAddress mobileSearchAddress = new MobileSearchAddress(searchAddressID);
        mobileSearchAddress.values.put("One line text address", address);
        mobileSearchAddress.values.put("Label id", labelID);
        mobileSearchAddress.setHidden(addressIsHidden != 0);
        // Latitude and longitude become a Coordinate value only for resolved rows; unresolved rows
        // carry no coordinate whatever integers are stored.
        if (addressIsResolved != 0) {
            try {
                GeoPoint2 geoPoint = new GeoPoint2(lat, lng);
                mobileSearchAddress.values.put("Coordinate", geoPoint);
            }
            catch (IllegalArgumentException e) {
                mobileSearchAddress.setEntry(null);
            }
        }
        return mobileSearchAddress;
    }

    // Columns are read by position, in the order of the column enums
    public static MobileSearchItem itemFromCursor(Cursor itemCursor,
                                                  String itemName) {
        URI contactImageUri = null;

        long itemID = itemCursor.getLong(ItemColumn.ITEM_ID.ordinal());
        String name = itemCursor.getString(ItemColumn.ITEM_NAME.ordinal());
        String icon = itemCursor.getString(ItemColumn.ITEM_ICON.ordinal());
        String phoneNumber = itemCursor.getString(ItemColumn.ITEM_PHONE_NUMBER.ordinal());

        // The constructor gets the caller's itemName, while the row's name column is stored
        // separately under the Name key.
        MobileSearchItem mobileSearchItem = new MobileSearchItem(itemID, itemName);
        mobileSearchItem.values.put("Name", name);

        // A null icon column or a string that fails URI parsing both leave the source image URI
        // null.
        if (icon != null) {
            try {
                contactImageUri = new URI(icon);
            }
            catch (URISyntaxException ignored) {
                if (DebugFlags.DEBUG_LOG) {
                    mobileSearchItem.getName();
                }
            }
        }

        mobileSearchItem.setSourceImageUri(contactImageUri);
        mobileSearchItem.values.put("Phone number", phoneNumber);

        return mobileSearchItem;
    }

    @Override
    public String toString() {
        return "SearchItemWithAddressQuery{" +
                "mItemQueryString='" + itemQueryString + '\'' +
                ", mAddressQueryString='" + addressQueryString + '\'' +
                ", mItemQueryArguments=" + Arrays.toString(itemQueryArguments) +
                ", mAddressQueryArguments=" + Arrays.toString(addressQueryArguments) +
                '}';
    }
}
