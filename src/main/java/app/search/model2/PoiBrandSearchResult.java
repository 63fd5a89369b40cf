/*
 * Represents a POI brand suggestion. The suggestion's category name is wrapped as a NamedItem and
 * exposed as the route type. Equality and hashing depend only on that brand, so two results for
 * the same brand compare equal whatever their base state. getParent returns the object itself, and
 * the Builder carries the brand so build can recreate the result with a repository.
 */
package app.search.model2;

import app.core.Attribute;
import app.core.result.PlaceResult;
import app.core.result.RouteDestination;
import d.a.h.geo.CategorySuggestion;
import app.poi.detail.NamedItem;
import app.route.poi.PoiRepository;
import app.screen.NavUtils;

public final class PoiBrandSearchResult extends PoiResultBase implements RouteDestination
{
    public final Attribute brand;
    
    public PoiBrandSearchResult(CategorySuggestion category)
    {
        // The no-argument PoiResultBase constructor runs first, so this result has a null location
        // and rank -1.
        this.brand = new NamedItem(category.categoryName);
    }

    @Override
    public PlaceData getData()
    {
        return new Builder(this);
    }

    public PoiBrandSearchResult(Builder builder, PoiRepository poiRepo)
    {
        super(builder, poiRepo);
        this.brand = builder.brand;
    }

    @Override
    public Attribute getRouteType()
    {
        return this.brand;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // Requires the exact same class. The brands are then compared, and the brand must be
        // non-null on this side.
        if (obj != null && PoiBrandSearchResult.class == obj.getClass())
        {
            PoiBrandSearchResult other = (PoiBrandSearchResult) obj;
            return this.brand.equals(other.brand);
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public int hashCode()
    {
        // Hashes the brand alone, which matches equals.
        return NavUtils.hashCodeOrZero(brand);
    }

    @Override
    public PlaceResult getParent()
    {
        return this;
    }

    @Override
    public PlaceKind getKind()
    {
        return PlaceKind.POI_BRAND;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PoiBrandSearchResult [ POI brand: ").append(this.brand).append("]");
        return sb.toString();
    }

    public static final class Builder extends SearchResultBuilder
    {
        public final Attribute brand;

        public Builder(PoiBrandSearchResult category)
        {
            super(category);

            this.brand = category.brand;
        }

        @Override
        public PlaceResult build(PoiRepository repository)
        {
            return new PoiBrandSearchResult(this, repository);
        }
    }
}
