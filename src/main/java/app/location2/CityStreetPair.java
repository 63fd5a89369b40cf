/*
 * Immutable pair of a city id and a street id, returned in arrays by NamedObjectResult.
 */
package app.location2;

public final class CityStreetPair
{
    public final int cityId;
    public final int streetId;

    public CityStreetPair(int cityId, int streetId)
    {
        this.cityId = cityId;
        this.streetId = streetId;
    }
}
