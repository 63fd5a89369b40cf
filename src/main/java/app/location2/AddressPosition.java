/*
 * Immutable result that pairs an address's names with its numeric city and street ids and a
 * LatLon. Each name comes with its speech string and refinements, and PositionResult carries
 * arrays of these.
 */
package app.location2;

public final class AddressPosition
{
    public final NameWithTts country;
    public final NameWithTts state;
    public final NameWithTts city;
    public final NameWithTts street;
    /**
     * A String here, while AddressIds carries the house number as an int.
     */
    public final String houseNumber;
    public final int cityId;
    public final int streetId;
    public final LatLon latlon;

    public AddressPosition(NameWithTts country, NameWithTts state, NameWithTts city,
            NameWithTts street, String houseNumber, int cityId, int streetId, LatLon latlon)
    {
        this.country = country;
        this.state = state;
        this.city = city;
        this.street = street;
        this.houseNumber = houseNumber;
        this.cityId = cityId;
        this.streetId = streetId;
        this.latlon = latlon;
    }
}
