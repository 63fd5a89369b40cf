/*
 * Describes one search request: a mutable builder gathers the search text, search types, category,
 * radius, result cap, area, extras, alternatives, importance, filter lists and tag, and build()
 * passes it to a private constructor that copies everything into final fields. That constructor
 * collapses whitespace in the text and turns a null type set into an empty one. The query is read
 * through RouteRequest getters, several under other names: getCount gives the radius, getIndex the
 * result cap, getSettings the category and getPositionSource the area. The copy constructor and
 * getNext duplicate an existing query. equals and hashCode cover the same thirteen fields.
 */
package app.search.model2;

import app.core.Attribute;
import app.core.ConnectorType;
import app.core.Location2;
import app.core.Place2;
import app.core.result.RouteRequest;
import app.screen.NavUtils;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.FuelType;
import com.obsatro.navui.taskkit.search.LocationSearchTask.SearchType;

import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

/**
 * The SearchQuery class holds all the information needed for one search operation.
 */
public final class SearchQuery2 implements RouteRequest {
    /**
     * Callers set the public fields directly; the list fields are final and are filled in place,
     * and the two setters replace a list's contents and return the builder for chaining.
     */
    public static final class SearchQueryBuilder implements Marker2 {

        /**
         * Starts empty; the query constructor calls replaceAll on it, so setting it to null makes
         * build throw NullPointerException.
         */
        public String searchString = "";

        /**
         * May be left null; the query constructor then uses an empty set.
         */
        public EnumSet<SearchType> searchTypes;

        public Place2.PlaceCategory category;

        public int radius;

        /**
         * Unless the caller overwrites it, a query asks for at most 40 results.
         */
        public int maxResults = 40;

        public Location2 searchArea;

        public Extras extras = new Extras();

        public final List<Place2> alternatives = new LinkedList<Place2>();

        public Importance importance = Importance.MEDIUM;

        public final List<Attribute> routeTypes = new LinkedList<Attribute>();

        public final List<FuelType> fuelTypes = new LinkedList<FuelType>();

        public final List<ConnectorType> connectorTypes = new LinkedList<ConnectorType>();

        public String tag;

        @Override
        public RouteRequest build() {
            return new SearchQuery2(this);
        }

        @Override
        public Marker2 setConnectorTypes(final List<ConnectorType> types) {
            // Clearing first makes a repeated call replace the earlier types rather than add to
            // them; a null argument throws from addAll.
            connectorTypes.clear();
            connectorTypes.addAll(types);
            return this;
        }

        @Override
        public Marker2 setVehicleAttributes(final List<FuelType> fuelTypes1) {
            fuelTypes.clear();
            fuelTypes.addAll(fuelTypes1);
            return this;
        }
    }

    public final String searchString;

    public final EnumSet<SearchType> searchTypes;

    public final Place2.PlaceCategory category;

    public final int radius;

    public final int maxResults;

    public final Location2 searchArea;

    public final Extras extras;

    public final List<Place2> alternatives = new LinkedList<Place2>();

    public final Importance importance;

    public final List<Attribute> routeTypes = new LinkedList<Attribute>();

    public final List<FuelType> fuelTypes = new LinkedList<FuelType>();

    public final List<ConnectorType> connectorTypes = new LinkedList<ConnectorType>();

    public final String tag;

    /**
     * Copies all values from the given builder.
     *
     * @param builder the parameter object to copy values from
     */
    private SearchQuery2(final SearchQueryBuilder builder) {
        // Runs of whitespace become one space, then one leading space is dropped, while a trailing
        // space stays: "  main   st " becomes " main st " and then "main st ".
        this.searchString = builder.searchString.replaceAll("\\s+", " ").replaceFirst("^\\s", "");
        final EnumSet<SearchType> types = builder.searchTypes;
        // copyOf of an EnumSet also accepts an empty set, so only null needs the noneOf branch.
        this.searchTypes = (types == null ? EnumSet.<SearchType> noneOf(SearchType.class) : EnumSet
                .copyOf(types));
        this.category = builder.category;
        this.radius = builder.radius;
        this.maxResults = builder.maxResults;
        this.searchArea = builder.searchArea;
        this.extras = new Extras(builder.extras);
        // Elements are added to this query's own lists, so later changes to the builder's lists do
        // not show up in the built query.
        this.alternatives.addAll(builder.alternatives);
        this.importance = builder.importance;
        this.routeTypes.addAll(builder.routeTypes);
        this.fuelTypes.addAll(builder.fuelTypes);
        this.connectorTypes.addAll(builder.connectorTypes);
        this.tag = builder.tag;
    }

