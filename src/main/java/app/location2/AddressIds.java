/*
 * Immutable bundle of the numeric ids that name an address, from country down to crossing and
 * house number. Several LocationService requests take it whole.
 */
package app.location2;

public final class AddressIds
{
    /**
     * Stored as given; the constructor checks no range and no agreement with the other ids.
     */
    public final int addressParts;
    public final int countryId;
    public final int cityId;
    public final int streetId;
    public final int crossingId;
    public final int houseNumber;

    public AddressIds(int addressParts, int countryId, int cityId, int streetId,
            int crossingId, int houseNumber)
    {
        this.addressParts = addressParts;
        this.countryId = countryId;
        this.cityId = cityId;
        this.streetId = streetId;
        this.crossingId = crossingId;
        this.houseNumber = houseNumber;
    }
}
