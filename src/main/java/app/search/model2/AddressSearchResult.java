/*
 * Wraps an address match as a place result. It stores the match's source, an optional forced kind
 * and a house number next to the location that SearchResultBase keeps. The constructors take a
 * repository address, a Location2, a SigLocation with a fixed kind, or another result to copy.
 * getData returns a Builder holding the three fields, so that build can make the result again
 * against a given repository. getKind picks a kind from which address fields have text. The
 * address getters read the location's AddressFields and return null when it has none.
 */
package app.search.model2;

import app.core.AddressFields;
import app.core.Location2;
import app.core.result.DestinationInfo;
import app.core.result.PlaceResult;
import d.a.h.geo.Address2;
import d.a.h.geo.AddressType;
import app.poi.detail.SigLocation;
import app.reflection.MalformedParameterException;
import app.route.poi.PoiRepository;
import app.screen.NavUtils;

public final class AddressSearchResult extends SearchResultBase implements DestinationInfo
{
    public final PlaceResult.Connectivity source;

    /**
     * Null unless the result was made from a SigLocation or copied from one; when set, getKind
     * returns it before any field check.
     */
    public final PlaceResult.PlaceKind forcedType;

    /**
     * Empty for repository addresses whose type is not 1 and for SigLocation results; the
     * Location2 constructor stores the argument as given, null included. getRegion returns this
     * value.
     */
    public final String houseNumber;
    
    public AddressSearchResult(PoiRepository poiRepo, Address2 address, int rank, PlaceResult.Connectivity source)
            throws MalformedParameterException
    {
        super(poiRepo, address, rank);

        final AddressType addressDetails = address.addressDetails;
        // Only address type 1 supplies a house number, taken from the street details; any other
        // type yields "" rather than null.
        this.houseNumber = (addressDetails.addressType == 1)
                         ? addressDetails.getEFTSAddressTypeStreet().houseNumberFromInput
                         : "";

        this.forcedType = null;

        this.source = source;
    }

   @Override
   public PlaceData getData()
   {
       // The builder snapshots this result's fields so that Builder.build can produce an
       // equivalent result for another repository.
       return new Builder(this);
   }

    @Override
    public PlaceResult.Connectivity getSource()
    {
        return source;
    }

    public AddressSearchResult(AddressSearchResult other)
    {
        super(other);
        this.houseNumber = other.houseNumber;
        this.forcedType = other.forcedType;
        this.source = other.source;
    }

    @Override
    public PlaceResult getParent()
    {
        // Returns a fresh copy rather than this object.
        return new AddressSearchResult(this);
    }
    
    public AddressSearchResult(Location2 loc, String houseNumber, int rank, PlaceResult.Connectivity source)
    {
        super(loc, rank, -2);
        this.houseNumber = houseNumber;
        this.forcedType = null;
        this.source = source;
    }

    public AddressSearchResult(SigLocation loc, PlaceKind kind, int rank, PlaceResult.Connectivity source)
    {
        super(loc, rank, -2);
        this.houseNumber = "";
        this.forcedType = kind;
        this.source = source;
    }

    // Return the city.
    @Override
    public String getCity()
    {
        // City text is the address fields' district name; it is null when the location has no
        // address fields.
        return (this.location.getAddressFields() == null) ? null : this.location.getAddressFields().getDistrictName();
    }
    
    @Override
    public PlaceResult.PlaceKind getKind()
    {
        final PlaceResult.PlaceKind SEARCH_AREA = PlaceResult.PlaceKind.NAVIGATION_SEARCH_AREA;
        final PlaceResult.PlaceKind SUGGESTED_DESTINATION = PlaceResult.PlaceKind.SUGGESTED_NAVIGATION_DESTINATION;
        final PlaceResult.PlaceKind DESTINATION = PlaceResult.PlaceKind.NAVIGATION_DESTINATION;
        
        // Checks run in a fixed order and the first hit wins. E.g. postal code "12345" with no
        // street and no city gives NAVIGATION_PARTIAL_ADDRESS, while the same code with a city
        // gives NAVIGATION_DESTINATION.
        if (forcedType != null)
        {
            return forcedType;
        }
        
        if (NavUtils.hasText(this.location.getName()))
        {
            return DESTINATION;
        }
        
        if (NavUtils.hasText(getPostalCode())
                && ! NavUtils.hasText(getStreet())
                && ! NavUtils.hasText(getCity()))
        {
            return PlaceResult.PlaceKind.NAVIGATION_PARTIAL_ADDRESS;
        }
        
        if (NavUtils.hasText(getPostalCode()) && NavUtils.hasText(getCity()))
        {
            return DESTINATION;
        }
        
        // Needs street and country text plus a non-null location inside the address fields.
        if (NavUtils.hasText(getStreet())
                && NavUtils.hasText(getCountry())
                && ((this.location.getAddressFields() == null) ? null : this.location.getAddressFields().getLocation()) != null)
        {
            // True whenever houseNumber is non-null and differs from the street text ignoring
            // case. With houseNumber "" and street "Main" the comparison is non-zero, so the
            // result is SUGGESTED_NAVIGATION_DESTINATION. Only a null house number or one equal to
            // the street gives NAVIGATION_DESTINATION.
            final boolean verifiedHouseNumber = (houseNumber != null && houseNumber.compareToIgnoreCase(getStreet()) != 0 );
            return verifiedHouseNumber ? SUGGESTED_DESTINATION : DESTINATION;
        }
        
        // No field combination matched, so the result is treated as an area to search in.
        return SEARCH_AREA;
    }
    
    @Override
    public String getStreet()
    {
        // Street text is the address fields' getLanguageCode value; it is null without address
        // fields.
        return (this.location.getAddressFields() == null) ? null : this.location.getAddressFields().getLanguageCode();
    }
    
    @Override
    public String getPostalCode()
    {
        // Postal code is the address fields' label; country below is their road number.
        return (this.location.getAddressFields() == null) ? null : this.location.getAddressFields().getLabel();
    }

    @Override
    public String getCountry()
    {
        return (this.location.getAddressFields() == null) ? null : this.location.getAddressFields().getRoadNumber();
    }

    @Override
    public String getRegion()
    {
        return houseNumber;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        AddressFields addr = this.location.getAddressFields();
        sb.append("AddressSearchResult [Address: ");
        // Missing address fields print as "null" instead of failing.
        if(addr != null)
        {
            sb.append(addr.toString());
        }
        else
        {
            sb.append("null");
        }
        sb.append(" Distance: ").append(getDistance())
          .append(" Source: ").append(source)
          .append("]");
        return sb.toString();
    }

    /**
     * Reached only through Builder.build, which passes the repository to rebuild with.
     */
    private AddressSearchResult(Builder builder, PoiRepository poiRepo)
    {
        super(builder, poiRepo);
        this.houseNumber = builder.houseNumber;
        this.forcedType = builder.forcedType;
        this.source = builder.source;
    }

    public static final class Builder extends SearchResultBuilder
    {
        public final PlaceResult.Connectivity source;
        public final PlaceResult.PlaceKind forcedType;
        public final String houseNumber;

        public Builder(AddressSearchResult address)
        {
            super(address);

            this.houseNumber = address.houseNumber;
            this.forcedType = address.forcedType;
            this.source = address.source;
        }

        @Override
        public PlaceResult build(PoiRepository repository)
        {
            return new AddressSearchResult(this, repository);
        }
    }
}
