/*
 * Represents a node in a tree of place categories, identified by a numeric id with parent and
 * child id lists, and serves it through the Place2 interface. Callers set the builder's public
 * fields, and build() passes the builder to the constructor, which copies the id lists into lists
 * the category owns. Identity rests on id alone: equals and hashCode ignore name, icon and lists.
 * Several Place2 queries return fields whose names differ from the query, such as the icon URI for
 * the address and the id for the timestamp.
 */
package app.poi.detail;

import app.core.Place2;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.List;

public final class PoiCategory implements Place2 {

    public final String name;
    public final long id;
    public final String iconUri;
    public final boolean browsable;
    public final boolean brand;
    public final List<Long> parents = new ArrayList<Long>();
    public final List<Long> children = new ArrayList<Long>();
    public final PlaceCategory standardType;

    public PoiCategory(final PoiCategoryBuilder builder) {
        id = builder.id;
        name = builder.name;
        standardType = builder.standardType;
        iconUri = builder.iconUri;
        // addAll copies the elements, so later changes to the builder's lists do not reach the
        // category. A null list leaves the matching list empty.
        if (null != builder.parents) {
            parents.addAll(builder.parents);
        }
        if (null != builder.children) {
            children.addAll(builder.children);
        }
        browsable = builder.browsable;
        brand = builder.brand;
    }

    /**
     * @return The list of child ids of this category
     */
    @Override
    public List<Long> getChildIds() {
        // Returns the category's own list, not a copy, so a caller's changes show in isOpen,
        // getRadius and toString.
        return children;
    }

    /**
     * @return The flag denoting whether contains children categories
     */
    @Override
    public boolean isOpen() {
        return !NavUtils.isEmptyCollection(children);
    }

    /**
     * @return Number of child categories
     */
    @Override
    public int getRadius() {
        return children.size();
    }

    /**
     * @return Standard supported category type if it is associated with one
     */
    @Override
    public PlaceCategory getCategory() {
        return standardType;
    }

    /**
     * @return Flag denoting whether category is browsable and its id is at least 65536
     */
    @Override
    public boolean isVisible() {
        // Both conditions must hold. Id 65536 with browsable true is visible; id 65535 is not,
        // whatever browsable says.
        return ((id >= 65536L) && browsable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAddress() {
        return iconUri;
    }

    /**
     * @return Flag denoting whether category is browsable
     */
    @Override
    public boolean isPaid() {
        return browsable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        // Joins name and id with a colon: name "Fuel" and id 7 give "Fuel:7", and a null name
        // gives "null:7".
        return name + ":" + id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getTimestamp() {
        return id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDeleted() {
        return brand;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits, so ids 1 and 4294967297 share the hash 1. Equality
        // still tells them apart by the full id.
        return (int) id;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        // The class is final, so only PoiCategory instances pass this check.
        if (!PoiCategory.class.isAssignableFrom(obj.getClass())) {
            return false;
        }

        final PoiCategory that = (PoiCategory) obj;

        return !(this.id != that.id);
    }

    @Override
    public String toString() {
        StringBuilder sb;
        sb = new StringBuilder("SigPoiCategory(");
        sb.append("id=");
        sb.append(id);
        sb.append(",name=");
        sb.append(name);
        sb.append(",iconUri=");
        sb.append(iconUri);
        sb.append(",browsable=");
        sb.append(browsable);
        sb.append(",isBrand=");
        sb.append(brand);

        // Each list prints as comma-joined ids in parentheses, e.g. parents 3 and 5 give
        // ",parents=(3,5),". The index counter skips the comma before the first id, and the
        // trailing comma leads into the children part.
        if (NavUtils.isEmptyCollection(parents)) {
            sb.append(",parents=(),");
        } else {
            int index;
            sb.append(",parents=(");
            index = 0;
            for (final Long parent : parents) {
                if (0 != index++) {
                    sb.append(",");
                }
                sb.append(parent);
            }
            sb.append("),");
        }

        if (NavUtils.isEmptyCollection(children)) {
            sb.append("children=(),");
        } else {
            int index;
            sb.append("children=(");
            index = 0;
            for (final Long poiItem : children) {
                if (0 != index++) {
                    sb.append(",");
                }
                sb.append(poiItem);
            }
            sb.append("),");
        }

        sb.append("standardType=");
        sb.append(standardType);
        sb.append(")");

        return sb.toString();
    }

    public static class PoiCategoryBuilder {
        public PlaceCategory standardType;
        public String iconUri;
        public List<Long> parents;
        public List<Long> children;
        public long id;
        public String name;
        /**
         * New builders default to browsable and not a brand.
         */
        public boolean browsable = true;
        public boolean brand = false;

        public PoiCategory build() {
            return new PoiCategory(this);
        }
    }

}
