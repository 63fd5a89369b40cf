/*
 * Represents a city-level search match, which getKind always reports as NAVIGATION_SEARCH_AREA.
 * The result's source is stored next to the location held by SearchResultBase. getData returns a
 * Builder that keeps the source so build can recreate the result for a repository, and getParent
 * hands out a copy made by the copy constructor.
 */
package app.search.model2;

import app.core.result.PlaceResult;
import app.core.result.TypedDestination;
import d.a.h.geo.Address2;
import app.route.poi.PoiRepository;

public final class CitySearchResult extends SearchResultBase implements TypedDestination
{
    public final PlaceResult.Connectivity source;

    public CitySearchResult(PoiRepository poiRepo, Address2 address, int rank, PlaceResult.Connectivity source)
    {
        super(poiRepo, address, rank);
        this.source = source;
    }

    @Override
    public PlaceData getData()
    {
        return new Builder(this);
    }

    @Override
    public PlaceResult.Connectivity getSource()
    {
        return source;
    }

    public CitySearchResult(CitySearchResult other)
    {
        super(other);
        this.source = other.source;
    }

    @Override
    public PlaceResult getParent()
    {
        // Returns a new copy, not this object.
        return new CitySearchResult(this);
    }

    @Override
    public PlaceKind getKind()
    {
        return PlaceKind.NAVIGATION_SEARCH_AREA;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // The Name shown is the address fields' road number and Country is their location value.
        sb.append("CitySearchResult [ Name: ").append(location.getAddressFields().getRoadNumber())
          .append(" Country: ").append(location.getAddressFields().getLocation())
          .append(" Source: ").append(source);

        return sb.toString();
    }

    /**
     * Reached only through Builder.build, with the repository to rebuild against.
     */
    private CitySearchResult(Builder builder, PoiRepository poiRepo)
    {
        super(builder, poiRepo);
        this.source = builder.source;
    }

    public static final class Builder extends SearchResultBuilder
    {
        public final PlaceResult.Connectivity source;

        public Builder(CitySearchResult location)
        {
            super(location);
            this.source = location.source;
        }

        @Override
        public PlaceResult build(PoiRepository repository)
        {
            return new CitySearchResult(this, repository);
        }
    }
}
