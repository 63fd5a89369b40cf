/*
 * Wraps a POI match whose stored location is treated as a FuelStationWaypoint. Name, category,
 * phone number, suggestions and the other details are each read by casting that location.
 * getDistance reports an offset along the route held by this class. getData and the Builder keep
 * that offset and the source so build can recreate the result, and getParent returns a copy.
 */
package app.search.model2;

import app.core.Access;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.PoiAttributes;
import app.core.result.PlaceResult;
import app.core.result.PoiResult;
import d.a.h.geo.Poi;
import app.poi.detail.PoiDetails;
import app.route.poi.PoiRepository;

import java.util.List;

public class PoiSearchResult extends SearchResultBase implements PoiResult
{
    public final PlaceResult.Connectivity source;

    /**
     * Returned by getDistance. The Poi constructor clamps negative offsets to 0, so -1 becomes 0,
     * while the PoiDetails constructor stores the value as given.
     */
    public final int offsetAlongRoute;

    public PoiSearchResult(PoiRepository repo, Poi poi, int rank, PlaceResult.Connectivity source)
    {
        super(repo, poi, rank);
        this.offsetAlongRoute = Math.max(poi.offsetAlongRoute, 0);
        this.source = source;
    }

    @Override
    public String getPhoneNumber()
    {
        // Each accessor casts the location, so a location of any other type throws
        // ClassCastException. The phone number is the waypoint's label.
        return ((FuelStationWaypoint) this.location).getLabel();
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

    @Override
    public String getCategory()
    {
        // The category is the waypoint's description.
        return ((FuelStationWaypoint) this.location).getDescription();
    }

    @Override
    public PlaceResult getParent()
    {
        // Returns a new copy, not this object.
        return new PoiSearchResult(this);
    }

    @Override
    public PlaceKind getKind()
    {
        return PlaceKind.NAVIGATION_DESTINATION;
    }

    // Return the name of the POI.
    @Override
    public String getName()
    {
        return ((FuelStationWaypoint) this.location).getName();
    }

    @Override
    public List<FuelProfile> getSuggestions()
    {
        return ((FuelStationWaypoint) this.location).getTrafficEvents();
    }

    @Override
    public PoiAttributes getAddressDetails()
    {
        return ((FuelStationWaypoint) this.location).getRouteProfile();
    }

    @Override
    public Access getRouteSummary()
    {
        return ((FuelStationWaypoint) this.location).getSummary();
    }

    @Override
    public FuelStationWaypoint getPlaceFilter()
    {
        // Exposes the stored location itself, typed as a waypoint.
        return (FuelStationWaypoint) this.location;
    }

    @Override
    public int getDistance()
    {
        return offsetAlongRoute;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PoiSearchResult [Name:").append(getName())
          .append(" Distance: ").append(getDistance());
        // The Category part is printed only when the waypoint's times object is non-null.
        if(((FuelStationWaypoint) this.location).getTimes() != null)
        {
            sb.append(" Category: ").append(((FuelStationWaypoint) this.location).getTimes().getName());
        }
        sb.append(" Telephone: ").append(((FuelStationWaypoint) this.location).getDescription())
          .append(" Address: ").append(((FuelStationWaypoint) this.location).getLabel())
          .append(" lh=").append(((FuelStationWaypoint) this.location).getId())
          .append(" Source: ").append(source).append("]");

        return sb.toString();
    }

    public PoiSearchResult(PoiDetails poi, int rank, int offsetAlongRoute, PlaceResult.Connectivity source)
    {
        // The rank is passed on and the route offset comes from the caller, not from the POI.
        super(poi, rank, -2);
        
        this.offsetAlongRoute = offsetAlongRoute;
        this.source = source;
    }

    public PoiSearchResult(PoiSearchResult copy)
    {
        super(copy);
        this.offsetAlongRoute = copy.offsetAlongRoute;
        this.source = copy.source;
    }

    /**
     * Reached only through Builder.build, with the repository to rebuild against.
     */
    private PoiSearchResult(Builder builder, PoiRepository repo)
    {
        super(builder, repo);
        this.offsetAlongRoute = builder.offsetAlongRoute;
        this.source = builder.source;
    }

    public static final class Builder extends SearchResultBuilder
    {
        public final int offsetAlongRoute;

        public final PlaceResult.Connectivity source;

        public Builder(PoiSearchResult poi)
        {
            super(poi);
            this.offsetAlongRoute = poi.offsetAlongRoute;
            this.source = poi.source;
        }

        @Override
        public PlaceResult build(PoiRepository repository)
        {
            return new PoiSearchResult(this, repository);
        }
    }
}