    /**
     * The cast means any RouteRequest that is not a SearchQuery2 throws ClassCastException. The
     * text is taken as is, because the source already holds normalised text.
     */
    public SearchQuery2(final RouteRequest request) {
        final SearchQuery2 search = (SearchQuery2) request;
        // @formatter:off
        this.searchString = search.searchString;
        this.searchTypes = EnumSet.copyOf(search.searchTypes);
        this.category = search.category;
        this.radius = search.radius;
        this.maxResults = search.maxResults;
        this.searchArea = search.searchArea;
        this.extras = new Extras(search.extras);
        this.alternatives.addAll(search.alternatives);
        this.importance = search.importance;
        this.routeTypes.addAll(search.routeTypes);
        // The source's fuel and connector getters return copies, and these are then copied again
        // into this query's lists.
        this.fuelTypes.addAll(search.getVehicleAttributes());
        this.connectorTypes.addAll(search.getConstraints());
        this.tag = search.tag;
        // @formatter:on
    }

    /**
     * @return The search type defines a list of different types of searches.
     */
    @Override
    public EnumSet<SearchType> getSearchTypes() {
        return this.searchTypes;
    }

    @Override
    public int getCount() {
        // Reports the search radius through the interface's count accessor.
        return radius;
    }

    /**
     * @return The search string defines the exact string that is searched for.
     */
    @Override
    public String getLabel() {
        return this.searchString;
    }

    @Override
    public int getIndex() {
        // Reports the result cap through the interface's index accessor.
        return maxResults;
    }

    /**
     * @return a copy of this query
     */
    @Override
    public RouteRequest getNext() {
        // The copy goes through the copy constructor, so it is equal to this query under equals.
        return new SearchQuery2(this);
    }

    @Override
    public Place2.PlaceCategory getSettings() {
        return this.category;
    }

    @Override
    public Importance getImportance() {
        return importance;
    }

    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        // This closes both the connector bracket and the outer bracket opened after "SearchQuery:
        // "; alternatives, extras, route types and tag are not printed.
        final String newLine = "]]";
        final String brackettStart = "[";
        final String brackettEnd = "] ";
        buffer.append("SearchQuery: ").append(brackettStart).append("SearchString")
                .append(brackettStart).append(this.searchString).append(brackettEnd)

                .append("Poi category type").append(brackettStart).append(this.category)
                .append(brackettEnd)

                .append("Search radius").append(brackettStart).append(this.radius)
                .append(brackettEnd)

                .append("Search options").append(brackettStart).append(this.searchTypes)
                .append(brackettEnd)

                .append("Max result").append(brackettStart).append(this.maxResults)
                .append(brackettEnd)

                .append("Search Area").append(brackettStart).append(this.searchArea)
                .append(brackettEnd)

                .append("Priority").append(brackettStart).append(this.importance)
                .append(brackettEnd)

                .append("FuelTypes").append(brackettStart).append(fuelTypes).append(brackettEnd)

                .append("ConnectorTypes").append(brackettStart).append(connectorTypes)
                .append(newLine);
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        // Combines the same thirteen fields that equals compares with the usual multiply-by-31
        // scheme, so equal queries hash equally; category, area and tag go through
        // NavUtils.hashCodeOrZero.
        int result = 0;
        final int prime = 31;

        result = prime * result + extras.hashCode();
        result = prime * result + searchString.hashCode();
        result = prime * result + searchTypes.hashCode();
        result = prime * result + NavUtils.hashCodeOrZero(this.category);
        result = prime * result + this.radius;
        result = prime * result + this.maxResults;
        result = prime * result + NavUtils.hashCodeOrZero(searchArea);
        result = prime * result + alternatives.hashCode();
        result = prime * result + importance.hashCode();
        result = prime * result + routeTypes.hashCode();
        result = prime * result + fuelTypes.hashCode();
        result = prime * result + connectorTypes.hashCode();
        result = prime * result + NavUtils.hashCodeOrZero(tag);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing classes rather than using instanceof means only exact SearchQuery2 instances
        // can be equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final SearchQuery2 other = (SearchQuery2) obj;
        return extras.equals(other.extras) && maxResults == other.maxResults
                && radius == other.radius && this.category == other.category
                && NavUtils.equalsNullable(searchArea, other.searchArea)
                && searchString.equals(other.searchString)
                && searchTypes.equals(other.searchTypes)
                && alternatives.equals(other.alternatives) && importance.equals(other.importance)
                && routeTypes.equals(other.routeTypes) && fuelTypes.equals(other.fuelTypes)
                && connectorTypes.equals(other.connectorTypes)
                && NavUtils.equalsNullable(this.tag, other.tag);
    }

    @Override
    public Extras getExtras() {
        return extras;
    }

    @Override
    public Location2 getPositionSource() {
        return searchArea;
    }

    @Override
    public List<Place2> getAlternatives() {
        // Returns the stored list itself, so a caller's changes alter this query and its hash
        // code; route types below behave the same way.
        return alternatives;
    }

    @Override
    public List<Attribute> getRouteTypes() {
        return routeTypes;
    }

    @Override
    public List<FuelType> getVehicleAttributes() {
        // Returns a fresh copy, so callers cannot change the stored fuel types; getConstraints
        // does the same for connector types.
        return new LinkedList<FuelType>(this.fuelTypes);
    }

    @Override
    public List<ConnectorType> getConstraints() {
        return new LinkedList<ConnectorType>(this.connectorTypes);
    }

    @Override
    public String getTag() {
        return tag;
    }
}
